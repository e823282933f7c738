/*
 * Shows a debug screen of push state for three providers: XingePush, MiPush and HMSPush.
 * onViewCreated writes the system type and agent labels, builds one PushDebugRow per provider
 * through addMiddlewareRows, then calls refresh; the title bar's refresh button calls refresh
 * again later. refresh reads each provider's manager, putting a summary in each view's text and
 * the raw latest value in that view's tag. Tapping a view copies its tag, not its text, to the
 * clipboard.
 */
package app.push.debug;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.push.DebugResources;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.push.hms.HuaweiPushManager;
import com.bratavik.android.push.mi.MiPushManager;
import com.bratavik.android.push.xinge.XingePushManager;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.defines.SystemType;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.push.defines.PushMiddlewareType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class PushDebugFragment extends BaseFragment implements TitleBarButtons {
    /**
     * HH is the 24-hour clock, so 13:05:09 prints as 13:05:09.
     */
    private static final SimpleDateFormat timeFormat = AppRuntime.createDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Links each provider type to its row. As a HashMap, its iteration order in refresh is
     * unrelated to the on-screen order. Putting the same type twice would leave the earlier row on
     * screen but no longer refreshed.
     */
    private Map<PushMiddlewareType, PushDebugRow> middlewareViews = new HashMap<>();

    /**
     * Set in onViewCreated; refresh dereferences it, so refresh must not run before the view
     * exists.
     */
    TextView lastRefreshView;

    @Override
    public View createLeftButton(Context context) {
        return HeaderViews.createBackButton(context, new Action0() {
            @Override
            public void call() {
                finish();
            }
        });
    }

    /**
     * Reuses the help button and swaps in the refresh icon; the cast requires createHelpButton to
     * return an ImageButton.
     */
    @Override
    public View createRightButton(Context context) {
        ImageButton button = (ImageButton) HeaderViews.createHelpButton(context);
        button.setImageResource(DebugResources.DrawableRes.core_refresh);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return button;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(DebugResources.LayoutRes.push_debug_info_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lastRefreshView = (TextView) view.findViewById(DebugResources.IdRes.push_debug_info_last_refresh_time);

        TextView systemTypeView = (TextView) view.findViewById(DebugResources.IdRes.push_debug_info_system_type);
        TextView agentView = (TextView) view.findViewById(DebugResources.IdRes.push_debug_info_agent);
        LinearLayout middlewareContainer = (LinearLayout)view.findViewById(DebugResources.IdRes.push_debug_container);
        // Written once here; refresh does not update these two labels.
        systemTypeView.setText(String.format("系统类型：%s", AppRuntime.getSystemInfo().getSystemType().getName()));
        agentView.setText(String.format("渠道：%s", AppRuntime.getAppInfo().getAgent()));

        // Rows must be added before refresh runs, since refresh fills only rows already present in
        // middlewareViews.
        addMiddlewareRows(middlewareContainer);
        refresh();
    }

    /**
     * Orders the rows so the provider matching the device system comes first. XingePush is always
     * appended; MiPush goes to index 0 on SystemType.MIUI and HMSPush on SystemType.EMUI,
     * otherwise each is appended. On EMUI the order goes [Xinge], then [Xinge, Mi], then [HMS,
     * Xinge, Mi]; on MIUI it ends as [Mi, Xinge, HMS]; elsewhere it stays Xinge, Mi, HMS.
     */
    private void addMiddlewareRows(LinearLayout middlewareContainer) {
        addMiddlewareRow(middlewareContainer, PushMiddlewareType.XingePush, null);

        boolean miuiEnabled = SystemType.MIUI.equals(AppRuntime.getSystemInfo().getSystemType());
        // A null Integer tells addMiddlewareRow to append instead of insert.
        Integer middlewareRowIndex = miuiEnabled ? 0 : null;
        addMiddlewareRow(middlewareContainer, PushMiddlewareType.MiPush, middlewareRowIndex);

        if (SystemType.EMUI.equals(AppRuntime.getSystemInfo().getSystemType())) {
            middlewareRowIndex = 0;
        } else {
            middlewareRowIndex = null;
        }

        addMiddlewareRow(middlewareContainer, PushMiddlewareType.HMSPush, middlewareRowIndex);
    }

    /**
     * Inflating with a null parent returns the row unattached, so it can be added at a chosen
     * position; the row root's layout parameters from XML are then not applied. Index 0 places the
     * row before every child the container already holds.
     */
    private void addMiddlewareRow(LinearLayout middlewareContainer, PushMiddlewareType middlewareType, Integer index) {
        View rowView = LayoutInflater.from(getActivity()).inflate(DebugResources.LayoutRes.push_debug_info, null);
        if(index != null) {
            middlewareContainer.addView(rowView, index);
        } else {
            middlewareContainer.addView(rowView);
        }
        // The four views are looked up inside this row, so each row gets its own set even though
        // every row uses the same ids.
        middlewareViews.put(middlewareType, new PushDebugRow(
                ((TextView) rowView.findViewById(DebugResources.IdRes.push_debug_info)),
                ((TextView) rowView.findViewById(DebugResources.IdRes.push_debug_message_info)),
                ((TextView) rowView.findViewById(DebugResources.IdRes.push_debug_message_clicked_info)),
                ((TextView) rowView.findViewById(DebugResources.IdRes.push_debug_penetrate_message_info))));
    }

    private void refresh() {
        final long current = System.currentTimeMillis();
        lastRefreshView.setText("最后刷新时间：" + timeFormat.format(new Date(current)));

        // Each pass overwrites every view in every row; a type not matched by the three branches
        // would get null text and a null tag.
        for(Map.Entry<PushMiddlewareType, PushDebugRow> entry : middlewareViews.entrySet()) {
            PushMiddlewareType type = entry.getKey();
            PushDebugRow row = entry.getValue();

            // The tag holds the raw value that a tap copies, here the channel id, while setText
            // below shows a summary built by the manager's static method.
            row.getIdView().setTag(type.equals(PushMiddlewareType.XingePush) ? XingePushManager.getInstance().getChannelId()
                    : type.equals(PushMiddlewareType.MiPush) ? MiPushManager.getInstance().getChannelId()
                    : type.equals(PushMiddlewareType.HMSPush) ? HuaweiPushManager.getInstance().getChannelId()
                    : null);

            row.getIdView().setText(type.equals(PushMiddlewareType.XingePush) ? XingePushManager.buildPushInfo()
                    : type.equals(PushMiddlewareType.MiPush) ? MiPushManager.buildPushInfo()
                    : type.equals(PushMiddlewareType.HMSPush) ? HuaweiPushManager.getDebugInfo()
                    : null);

            // The message, clicked and pass-through views follow the same pattern: the tag takes
            // the instance's last raw value and the text takes the static statistics. HMSPush uses
            // differently named getters for the same roles.
            row.getMessageView().setTag(type.equals(PushMiddlewareType.XingePush) ? XingePushManager.getInstance().getLastMessage()
                    : type.equals(PushMiddlewareType.MiPush) ? MiPushManager.getInstance().getLastMessage()
                    : type.equals(PushMiddlewareType.HMSPush) ? HuaweiPushManager.getInstance().getLastMessage()
                    : null);
            row.getMessageView().setText(type.equals(PushMiddlewareType.XingePush) ? XingePushManager.buildReceiveStats()
                    : type.equals(PushMiddlewareType.MiPush) ? MiPushManager.buildReceiveStats()
                    : type.equals(PushMiddlewareType.HMSPush) ? HuaweiPushManager.getReceiveStatistics()
                    : null);

            row.getMessageClickedView().setTag(type.equals(PushMiddlewareType.XingePush) ? XingePushManager.getInstance().getLastClickedContent()
                    : type.equals(PushMiddlewareType.MiPush) ? MiPushManager.getInstance().getLastClickedContent()
                    : type.equals(PushMiddlewareType.HMSPush) ? HuaweiPushManager.getInstance().getLastClickedContent()
                    : null);
            row.getMessageClickedView().setText(type.equals(PushMiddlewareType.XingePush) ? XingePushManager.buildClickStats()
                    : type.equals(PushMiddlewareType.MiPush) ? MiPushManager.buildClickStats()
                    : type.equals(PushMiddlewareType.HMSPush) ? HuaweiPushManager.getClickStatistics()
                    : null);

            row.getPenetrateView().setTag(type.equals(PushMiddlewareType.XingePush) ? XingePushManager.getInstance().getLastPenetrateMessage()
                    : type.equals(PushMiddlewareType.MiPush) ? MiPushManager.getInstance().getLastPenetrateMessage()
                    : type.equals(PushMiddlewareType.HMSPush) ? HuaweiPushManager.getInstance().getLastPenetrateMessage()
                    : null);

            row.getPenetrateView().setText(type.equals(PushMiddlewareType.XingePush) ? XingePushManager.buildPassThroughStats()
                    : type.equals(PushMiddlewareType.MiPush) ? MiPushManager.buildPassThroughStats()
                    : type.equals(PushMiddlewareType.HMSPush) ? HuaweiPushManager.getPassThroughStatistics()
                    : null);
        }
    }

    /**
     * Inner (non-static), which lets its listeners call the enclosing fragment's getActivity for
     * the clipboard.
     */
    class PushDebugRow {
        private TextView idView;
        private TextView messageView;
        private TextView messageClickedView;
        private TextView penetrateView;

        public PushDebugRow(TextView idView, TextView messageView, TextView messageClickedView, TextView penetrateView) {
            this.idView = idView;
            this.messageView = messageView;
            this.messageClickedView = messageClickedView;
            this.penetrateView = penetrateView;

            // Copies the tag set by refresh, not the displayed text. A null tag, or one whose
            // string is empty, does nothing, so no toast appears when the manager returned
            // nothing.
            this.idView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = v.getTag() == null ? null : v.getTag().toString();
                    if(TextUtils.isEmpty(text)) {
                        return;
                    }

                    SystemUtil.copyToClipboard(getActivity(), text);
                    AppUtil.showMessage("推送Id已复制到剪切板");
                }
            });

            // One listener serves the three remaining views and tells them apart only by each
            // TextView's hint, which prefixes the copied message.
            View.OnClickListener copyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = v.getTag() == null ? null : v.getTag().toString();
                    if(TextUtils.isEmpty(text)) {
                        return;
                    }

                    SystemUtil.copyToClipboard(getActivity(), text);
                    AppUtil.showMessage(((TextView)v).getHint() + "内容已复制到剪切板");
                }
            };
            this.messageView.setOnClickListener(copyListener);
            this.messageClickedView.setOnClickListener(copyListener);
            this.penetrateView.setOnClickListener(copyListener);
        }

        /**
         * Plain getters that refresh uses to write text and tags.
         */
        public TextView getMessageClickedView() {
            return messageClickedView;
        }

        public TextView getMessageView() {
            return messageView;
        }

        public TextView getPenetrateView() {
            return penetrateView;
        }

        public TextView getIdView() {
            return idView;
        }
    }
}

/*
 * Shows the choices offered after a successful registration. Each RegisterJumpInfo becomes a row
 * with an HTML title and an optional activity line, and separators go between the rows. Callers
 * put the list into the arguments through buildArguments or newInstance. onParseArguments reads it
 * back into routeList, and onViewCreated turns it into views. Tapping a row resolves its route
 * target through IntentRouter, and when an intent results, the row starts it and closes this
 * screen. A missing or empty list leaves the container as the layout inflated it.
 */
package com.bratavik.lottery.member.views.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.RegisterJumpInfo;

import java.util.ArrayList;
import java.util.Map;

public class RegisterSuccessFragment extends BaseFragment {

    /**
     * Bundle key for the parcelable route list; it is written only when the list has items.
     */
    private static final String REGISTER_ROUTE_KEY = "REGISTER_ROUTE";
    /**
     * Stays null when the arguments carry no route key, and populateRoutes then returns early.
     */
    private ArrayList<RegisterJumpInfo> routeList;

    /**
     * Gives the same arguments as buildArguments, for callers that want a ready fragment instead
     * of a Bundle.
     */
    public static RegisterSuccessFragment newInstance(ArrayList<RegisterJumpInfo> routeList) {
        RegisterSuccessFragment registerSuccessFragment = new RegisterSuccessFragment();
        Bundle args = buildArguments(routeList);
        registerSuccessFragment.setArguments(args);
        return registerSuccessFragment;
    }

    public static Bundle buildArguments(ArrayList<RegisterJumpInfo> routeList) {
        Bundle args = new Bundle();
        // An empty list is left out rather than stored, so the reader sees the same thing for an
        // empty list as for no list.
        if (!ListUtil.isEmpty(routeList)) {
            args.putParcelableArrayList(REGISTER_ROUTE_KEY, routeList);
        }
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_register_success, container, false);
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // Arguments win; savedInstanceState is consulted only when arguments are null.
        Bundle nonnull = arguments != null ? arguments : savedInstanceState;

        if (nonnull != null) {
            // Checking the key keeps routeList unchanged when neither bundle holds routes.
            if (nonnull.containsKey(REGISTER_ROUTE_KEY)) {
                routeList = nonnull.getParcelableArrayList(REGISTER_ROUTE_KEY);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout routeContainer = (LinearLayout) view.findViewById(MemberResources.Id.member_register_success_route_container);
        populateRoutes(routeContainer, routeList);
    }

    private void populateRoutes(final LinearLayout routeContainer, final ArrayList<RegisterJumpInfo> routeList) {
        // Returns before removeAllViews, so with no routes the container keeps whatever the layout
        // put in it.
        if (ListUtil.isEmpty(routeList)) {
            return;
        }

        // Cleared first so the rows are not added twice when the view is filled again.
        routeContainer.removeAllViews();
        int index = 0;
        for (final RegisterJumpInfo info : routeList) {
            InfoDisplayRegionView item = (InfoDisplayRegionView) LayoutInflater.from(getActivity()).inflate(MemberResources.Layout.member_register_success_route_item, routeContainer, false);
            item.setTitle(RichTextUtil.fromHtml(info.getTitle()));
            if (!TextUtils.isEmpty(info.getActivityWord())) {
                item.setInfo(RichTextUtil.fromHtml(info.getActivityWord()));
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a non-empty target map, a non-empty target name and a resolved intent.
                    // If any step fails, the tap does nothing and the screen stays open.
                    if (info.getRouteTarget() != null && !info.getRouteTarget().isEmpty()) {
                        final Map<String, Object> target = info.getRouteTarget();
                        final String targetName = IntentRouter.getTargetName(target);
                        if (!TextUtils.isEmpty(targetName)) {
                            final Intent startIntent = IntentRouter.resolveTargetIntent(target, targetName);
                            if (startIntent != null) {
                                startActivity(startIntent);
                                // Runs only after the chosen screen has started, so the user
                                // leaves this page only when a target was actually opened.
                                finish();
                            }
                        }
                    }
                }
            });
            routeContainer.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A separator follows every row except the last. For three routes, separators come
            // after indexes 0 and 1, which makes two separators.
            if (index != routeList.size() - 1) {
                // The separator takes its height from core_separator and is inset on the left by
                // the region item padding, so it lines up with the row content.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(MemberResources.Dimen.core_separator));
                params.setMargins(getResources().getDimensionPixelSize(MemberResources.Dimen.core_region_item_padding_left), 0, 0, 0);
                routeContainer.addView(CategoryTabs.createSeparator(getActivity()), params);
            }
            ++index;
        }
    }
}

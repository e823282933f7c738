/*
 * Base main screen that builds a bottom tab bar from the subclass's TabItem array, swaps the
 * content fragment when the chosen tab changes, and keeps the chat button, news badges and
 * force-update banner in step with it. Every tab change goes through the `selection` holder: tab
 * clicks, onNewIntent, selectChannel and setupTabs write a TabSelection into it. The observer
 * registered in onCreate reacts by restyling the tabs, replacing the fragment and re-checking the
 * banner. onCreate registers that observer before calling setupTabs, which publishes the first
 * selection. Calls to finish() only open an exit dialog, and exitActivity performs the real
 * finish.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ArrayUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.GeneralDataCache;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.BasicData.AppMainChannel;
import com.bratavik.lottery.core.models.ForceUpdate;
import com.bratavik.lottery.main.R;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.rx.ValueHolder;
import app.core.platform.lifecycle.ContextReleaser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class ClassicBaseMainActivity extends BaseMainActivity {

    /**
     * Dialog tags share this prefix; EXIT_TAG is how handleDialogEvent recognises the exit
     * confirmation among other dialogs.
     */
    private static final String TAG_PREFIX = ClassicBaseMainActivity.class.getSimpleName() + "_";
    private static final String EXIT_TAG = TAG_PREFIX + "EXIT";
    /**
     * Returned by getDefaultChannel, which is the last fallback in getDefaultChannelType when the
     * online switch is off and no default index is configured.
     */
    private static final ChannelType DEFAULT_CHANNEL = ChannelType.Lottery;
    /**
     * Replaced in onCreate by a CompositeSubscription holding the tab-selection observer, which is
     * not bound with bindUntilDestroyView; onDestroy unsubscribes it.
     */
    private Subscription subscriptions = Subscriptions.empty();
    private LinearLayout tabContainer;
    /**
     * Current tab choice. It is null until setupTabs publishes the initial selection, and both the
     * chat visibility stream and the tab observer read it.
     */
    private ValueHolder<TabSelection> selection = ValueHolder.create();
    /**
     * Inflated tab views keyed by channel type, filled by setupTabs. Tabs skipped for lack of an
     * icon have no entry, so lookups must tolerate null.
     */
    private Map<ChannelType, View> tabViews = new HashMap<>();
    /**
     * True while the user info reports a positive new-message count; combined with the runtime
     * status code to drive the Mine badge and chat count.
     */
    private ValueHolder<Boolean> hasNewMessage = ValueHolder.create();

    /**
     * Lets createInitialSelection read the launch intent extras only on its first call; later
     * calls fall straight to the default channel.
     */
    private boolean firstLaunch = true;

    /**
     * Returns null when no channel config is loaded; getDefaultChannelType then uses the
     * online-switch rules instead of an index.
     */
    private Integer getDefaultTabIndex() {
        BasicData.AppMainChannelConfig channelConfig = getChannelConfig();
        return channelConfig == null ? null : channelConfig.getDefaultIndex();
    }

    /**
     * On the first call, the channel, lottery type and type group come from the launch intent, and
     * -1 marks an absent extra that is left out of the bundle. For example, LOTTERY_TYPE=5 with no
     * TYPE gives args {LOTTERY_TYPE: 5}. A null channel falls back to getDefaultChannelType. If
     * the configured channel for that type has a URL, the lottery bundle is replaced with
     * web-fragment arguments for the URL.
     */
    private TabSelection createInitialSelection() {
        ChannelType channelType = null;
        int lotteryType = -1;
        int lotteryTypeGroup = -1;
        Bundle args = null;
        if (firstLaunch) {
            firstLaunch = false;
            channelType = ChannelType.getChannelType(getIntent().getIntExtra("KEY_TAB_ITEM", -1));
            lotteryType = getIntent().getIntExtra("LOTTERY_TYPE", -1);
            lotteryTypeGroup = getIntent().getIntExtra("TYPE", -1);
            args = new Bundle();
            if (lotteryType != -1) {
                args.putInt("LOTTERY_TYPE", lotteryType);
            }
            if (lotteryTypeGroup != -1) {
                args.putInt("TYPE", lotteryTypeGroup);
            }
        }
        channelType = channelType == null ? getDefaultChannelType() : channelType;
        AppMainChannel appMainChannel = findChannel(channelType);
        if (appMainChannel != null && !TextUtils.isEmpty(appMainChannel.getUrl())) {
            args = BaseWebFragment.createArguments(appMainChannel.getUrl());
        }
        return new TabSelection(channelType, args, appMainChannel);
    }

    /**
     * Clears and rebuilds the tab bar, then publishes the initial selection. A tab shows its
     * remote unselected logo only when the channel list is non-empty and its channel has both logo
     * URLs. Otherwise it shows its local icon. With neither, the tab is skipped entirely: no view,
     * no click handler and no tabViews entry.
     */
    private void setupTabs() {
        tabContainer.removeAllViews();
        for (final TabItem tabItem : getTabItems()) {
            // Inflated without a parent; the layout params are supplied at addView so each tab
            // gets weight 1 and an equal share of the width.
            View root = LayoutInflater.from(tabContainer.getContext()).inflate(R.layout.main_tab_item, null);
            ImageView iconView = root.findViewById(R.id.main_tab_item_icon);
            if (!ItemList.isNullOrEmpty(getChannels()) && tabItem.getChannel() != null && !TextUtils.isEmpty(tabItem.getChannel().getSelectedLogoUrl()) && !TextUtils.isEmpty(tabItem.getChannel().getUnselectedLogoUrl())) {
                ImageLoaders.loadImage(iconView, tabItem.getChannel().getUnselectedLogoUrl(), tabItem.getFallbackRes(), tabItem.getFallbackRes());
            } else if (tabItem.getIconRes() != null) {
                iconView.setImageResource(tabItem.getIconRes());
            } else {
                continue;
            }
            // A click publishes a new selection with web arguments only when the tab's channel has
            // a URL. Otherwise the arguments are null, and the fragment is instantiated with no
            // arguments.
            root.setOnClickListener(v -> {
                selection.set(new TabSelection(tabItem.getType(), tabItem.getChannel() == null || TextUtils.isEmpty(tabItem.getChannel().getUrl()) ? null : BaseWebFragment.createArguments(tabItem.getChannel().getUrl()), tabItem.getChannel()));
            });
            TabSelection initialSelection = selection.get();
            if (initialSelection != null) {
                root.setSelected(tabItem.getType().equals(initialSelection.getChannelType()));
            }
            tabViews.put(tabItem.getType(), root);
            tabContainer.addView(root, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        // Published only after every tab view is in tabViews, so the observer can find and restyle
        // them.
        selection.set(createInitialSelection());
    }

    /**
     * Overridden so any finish() call asks for confirmation first, with the app name filled into
     * the reminder text; the dialog is tagged EXIT_TAG for handleDialogEvent.
     */
    @Override
    public void finish() {
        MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                .setMessage(String.format(getString(R.string.core_exit_reminder), AppConfig.getAppName()))
                .addCancelButton()
                .addOkButton()
                .build()
                .show(getSupportFragmentManager(), EXIT_TAG);
    }

    /**
     * Forwards events from every dialog except the exit one to the superclass. For the exit
     * dialog, only a ButtonEvent whose id is Integer.MAX_VALUE dismisses it and exits; other
     * buttons and events are ignored here.
     */
    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        if (!EXIT_TAG.equals(fragment.getTag())) {
            super.handleDialogEvent(fragment, event);
        } else {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event) && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                fragment.dismiss();
                exitActivity();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Holds the selection observer, the only subscription here that lives until onDestroy
        // rather than being tied to bindUntilDestroyView.
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscriptions = compositeSubscription;
        tabContainer = findViewById(R.id.main_menu);
        final View divider = findViewById(R.id.main_menu_divider);
        final View forceUpdateView = findViewById(R.id.main_force_update_container);
        final View chat = findViewById(R.id.main_chat);
        final TextView chatNewMessageCount = findViewById(R.id.main_chat_new_message_count);
        chat.setOnClickListener(v -> startActivity(ServiceLocator.get(IntentFactory.class)
                .newChatIntent()));
        // Chat is hidden when the config disables it, or the selected tab is Home, Score or Mine,
        // or the build is a publish build. Because && binds tighter than ||, a null appConfig only
        // skips the first test. INVISIBLE keeps the button's layout space. Null selections are
        // filtered out first.
        Observable.combineLatest(BaseDataManager.getInstance().observeField(BasicData::getAppConfig), selection.replayLast().filter(s -> s != null), (appConfig, s) -> {
            return appConfig != null && appConfig.isNotShowChatInMain() || s.getChannelType() == ChannelType.Home || s.getChannelType() == ChannelType.Score || s.getChannelType() == ChannelType.Mine;
        })
                .compose(bindUntilDestroyView())
                .subscribe(isLive -> chat.setVisibility(isLive || AppRuntime.isPublish() ? View.INVISIBLE : View.VISIBLE));
        // Toggles the news badge of one tab; a no-op for tabs that were skipped in setupTabs and
        // so have no view.
        Action2<ChannelType, Integer> newsSetter = (type, visibility) -> {
            View view = tabViews.get(type);
            if (view == null) {
                return;
            }
            view.findViewById(R.id.main_tab_item_news).setVisibility(visibility);
        };
        UserSession.getInstance()
                .observeUserInfo()
                .compose(bindUntilDestroyView())
                .subscribe(userInfo -> {
                    // A null user, null count or count of 0 all give false; for example, a count
                    // of 3 gives true.
                    hasNewMessage.set((userInfo != null && userInfo.getHasNewMessageCount() != null && userInfo.getHasNewMessageCount() > 0));
                });
        // Compares only channel types, so a new selection with the same type but different
        // arguments is dropped and the fragment is not rebuilt.
        compositeSubscription.add(selection.replayLast()
                .distinctUntilChanged(s -> s == null ? null : s.getChannelType())
                .subscribe(selected -> {
                    if (selected == null) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 将状态栏标记为主色
                        Window window = getActivity().getWindow();
                        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                        final View decor = window.getDecorView();
                        // setSystemUiVisibility replaces all flags, so only LAYOUT_STABLE remains
                        // set after each tab change.
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                    TabItem[] tabItems = getTabItems();
                    // Finds the TabItem for the selected type. If there is none, nothing is
                    // restyled and the fragment is kept.
                    TabItem tabItem = ArrayUtil.first(tabItems, item -> item.getType() == selected.getChannelType() || item.getType() != null && item.getType().equals(selected.getChannelType()));
                    if (tabItem == null) {
                        return;
                    }
                    for (ChannelType type : ChannelType.values()) {
                        View view = tabViews.get(type);
                        if (view == null) {
                            continue;
                        }
                        view.setSelected(type.equals(selected.getChannelType()));
                        TabItem t = ArrayUtil.first(tabItems, item -> item.getType() == type || item.getType() != null && item.getType().equals(type));
                        if (t != null && t.getChannel() != null && !TextUtils.isEmpty(t.getChannel().getSelectedLogoUrl()) && !TextUtils.isEmpty(t.getChannel().getUnselectedLogoUrl())) {
                            ImageView iconView = view.findViewById(R.id.main_tab_item_icon);
                            if (type.equals(selected.getChannelType())) {
                                ImageLoaders.loadImage(iconView, t.getChannel().getSelectedLogoUrl(), t.getPlaceholderRes(), t.getPlaceholderRes());
                            } else {
                                ImageLoaders.loadImage(iconView, t.getChannel().getUnselectedLogoUrl(), t.getFallbackRes(), t.getFallbackRes());
                            }
                        }
                    }
                    // The channel's own dark flag wins when present; without it, only the Guess
                    // tab is dark.
                    boolean darkMode;
                    if (selected.getChannel() != null && selected.getChannel().getDark() != null) {
                        darkMode = selected.getChannel().getDark();
                    } else {
                        darkMode = selected.getChannelType() == ChannelType.Guess;
                    }
                    divider.setBackgroundColor(darkMode ? ContextCompat.getColor(this, R.color.core_guess_separator) : ContextCompat.getColor(this, R.color.core_separator));
                    tabContainer.setBackgroundColor(darkMode ? ContextCompat.getColor(this, R.color.core_black) : ContextCompat.getColor(this, R.color.core_footer_bg));
                    // commitAllowingStateLoss avoids the IllegalStateException that commit()
                    // throws once state has been saved, at the cost of losing this change if the
                    // state is restored.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_real_tab_content, Fragment.instantiate(this, tabItem.getFragmentClass().getName(), selected.getArguments()))
                            .commitAllowingStateLoss();
                    // The banner is re-evaluated on every tab change because force-update targets
                    // are tab-specific.
                    updateForceUpdate(forceUpdateView, selected.getChannelType());
                }));
        setupTabs();
        // Shows the Mine badge and chat count when the status code is positive or a new message
        // exists. For example, status 0 with a new message shows both, and status 0 with none
        // hides both.
        Observable.combineLatest(AppRuntime.getStatusCodeRef().replayLast(), hasNewMessage.replayLast(), (statusCode, newMessage) -> {
            return statusCode > 0 || newMessage;
        })
                .compose(bindUntilDestroyView())
                .subscribe(showStatus -> {
                    newsSetter.call(ChannelType.Mine, showStatus ? View.VISIBLE : View.GONE);
                    chatNewMessageCount.setVisibility(showStatus ? View.VISIBLE : View.GONE);
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the selection observer before the superclass tears down, so no fragment
        // transaction is started on a destroyed activity.
        subscriptions.unsubscribe();
        super.onDestroy();
        ContextReleaser.release(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("KEY_TAB_ITEM")) {
            ChannelType channelType = ChannelType.getChannelType(getIntent().getIntExtra("KEY_TAB_ITEM", -1));
            if (channelType != null) {
                int lotteryType = getIntent().getIntExtra("LOTTERY_TYPE", -1);
                int lotteryTypeGroup = getIntent().getIntExtra("TYPE", -1);
                Bundle args = new Bundle();
                if (lotteryType != -1) {
                    args.putInt("LOTTERY_TYPE", lotteryType);
                }
                if (lotteryTypeGroup != -1) {
                    args.putInt("TYPE", lotteryTypeGroup);
                }
                AppMainChannel appMainChannel = findChannel(channelType);
                if (appMainChannel != null && !TextUtils.isEmpty(appMainChannel.getUrl())) {
                    args = BaseWebFragment.createArguments(appMainChannel.getUrl());
                }
                selection.set(new TabSelection(channelType, args, appMainChannel));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent, paired with onResume so session time is
        // tracked per foreground period.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected channel's id under the same KEY_TAB_ITEM key used by launch intents;
        // nothing is written if no tab has been selected yet.
        if (selection != null && selection.get() != null && selection.get().getChannelType() != null) {
            outState.putInt("KEY_TAB_ITEM", selection.get().getChannelType().getId());
        }
    }

    /**
     * The real finish, bypassing the confirmation dialog that finish() shows.
     */
    @Override
    public void exitActivity() {
        super.finish();
    }

    /**
     * Tabs in display order. This is called again on each selection change and default lookup, and
     * selections are matched to it by type.
     */
    protected abstract TabItem[] getTabItems();

    /**
     * Subclasses can override this; it is consulted only when no default index is configured and
     * the online switch is off.
     */
    protected ChannelType getDefaultChannel() {
        return DEFAULT_CHANNEL;
    }

    /**
     * With the online switch on, the review channel config is used; otherwise the main config is
     * used. Returns null when basic data or its app config has not loaded.
     */
    protected BasicData.AppMainChannelConfig getChannelConfig() {
        if (AppRuntime.isOnlineEnabled()) {
            return getReviewChannelConfig();
        }
        return BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance().getBasicData().getAppConfig() != null
                ? BaseDataManager.getInstance().getBasicData().getAppConfig().getAppMainChannel() : null;
    }

    /**
     * Null when there is no config, so callers check ItemList.isNullOrEmpty before use.
     */
    protected ItemList<BasicData.AppMainChannel> getChannels() {
        BasicData.AppMainChannelConfig appMainChannelConfig = getChannelConfig();
        return appMainChannelConfig == null ? null : appMainChannelConfig.getChannels();
    }

    /**
     * Same null handling as getChannelConfig, reading the review channel config.
     */
    protected BasicData.AppMainChannelConfig getReviewChannelConfig() {
        return BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance().getBasicData().getAppConfig() != null
                ? BaseDataManager.getInstance().getBasicData().getAppConfig().getAppReviewMainChannel() : null;
    }

    /**
     * Priority is the configured index, then under the online switch Lottery if a tab has it, else
     * the first tab, then getDefaultChannel. The index is used directly, so it must be below the
     * tab count. For example, index 2 with three tabs gives the third tab's type.
     */
    protected ChannelType getDefaultChannelType() {
        Integer tabItemIndex = getDefaultTabIndex();
        if (tabItemIndex != null) {
            return getTabItems()[tabItemIndex].getType();
        }
        if (AppRuntime.isOnlineEnabled()) {
            TabItem[] tabItems = getTabItems();
            if (ArrayUtil.contains(tabItems, item -> item.getType() == ChannelType.Lottery)) {
                return ChannelType.Lottery;
            }
            return tabItems[0].getType();
        } else {
            return getDefaultChannel();
        }
    }

    /**
     * Matches a channel whose code equals the type's id. An empty or missing list gives null
     * without searching.
     */
    private BasicData.AppMainChannel findChannel(ChannelType channelType) {
        if (ItemList.isNullOrEmpty(getChannels())) {
            return null;
        }
        return getChannels().find(channel -> channel.getCode() == channelType.getId());
    }

    /**
     * Maps a force-update target name to the tab it covers. LotteryResult also requires the
     * lottery-result feature to be enabled, and unknown names, empty names or a null type never
     * match.
     */
    private boolean matchesTarget(ForceUpdate.Target target, ChannelType channelType) {
        if (target == null || TextUtils.isEmpty(target.getTargetName()) || channelType == null) {
            return false;
        }
        switch (target.getTargetName()) {
            case "GuessMain":
                return channelType.equals(ChannelType.Guess);
            case "LotteryMain":
                return channelType.equals(ChannelType.Lottery);
            case "LotteryResult":
                return AppRuntime.isLotteryResultEnabled() && channelType.equals(ChannelType.Result);
            case "LiveScore":
                return channelType.equals(ChannelType.Score);
            case "Mine":
                return channelType.equals(ChannelType.Mine);
            case "RecommendMain":
                return channelType.equals(ChannelType.Recommend);
            default:
                return false;
        }
    }

    private void updateForceUpdate(View forceUpdateView, ChannelType channelType) {
        if (forceUpdateView == null) {
            return;
        }
        // Hides the banner when there is no type, cached data, force-update or target list.
        if (channelType == null || GeneralDataCache.getInstance().get() == null || GeneralDataCache.getInstance().get().getForceUpdate() == null || ItemList.isNullOrEmpty(GeneralDataCache.getInstance().get().getForceUpdate().getTargets())) {
            forceUpdateView.setVisibility(View.GONE);
            return;
        }
        final ForceUpdate forceUpdate = GeneralDataCache.getInstance().get().getForceUpdate();
        // Hidden before scanning, so a tab with no matching target ends with the banner gone even
        // if the previous tab showed it.
        forceUpdateView.setVisibility(View.GONE);
        for (ForceUpdate.Target target : forceUpdate.getTargets()) {
            // The first target matching the tab decides the visibility, tips and click handler.
            if (!matchesTarget(target, channelType)) {
                continue;
            }
            forceUpdateView.setVisibility(View.VISIBLE);
            // Empty tips leave the text view unchanged, so earlier tips may still show.
            if (!TextUtils.isEmpty(target.getTips())) {
                TextView tipsView = findViewById(R.id.main_update_tips);
                tipsView.setText(target.getTips());
            }
            // The button opens the update URL with ACTION_VIEW; an empty URL makes the click do
            // nothing.
            findViewById(R.id.main_update_ok).setOnClickListener(v -> {
                if (!TextUtils.isEmpty(forceUpdate.getUpdateUrl())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(forceUpdate.getUpdateUrl())));
                }
            });
            break;
        }
    }

    /**
     * Publishes a selection for each tab whose type is the same enum constant, building arguments
     * as a tab click does. An unknown type publishes nothing.
     */
    public void selectChannel(ChannelType channelType) {
        for (final TabItem tabItem : getTabItems()) {
            if (tabItem.getType() == channelType) {
                selection.set(new TabSelection(tabItem.getType(), tabItem.getChannel() == null || TextUtils.isEmpty(tabItem.getChannel().getUrl()) ? null : BaseWebFragment.createArguments(tabItem.getChannel().getUrl()), tabItem.getChannel()));
            }
        }
    }

    /**
     * Immutable record of one tab choice; arguments may be null, and channel is null when the type
     * has no configured channel.
     */
    private static class TabSelection {

        private final ChannelType channelType;
        private final Bundle arguments;
        private final AppMainChannel channel;

        private ChannelType getChannelType() {
            return channelType;
        }

        private TabSelection(ChannelType channelType, Bundle arguments, AppMainChannel channel) {
            this.channelType = channelType;
            this.arguments = arguments;
            this.channel = channel;
        }

        private Bundle getArguments() {
            return arguments;
        }

        public AppMainChannel getChannel() {
            return channel;
        }
    }

    /**
     * Describes one tab: its type, the fragment class to instantiate, a local icon, and an
     * optional remote channel whose logos and URL override the icon and arguments. placeholderRes
     * backs the selected-logo load and fallbackRes the unselected one.
     */
    public static final class TabItem {

        private final ChannelType type;
        private final Class<? extends Fragment> fragmentClass;
        private final Integer iconRes;
        private final AppMainChannel channel;
        private final Integer placeholderRes;

        private final Integer fallbackRes;

        public TabItem(ChannelType type, Class<? extends Fragment> fragmentClass, int iconRes) {
            this(type, fragmentClass, iconRes, null, null, null);
        }

        private ChannelType getType() {
            return type;
        }

        private Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }

        private Integer getIconRes() {
            return iconRes;
        }

        public TabItem(ChannelType type, Class<? extends Fragment> fragmentClass, @DrawableRes Integer iconRes, AppMainChannel channel, @DrawableRes Integer placeholderRes, @DrawableRes Integer fallbackRes) {
            this.type = type;
            this.fragmentClass = fragmentClass;
            this.iconRes = iconRes;
            this.channel = channel;
            this.placeholderRes = placeholderRes;
            this.fallbackRes = fallbackRes;
        }

        public AppMainChannel getChannel() {
            return channel;
        }

        public Integer getPlaceholderRes() {
            return placeholderRes;
        }

        public Integer getFallbackRes() {
            return fallbackRes;
        }
    }
}

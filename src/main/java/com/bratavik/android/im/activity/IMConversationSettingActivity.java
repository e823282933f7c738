/*
 * Settings screen for a one-to-one chat, opened through createIntent with the other user's id. The
 * conversation is loaded from that id, and its pin, do-not-disturb and blacklist settings are
 * shown as switches. Every onStop writes the current switch states back through
 * conversation.updateSetting. Confirmation and selection dialogs report back to handleDialogEvent,
 * which routes on each dialog's tag. The Volley queue is borrowed from the conversation manager
 * when one exists; otherwise it is created here and stopped in onDestroy.
 */
package com.bratavik.android.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import app.core.ServiceLocator;
import app.core.events.Event;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.im.R;
import com.bratavik.android.im.cache.AvatarImageCache;
import com.bratavik.android.im.core.IMConversation;
import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.core.IMPerson;
import com.bratavik.android.im.fragment.IMRoamRecordFragment;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.manager.IMConversationManager;
import com.bratavik.android.im.network.command.ccmd.CCMDUpdateChatSetting;
import com.bratavik.android.im.network.command.scmd.SCMDLogin;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.navigation.PairConverter;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.UserReportRequest;
import com.bratavik.lottery.core.widgets.SwitchButton;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

public class IMConversationSettingActivity extends IMBaseActivity implements View.OnClickListener,BaseDialogFragment.DialogEventHandler{
    private static final String ARG_KEY_USER_ID = "user_id";
    private static final String DIALOG_TAG_CLEAR_RECORD = "im_clear_record";
    private static final String DIALOG_TAG_REPORT = "im_report";
    private static final String DIALOG_TAG_BLACK = "im_black";

    private IMConversation conversation;
    private RequestQueue mQueue;
    /**
     * True only when this activity created mQueue itself. onDestroy then stops it, so a queue
     * shared through the manager is never stopped here.
     */
    private boolean ownsQueue;
    private ImageLoader avatarLoader;
    private NetworkImageView avatar;

    private TextView inBlackTxt;

    private boolean isInBlack = false;

    private SwitchButton topSwitch;
    private SwitchButton noDisturbSwitch;
    private SwitchButton blackSwitch;

    private View progressView;

    private PublishSubject<Event> eventBus;

    /**
     * Holds at most one report request at a time. Setting a new one unsubscribes the previous one.
     */
    private final SerialSubscription _reportRequestSubscription = new SerialSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_imconversation_setting);
        RequestQueue queue = IMConversationManager.getInstance().getConversationQueue();
        ownsQueue = queue == null;
        mQueue = ownsQueue? Volley.newRequestQueue(this) : queue;

        avatarLoader = new ImageLoader(mQueue,AvatarImageCache.getInstance());

        // The conversation must be loaded before initView, because initializedSetting reads its
        // settings to set the switches.
        initConversation();
        initView();

        super.initBack(R.id.nav_back);
    }

    private void initView(){
        initUserInfoView();
        initializedSetting();
    }

    private void initUserInfoView(){
    }

    private void initializedSetting(){
        topSwitch = (SwitchButton) findViewById(R.id.con_setting_top);
        noDisturbSwitch = (SwitchButton) findViewById(R.id.con_setting_no_disturb);
        blackSwitch = (SwitchButton) findViewById(R.id.con_setting_add_black);
        findViewById(R.id.con_setting_clear_record).setOnClickListener(this);

        // Without a conversation or settings object, the switches keep their layout defaults.
        if (conversation != null && conversation.getSettingVO() != null){
            isInBlack = conversation.getSettingVO().getIsInBlackList();
            // Any positive pin value counts as pinned. updateSetting stores a timestamp there when
            // pinning.
            topSwitch.setChecked(conversation.getSettingVO().getSetTop() > 0);
            noDisturbSwitch.setChecked(conversation.getSettingVO().getIsNonDisturb());
            blackSwitch.setChecked(conversation.getSettingVO().getIsInBlackList());
        }
        progressView = findViewById(R.id.con_setting_progress);
    }

    private void initConversation(){
        Intent intent = getIntent();
        if (intent != null){
            int userID = intent.getIntExtra(ARG_KEY_USER_ID,0);
            // A missing extra reads as 0, which leaves conversation null. Every later step then
            // returns early.
            if (userID > 0){
                conversation = IMConversationManager.fetchConversationByPerson(new IMPerson(userID), false);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on each stop, not only on finish, so the switch states are sent whenever the screen
        // is left, even if nothing changed.
        updateSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownsQueue) mQueue.stop();
    }

    private void updateSetting(){
        // Only saves for a logged-in user and a one-to-one conversation, since the target user id
        // comes from IMConversationP2P.
        if (IMAccountManager.getInstance().getLoginUser() == null  || conversation == null  || !(conversation instanceof IMConversationP2P))return;
        SCMDLogin loginUser = ((IMConversationP2P) conversation).getUserInfo();
        if (loginUser == null)return;
        int userID = loginUser.getUserID();
        boolean isNoDisturb = noDisturbSwitch.isChecked();
        boolean isBlack = blackSwitch.isChecked();
        // Pinning is sent as the current time in milliseconds and unpinning as 0. For example, a
        // pin at time 1000 sends 1000, which initializedSetting later reads as checked because it
        // is above 0.
        long setTop = topSwitch.isChecked()?System.currentTimeMillis():0;

        CCMDUpdateChatSetting setting = new CCMDUpdateChatSetting(userID,0,isNoDisturb,isBlack,setTop);

        conversation.updateSetting(setting);
    }

    /**
     * Pairs with initConversation, which reads the same key and ignores ids of 0 or below.
     */
    public static Intent createIntent(FragmentActivity activity,int userID){
        Intent intent = new Intent(activity,IMConversationSettingActivity.class);
        intent.putExtra(ARG_KEY_USER_ID,userID);
        return intent;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.con_setting_clear_record) {
            showClearRecordDialog();
        }
    }

    private void doReport(){
        // Stops with a message when the app config or its report list is missing or empty, so the
        // selection dialog always has options.
        if (BaseDataManager.getInstance().getBasicData().getAppConfig() == null ||
                ItemList.isNullOrEmpty(BaseDataManager.getInstance().getBasicData().getAppConfig().getReport())){
            showMessage(this,"未找到配置文件");
            return;
        }
        // The dialog's result arrives in handleDialogEvent under DIALOG_TAG_REPORT.
        SingleSelectionSlidingPopupDialogFragment.SingleSelectionDialogBuilder.create(DirectionType.Bottom, "举报聊天内容", PairConverter.toKeyValueList(BaseDataManager.getInstance().getBasicData().getAppConfig().getReport()),null).build().show(getSupportFragmentManager(), DIALOG_TAG_REPORT);
    }

    private void showAddBlack(){
        // Confirmation is handled in handleDialogEvent under DIALOG_TAG_BLACK.
        MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                .setTitle((CharSequence) "确定将此人加入黑名单？")
                .setMessage((CharSequence) "你将不再收到对方的消息，你们互相看不到对方动态更新，且互相已关注将自动解除关注")
                .addCancelButton().addPositiveButton("确定").build().show(getSupportFragmentManager(), DIALOG_TAG_BLACK);
    }

    private void resetInBlack(){
        inBlackTxt.setText(isInBlack?"取消黑名单":"加入黑名单");
    }

    private void showRoamingRecord(){
        if (conversation != null && conversation instanceof IMConversationP2P){
            IMConversationP2P p2p = (IMConversationP2P) conversation;
            // The chat-history URL is filled with the other user's id and the number 2.
            String url = String.format(AppConstants.WebUrls.CHAT_HISTORY_URL, p2p.getPerson().getUserID(), 2);

            Intent intent = IMRoamRecordFragment.createIntent("历史聊天记录", url, conversation.getConversationID());
            startActivity(intent);
            return;

        }
    }

    private void showClearRecordDialog(){
        MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                .setMessage((CharSequence) "确定要清除该联系人的本地聊天记录吗？")
                .addCancelButton().addPositiveButton("删除").build()
                .show(getSupportFragmentManager(), DIALOG_TAG_CLEAR_RECORD);
    }

    private void clearRecord(){
        if (conversation != null){
            // removeRecord runs on this thread between the two visibility changes.
            progressView.setVisibility(View.VISIBLE);
            conversation.removeRecord();
            progressView.setVisibility(View.GONE);
            showMessage(this,"清空该聊天记录成功");
        }
    }

    private void showUserInfo(){
        if (conversation== null || !(conversation instanceof IMConversationP2P)) return;
        IMConversationP2P p2p = (IMConversationP2P) conversation;

        Intent intent = ServiceLocator.get(IntentFactory.class).newUserProfilesIntent(null,null,p2p.getPerson().getUserID());
        if (intent != null)startActivity(intent);

    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // The dialog tag decides which action a result belongs to. Untagged dialogs and null
        // events are ignored.
        if (dialog.getTag() == null || event == null) return;
        if (DIALOG_TAG_CLEAR_RECORD.equals(dialog.getTag())){
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                // Only a button event whose id is Integer.MAX_VALUE clears the records. Any other
                // button just leaves the dialog to close itself.
                if (Integer.MAX_VALUE == BaseDialogFragment.ButtonEvent.class.cast(event).getButtonId()) {
                    dialog.dismiss();
                    clearRecord();
                }
            }
        } else if (DIALOG_TAG_REPORT.equals(dialog.getTag())) {
            if (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult.class.isInstance(event)){
                SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult result = SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult.class.cast(event);
                dialog.dismiss();
                // The chosen pair's key is cast to Integer, so the report types in the config must
                // have Integer keys.
                reportRequest((Integer) result.getInfo().getKey());
            }
        } else if (DIALOG_TAG_BLACK.equals(dialog.getTag()) && BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
            if (Integer.MAX_VALUE == BaseDialogFragment.ButtonEvent.class.cast(event).getButtonId()) {
                dialog.dismiss();
                // Flips only the local flag and its label. The blacklist switch, and so what
                // updateSetting sends, is left unchanged.
                isInBlack = !isInBlack;
                resetInBlack();
            }
        }
    }

    private void reportRequest(int type){
        if (conversation instanceof IMConversationP2P){
            int userID = ((IMConversationP2P)conversation).getPerson().getUserID();
            if (eventBus== null){
                eventBus = PublishSubject.create();
            }

            // Signals busy with true before the request. doOnTerminate signals false after either
            // success or error.
            eventBus.onNext(BooleanTextParams.of(true));

            // Replacing the serial subscription drops any earlier report still in flight, so only
            // the latest one reports back.
            _reportRequestSubscription.set(UserReportRequest.create().setParams(new UserReportRequest.Params(userID,type,1)).asSimpleObservable()
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            eventBus.onNext(BooleanTextParams.of(false));
                        }
                    })
                    .subscribe(new Action1<LotteryResponse<Void>>() {
                        @Override
                        public void call(LotteryResponse<Void> data) {
                            // The server's message is shown only when it is non-empty. Failures go
                            // to the error handler with the report-failed text.
                            if (!TextUtils.isEmpty(data.getMessage())){
                                IMConversationSettingActivity.this.showMessage(IMConversationSettingActivity.this,data.getMessage());
                            }
                        }
                    }, ErrorHandler.create(this,"举报失败")));
        }
    }
}

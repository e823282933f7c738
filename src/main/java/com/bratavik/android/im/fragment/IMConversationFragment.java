/*
 * Drives one chat screen, for either a one-to-one or a group conversation, chosen from the user or
 * group id in the fragment arguments. Text, gallery images, camera photos and recorded audio all
 * become messages through the conversation object; images and audio are first cached and uploaded,
 * and the upload callbacks then either send the message with its remote URLs or mark it failed
 * with a new sort time. For one-to-one chats a "CheckCanMessage" socket command asks the server
 * whether the contact may be messaged, and the stored reply gates each send. Lifecycle callbacks
 * register and remove that socket listener, mark the conversation as the one being chatted in,
 * save and restore the input draft, and re-run setup after an IM login.
 */
package com.bratavik.android.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratavik.android.im.R;
import com.bratavik.android.im.activity.IMAssetGroupActivity;
import com.bratavik.android.im.activity.IMConversationScrollImageActivity;
import com.bratavik.android.im.activity.IMConversationSettingActivity;
import com.bratavik.android.im.adapter.MessageItemAdapter;
import com.bratavik.android.im.audio.AudioMsgRecorder;
import com.bratavik.android.im.cache.BaseCache;
import com.bratavik.android.im.cache.MessageAudioCache;
import com.bratavik.android.im.cache.MessageCacheManager;
import com.bratavik.android.im.cache.MessageImageCache;
import com.bratavik.android.im.core.IMConversation;
import com.bratavik.android.im.core.IMConversationGroup;
import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.core.IMDynamicConfig;
import com.bratavik.android.im.core.IMGroup;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.core.IMMessage;
import com.bratavik.android.im.core.IMMessageBodyAudio;
import com.bratavik.android.im.core.IMMessageBodyImage;
import com.bratavik.android.im.core.IMPerson;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.manager.IMConversationManager;
import com.bratavik.android.im.manager.IMManager;
import com.bratavik.android.im.network.CommandListener;
import com.bratavik.android.im.network.SocketClient;
import com.bratavik.android.im.network.command.ccmd.CCMDCheckCanMessage;
import com.bratavik.android.im.network.command.ccmd.ClientCMD;
import com.bratavik.android.im.network.command.scmd.SCMDCheckCanMessage;
import com.bratavik.android.im.network.command.scmd.ServerCMD;
import com.bratavik.android.im.network.command.scmd.vo.SCMDUserInfoVO;
import com.bratavik.android.im.network.upload.MsgAudioUploader;
import com.bratavik.android.im.network.upload.Uploader;
import com.bratavik.android.im.util.BitmapUtil;
import com.bratavik.android.im.util.DensityUtil;
import com.bratavik.android.im.util.DiskUtil;
import com.bratavik.android.im.util.IMToastUtil;
import com.bratavik.android.im.widget.AudioPopup;
import com.bratavik.android.im.widget.FaceKeyboard;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is its own listener for the keyboard, both uploaders, adapter rows, conversation
 * changes, list touches and IM initialization, so every callback works on the same conversation,
 * adapter, recorder and popup fields.
 */
public class IMConversationFragment extends IMBaseFragment implements
        FaceKeyboard.FaceKeyboardListener,
        Uploader.UploadListener,
        MsgAudioUploader.MsgAudioUploadListener,
        MessageItemAdapter.MessageItemAdapterListener,
        IMConversation.ConversationMessageListener,
        View.OnTouchListener,
        IMManager.IMInitializedListener
{

    /**
     * Only one of these keys is set per fragment; resumeConversation reads the user id first and
     * falls back to the group id.
     */
    private static final String ARG_KEY_USER_ID = "user_id";
    private static final String ARG_KEY_GROUP_ID = "group_id";

    /**
     * Only the id goes into the bundle, not the conversation itself. A conversation that is
     * neither one-to-one nor group gets an empty bundle, so resumeConversation finds no id above
     * zero, conversation stays null and onActivityCreated finishes the activity.
     */
    public static IMConversationFragment newInstance(IMConversation conversation){
        IMConversationFragment fragment = new IMConversationFragment();
        Bundle bundle = new Bundle();
        if(conversation instanceof IMConversationP2P){
            int userId = ((IMConversationP2P)conversation).getPerson().getUserID();
            bundle.putInt(ARG_KEY_USER_ID, userId);
        }else if(conversation instanceof IMConversationGroup){
            int groupId = ((IMConversationGroup)conversation).getGroup().getGroupID();
            bundle.putInt(ARG_KEY_GROUP_ID, groupId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Request codes that tell onActivityResult whether a result came from the gallery picker or
     * from the camera.
     */
    private static final int RESULT_LOAD_MULTI_IMAGE = 101;
    private static final int RESULT_CAMERA = 102;

    private ListView messageListView;
    private FaceKeyboard faceKeyboard;
    private AudioPopup audioPopup;
    private AudioMsgRecorder audioRecorder;

    private MessageItemAdapter messageAdapter;

    private IMConversation conversation;

    /**
     * Absolute path of the temp file handed to the camera. It is set in onPluginCamera, cleared
     * when the capture is cancelled, and read by cameraHandle's worker job when that job runs.
     */
    private String cameraPhotoPath;

    /**
     * A single worker thread decodes and caches picked images off the UI thread and handles them
     * one at a time, so their messages are created in the order the images were picked.
     */
    private ExecutorService assetHandleExecutor = Executors.newSingleThreadExecutor();

    /**
     * Last verdict received from the server. It stays null until a reply arrives, and while it is
     * null checkCanSendMessage lets every send through.
     */
    private SCMDCheckCanMessage checkCanMessage;

    /**
     * A failed reply or one without data is ignored and the previous verdict is kept. Calling
     * checkCanSendMessage right away shows the server's refusal text as soon as a refusal for the
     * current contact arrives.
     */
    private CommandListener<SCMDCheckCanMessage> checkCanMessageListener = new CommandListener<SCMDCheckCanMessage>() {
        @Override
        public void onReceived(boolean success, ServerCMD<SCMDCheckCanMessage> command) {
            if(success){
                if(command!=null && command.getData()!=null){
                    checkCanMessage = command.getData();
                    checkCanSendMessage();
                }
            }
        }
    };

    /**
     * Holds the tips timer so onDestroyView can cancel it before the view it hides goes away.
     */
    private Subscription _subscription;

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and removed on each pause, so verdicts are only handled while
        // the screen is in front.
        initializeSocketListener();
        if(conversation!=null){
            // Marks this conversation as the open chat and sets up its stored messages; onPause
            // clears the mark.
            IMConversationManager.getInstance().setChattingConversation(conversation);
            conversation.initRecordMessage();
        }
        checkResumeInputDraft();
        // In-app IM notifications stay off while this chat is visible and are switched back on in
        // onPause.
        IMConversationManager.getInstance().setShowIMNotify(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        removeSocketListener();
        IMConversationManager.getInstance().setChattingConversation(null);
        // Saving the draft here lets checkResumeInputDraft put the typed text back when the screen
        // returns.
        checkAddInputDraft();
        if(messageAdapter!=null){
            messageAdapter.stopAudioPlay();
        }
        IMConversationManager.getInstance().setShowIMNotify(true);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending tips timer so its callback never touches a view that has been
        // destroyed.
        if (_subscription != null) {
            _subscription.unsubscribe();
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // shutdown lets image jobs already submitted finish but accepts no new ones.
        assetHandleExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The conversation is resolved here, before the view exists, because onActivityCreated
        // builds the list, keyboard and title from it.
        resumeConversation(getArguments());
        return inflater.inflate(R.layout.im_fragment_conversation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBack(R.id.nav_back);

        CompositeSubscription subscription = new CompositeSubscription();

        _subscription = subscription;

        View tipsView = view.findViewById(R.id.message_tips);
        // Observable.timer emits on a background scheduler by default, so observeOn moves the hide
        // onto the main thread; the tips banner disappears 10 seconds after the view is created.
        subscription.add(Observable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            tipsView.setVisibility(View.GONE);
        }));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The initialized listener is set before checkInitForExisting so that any login result
        // that call reports can reach onIMLogin.
        if(conversation!=null){
            initListView(getView());
            initFaceKeyboard(getView());
            initToSetting(getView());
            resetIconTitle();
            conversation.setMessageListener(this);
            IMManager.getInstance().setInitializedListener(this);
            IMManager.getInstance().checkInitForExisting();
        }
        // Without a conversation there is nothing to show, so the hosting activity is closed.
        if(conversation==null){
            if(getActivity()!=null){
                getActivity().finish();
            }
        }

        // A conversation type the manager does not support also closes the activity, with a toast
        // naming it as unsupported.
        if(!IMConversationManager.getInstance().checkSupportConversation(conversation)){
            if(getActivity()!=null){
                getActivity().finish();
                IMToastUtil.showToast("不支持的会话类型");
            }
        }

        // Passing false skips the one-to-one reInit step; if the user is not logged in yet this
        // returns at once and onIMLogin runs it later with true.
        initializeForLogined(false);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the listener on stop keeps login callbacks from reaching a fragment that is no
        // longer started.
        IMManager.getInstance().setInitializedListener(null);
    }

    @Override
    protected void onClickBack() {
        // Open input, face or plugin panels are closed before the back action runs.
        if(faceKeyboard!=null){
            faceKeyboard.closeAllKeyBoard();
        }
        super.onClickBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery branch checks, in order, the messaging verdict, the connection and a
        // configured upload URL; the first two show a message when they fail, a missing upload URL
        // returns silently.
        if (requestCode == RESULT_LOAD_MULTI_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            if(!checkCanSendMessage()){
                return;
            }

            if(!IMManager.getInstance().isConnected()){
                showNotConnect();
                return;
            }

            if(IMDynamicConfig.getInstance().getServerUpLoadUrl()==null){
                return;
            }

            // The picker returns the chosen file paths under "result_asset_choose".
            final ArrayList<String> list = data.getStringArrayListExtra("result_asset_choose");
            //待上传图片填加
            if(list!=null && list.size()>0){
                // One job handles the whole list in picking order and skips empty paths, so the
                // images queue behind each other on the single worker.
                assetHandleExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        for(int idx=0, count=list.size(); idx<count; idx++){
                            if(!TextUtils.isEmpty(list.get(idx))){
                                assetMessageHandle(list.get(idx));
                            }
                        }
                    }
                });
            }

        }else if(requestCode == RESULT_CAMERA){
            // A cancelled capture clears the path so a later result cannot reuse a stale file.
            if(resultCode == Activity.RESULT_OK) {
                cameraHandle();
            }else{
                cameraPhotoPath = null;
            }
        }
    }

    /**
     * 图库,拍照处理消息
     * @param imageFilePath
     */
    private void assetMessageHandle(String imageFilePath){

        // Runs on the worker thread; with no login user or no conversation the image is dropped.
        IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();

        if(loginInfo==null || conversation==null){
            return;
        }

        // The thumbnail is sampled toward the screen width in both dimensions, for example 1080 by
        // 1080 on a screen 1080 pixels wide. Missing metrics or a zero width fall back to a full
        // decode.
        DisplayMetrics metrics = DensityUtil.getScreenMetrics(getActivity());
        Bitmap thumbBitmap = null;
        if(metrics!=null && metrics.widthPixels>0){

            InputStream inputStream = null;
            try {

                //按宽度压缩
                inputStream = new FileInputStream(imageFilePath);
                // The stream is closed on success and again in the catch path before the fallback,
                // so the file is released whichever way decoding ends.
                thumbBitmap = BitmapUtil.decodeSampledBitmap(inputStream, metrics.widthPixels, metrics.widthPixels);
                inputStream.close();

            }catch (Exception ex){
                if(inputStream!=null){
                    try {
                        inputStream.close();
                    }catch (Exception ignored){
                    }
                }
                // Any error while opening or sampling falls back to decoding the whole file; if
                // that also fails thumbBitmap stays null and no message is created.
                thumbBitmap = BitmapFactory.decodeFile(imageFilePath);
            }

        }else{
            //按默认处理
            thumbBitmap = BitmapFactory.decodeFile(imageFilePath);
        }

        if(thumbBitmap!=null){

            // The image cache is scoped to the logged-in user id and this conversation's id.
            MessageImageCache imageCache = MessageCacheManager.getInstance().getMessageImageCache(loginInfo.getUserID(), conversation.getConversationID());

            // The message refers to this cache key rather than to the original path, and the
            // bitmap is stored under the key before the message is built.
            String localImageUri = imageCache.createLocalCacheKey(imageFilePath);
            imageCache.putBitmapAction(localImageUri, thumbBitmap);
            // Once the bitmap is in the cache it is no longer needed in memory and is recycled at
            // once.
            if(thumbBitmap!=null && !thumbBitmap.isRecycled()){
                //存盘完成直接进行回收
                thumbBitmap.recycle();
            }

            //为了能保持发送图片的顺序,统一在这里进行按本地缓存时建立图片消息
            final IMMessage message = conversation.createImageMessage(localImageUri);
            // If the fragment has been detached by now, the created message is neither added,
            // persisted nor uploaded.
            Activity activity = getActivity();
            if(activity==null){
                return;
            }
            // Adding and persisting happen on the UI thread, and the upload starts only after the
            // message exists, so the upload callback can find it by client message id.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    conversation.addMessage(message);
                    conversation.persistenceMessageForSending(message);
                    //在消息创建完成后再进行图片上传
                    uploadImageOfMessage(imageFilePath, message.getClientMsgID());

                }
            });
        }
    }

    /**
     * Only a one-to-one chat can be refused, and only when a verdict exists, says messaging is not
     * allowed and names this chat's contact; group chats and chats with no verdict pass.
     */
    private boolean checkCanSendMessage(){

        if(conversation!=null && conversation instanceof IMConversationP2P){

            int userID = ((IMConversationP2P)conversation).getPerson().getUserID();
            if(checkCanMessage!=null && !checkCanMessage.isCanMessage() && checkCanMessage.getContactID()==userID){
                //网络收到消息被拒绝
                if(!TextUtils.isEmpty(checkCanMessage.getMsg())){
                    showMessage(checkCanMessage.getMsg());
                }
                return  false;
            }
        }

        return  true;
    }

    /**
     * 拍照处理
     */
    private void cameraHandle(){
        //拍照需要检查是否被拒绝
        if(!checkCanSendMessage()){
            return;
        }

        if(!IMManager.getInstance().isConnected()){
            showNotConnect();
            return;
        }

        if(cameraPhotoPath!=null){

            // The path is read when the worker job runs, so it must not be cleared before then.
            assetHandleExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    assetMessageHandle(cameraPhotoPath);
                }
            });
        }
    }

    /**
     * The audio message stores only the file's name; onClickFailed later finds the file again
     * through the audio cache by that name.
     */
    private void audioHandle(File audioFile){
        if(audioFile!=null && audioFile.exists()){
            IMMessage message = conversation.createAudioMessage(audioFile.getName());
            conversation.addMessage(message);
            conversation.persistenceMessageForSending(message);

            // The uploader carries the client message id so onMsgAudioUploadFinish can update the
            // right message.
            MsgAudioUploader uploader = new MsgAudioUploader(message.getClientMsgID(), this);
            uploader.upload(audioFile);
        }
    }

    /**
     * Streams the cache entry for the key derived from the given path, not the original file;
     * nothing is uploaded when there is no login user or no cache entry.
     */
    private void uploadImageOfMessage(String localImageUri, long clientMsgId){
        IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();
        if(loginInfo!=null) {
            MessageImageCache imageCache = MessageCacheManager.getInstance().getMessageImageCache(loginInfo.getUserID(), conversation.getConversationID());
            InputStream inputStream = imageCache.getCacheInputStream(imageCache.createLocalCacheKey(localImageUri));

            if (inputStream != null) {
                Uploader uploader = new Uploader(clientMsgId, this);
                // The remote file name is "file" plus the current milliseconds plus the image
                // suffix, for example file12345.jpg.
                String suffix = BaseCache.getImageSuffixName(localImageUri);
                uploader.upload(inputStream, "file" + System.currentTimeMillis() + "." + suffix);
            }
        }
    }

    @Override
    public void onClickFailed(IMMessage message) {
        // Retries a failed message. An image with both remote URLs skips the upload and only
        // resends; one with just a local URI is uploaded again; an image with neither does
        // nothing.
        if(conversation!=null && message.getBody()!=null){
            if(message.getBody() instanceof IMMessageBodyImage){
                IMMessageBodyImage imageBody = (IMMessageBodyImage) message.getBody();
                if(!TextUtils.isEmpty(imageBody.getImageURLSmall()) && !TextUtils.isEmpty(imageBody.getImageURL())){
                    //图片已上传,直接重发消息
                    conversation.sendImageMessage(message.getClientMsgID(), imageBody.getImageURL(), imageBody.getImageURLSmall());
                }else if(!TextUtils.isEmpty(imageBody.getLocalImageURI())){
                    uploadImageOfMessage(imageBody.getLocalImageURI(), message.getClientMsgID());
                }
            }else if(message.getBody() instanceof IMMessageBodyAudio){
                IMMessageBodyAudio audioBody = (IMMessageBodyAudio) message.getBody();
                IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();
                // A failed audio message is uploaded again from the cached file named by its local
                // resource URL.
                if(loginInfo!=null){
                    MessageAudioCache audioCache = MessageCacheManager.getInstance().getMessageAudioCache(loginInfo.getUserID(), conversation.getConversationID());
                    if(audioCache!=null){
                        File audioFile = audioCache.getCacheFile(audioBody.getLocalResURL());
                        new MsgAudioUploader(message.getClientMsgID(), this).upload(audioFile);
                    }
                }
            }
        }
    }

    @Override
    public void onMessageChanged() {
        // Redraws the list from the conversation's message list after any change.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageChangedForTop(int lastMsgItemIndex) {
        // After older messages are added at the top the list jumps to the given row, for example
        // row 20 of 50; an index above the count leaves the position alone.
        messageAdapter.notifyDataSetChanged();
        if(messageAdapter.getCount()>0 && messageAdapter.getCount()>=lastMsgItemIndex){
            messageListView.setSelection(lastMsgItemIndex);
        }
    }

    @Override
    public void onScrollToBottom() {
        // Moves to the last row; an empty list is left as it is.
        if(messageAdapter.getCount()>0){
            messageListView.setSelection(messageAdapter.getCount()-1);
        }
    }

    @Override
    public void onShowFirstRow() {
        // The adapter calls this when the first row becomes visible, so older stored messages are
        // loaded page by page while scrolling up.
        if(conversation!=null){
            conversation.loadRecordMessage();
        }
    }

    @Override
    public void onShowScrollBigImage(long messageClientID) {
        // Client ids below 1 are ignored; the viewer gets the message id and conversation id as
        // extras.
        if(conversation!=null && messageClientID>=1){
            Intent intent = new Intent(getActivity(), IMConversationScrollImageActivity.class);
            intent.putExtra("client_msg_id", messageClientID);
            intent.putExtra("conversation_id", conversation.getConversationID());
            startActivity(intent);
        }
    }

    @Override
    public void onSendMessage(CharSequence text) {
        // Checks run in order: login, non-empty text, conversation, verdict, connection; only
        // after a send is the draft cleared.
        if(!IMAccountManager.getInstance().isLogined()){
            showMessage("聊天未登录");
            return;
        }
        if(!TextUtils.isEmpty(text)){
            if(conversation!=null){

                if(!checkCanSendMessage()){
                    return;
                }

                if(!IMManager.getInstance().isConnected()){
                    showNotConnect();
                    return;
                }

                conversation.sendTextMessage(text);
                clearInputDraft();
            }
        }
    }

    /**
     * Clearing the stored draft keeps sent text from coming back on the next resume.
     */
    private void clearInputDraft(){
        if(conversation==null){
            return;
        }
        conversation.setInputDraft(null);
    }

    @Override
    public void onUploadFinish(boolean success, long clientMsgId, String picPath, String thumbPath, String errorMessage) {
        if(conversation==null){
            return;
        }
        // A successful upload is sent with its remote URLs only while connected; if the connection
        // dropped meanwhile the message is marked failed with the current time.
        if(success){
            if(IMManager.getInstance().isConnected()) {
                conversation.sendImageMessage(clientMsgId, picPath, thumbPath);
            }else{
                showNotConnect();
                conversation.updateMessageForServerResult(false, clientMsgId, System.currentTimeMillis());
            }
        }else{
            if(!TextUtils.isEmpty(errorMessage)){
                showMessage(errorMessage);
            }
            //上传失败需要重新设置上的消息的排序id
            long lastMsgSendTime = conversation.getLastMsgSendTime();
            long msgSendTime = System.currentTimeMillis();
            if(lastMsgSendTime>0){
                long randomValue = (int)(Math.random()*100.0);
                msgSendTime = lastMsgSendTime + randomValue + 1;
            }
            //设置图片发送失败同时设置对应的下一个排序id
            conversation.updateMessageForServerResult(false, clientMsgId, msgSendTime, false);
        }
    }

    @Override
    public void onPluginPhoto() {
        // The picker's result comes back to onActivityResult under RESULT_LOAD_MULTI_IMAGE.
        Intent intent = new Intent(getActivity(), IMAssetGroupActivity.class);
        startActivityForResult(intent, RESULT_LOAD_MULTI_IMAGE);
    }

    @Override
    public void onPluginCamera() {
        // The path is reset first, so a failed setup never leaves an older photo path behind.
        cameraPhotoPath = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The temp file name includes the current milliseconds, so each capture gets its own file.
        File photoFile = DiskUtil.getDiskTempCachePath(String.format("im_camera_temp_%d.jpeg", System.currentTimeMillis()));
        if(photoFile!=null){
            cameraPhotoPath = photoFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            // The camera writes the full image to this file, and cameraHandle reads it back from
            // cameraPhotoPath.
            startActivityForResult(intent, RESULT_CAMERA);
        }else{
            cameraPhotoPath = null;
        }
    }

    @Override
    public void onMsgAudioUploadFinish(boolean success, long clientMsgId, String url, String errorMsg) {
        if(conversation==null){
            return;
        }

        // Mirrors onUploadFinish for audio: send the remote URL while connected, otherwise mark
        // the message failed.
        if(success){
            if(IMManager.getInstance().isConnected()) {
                conversation.sendAudioMessage(clientMsgId, url);
            }else{
                showNotConnect();
                conversation.updateMessageForServerResult(false, clientMsgId, System.currentTimeMillis());
            }
        }else{
            if(!TextUtils.isEmpty(errorMsg)){
                showMessage(errorMsg);
            }
            //上传失败需要重新设置上的消息的排序id
            long lastMsgSendTime = conversation.getLastMsgSendTime();
            long msgSendTime = System.currentTimeMillis();
            if(lastMsgSendTime>0){
                long randomValue = (int)(Math.random()*100.0);
                msgSendTime = lastMsgSendTime + randomValue + 1;
            }
            //设置语音发送失败同时设置对应的下一个排序id
            conversation.updateMessageForServerResult(false, clientMsgId, msgSendTime, false);
        }
    }

    @Override
    public void onStartRecordAudio() {

        // No recording starts without a conversation, since the recorder is scoped to its id.
        if(conversation==null){
            return;
        }

        //开始录音
        if(audioRecorder!=null){
            audioRecorder.stopRecord(true);
            audioRecorder = null;
        }
        audioPopup = new AudioPopup();
        audioRecorder = new AudioMsgRecorder(conversation.getConversationID());
        audioRecorder.startRecord();
    }

    /**
     * A cancelled recording is thrown away; otherwise the recorded file becomes an audio message.
     * Either way the recorder and the popup are released.
     */
    @Override
    public void onStopRecordAudio(boolean cancel) {
        //停止录音
        if(audioRecorder!=null){
            audioRecorder.stopRecord(cancel);
            if(!cancel){
                //处理语音录音文件
                audioHandle(audioRecorder.getAudioRecordFile());
            }
            audioRecorder = null;
        }

        //取消语音弹框
        if(audioPopup!=null){
            audioPopup.close();
            audioPopup = null;
        }
    }

    @Override
    public void onRecordAudioStateChange(FaceKeyboard.AudioState audioState) {
        // Recording and Cancel show the matching popup state; any other state closes the popup but
        // keeps the field, so a later state change can show it again.
        if(audioState== FaceKeyboard.AudioState.Recording){
            if(audioPopup!=null){
                audioPopup.showRecording(getView(), getActivity());
            }
        }else if(audioState== FaceKeyboard.AudioState.Cancel){
            if(audioPopup!=null){
                audioPopup.showCancel(getView(), getActivity());
            }
        }else{
            if(audioPopup!=null){
                audioPopup.close();
            }
        }
    }

    private void initFaceKeyboard(View contentView){
        // The fragment receives send, plugin and recording events from the keyboard.
        faceKeyboard = (FaceKeyboard) contentView.findViewById(R.id.face_keyboard);
        faceKeyboard.setFaceListener(this);
    }

    private void initListView(View contentView){
        messageListView = (ListView) contentView.findViewById(R.id.message_list);

        // The adapter is built over the conversation's message list, so notifyDataSetChanged shows
        // its changes without copying them.
        messageAdapter = new MessageItemAdapter(getActivity(), conversation.getMessages(), conversation.getConversationID());
        messageAdapter.setListener(this);

        if(conversation.getUserInfo()!=null){
            messageAdapter.setUserInfo(conversation.getUserInfo());
        }

        messageListView.setAdapter(messageAdapter);
        // Opens at the newest message when the list is not empty.
        if(messageAdapter.getCount()>0){
            //定位到最后一条显示消息
            messageListView.setSelection(messageAdapter.getCount()-1);
        }
        // The touch listener lets onTouch close the keyboards when the list is tapped.
        messageListView.setOnTouchListener(this);
    }

    private void resumeConversation(Bundle bundle){
        // A user id above zero selects a one-to-one chat; otherwise a group id above zero selects
        // a group chat, and with neither the conversation stays null.
        int user_id = bundle.getInt(ARG_KEY_USER_ID, 0);

        if(user_id>0){
            conversation = IMConversationManager.fetchConversationByPerson(new IMPerson(user_id), true);
        }else{
            int group_id = bundle.getInt(ARG_KEY_GROUP_ID, 0);
            if(group_id>0){
                conversation = IMConversationManager.fetchConversationByGroup(new IMGroup(group_id), true);
            }
        }
    }

    /**
     * Only one-to-one chats open the settings screen, for the contact's user id; for group chats
     * the click does nothing.
     */
    private void initToSetting(View contentView){
        View toSettingView = contentView.findViewById(R.id.nav_setting);
        toSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(conversation!=null){
                    if(conversation instanceof IMConversationP2P){
                        IMConversationP2P conversationP2P = (IMConversationP2P) conversation;
                        Intent chatInfo = IMConversationSettingActivity.createIntent(IMConversationFragment.this.getActivity(), conversationP2P.getPerson().getUserID());
                        startActivity(chatInfo);
                    }
                }
            }
        });
    }

    private void checkAddInputDraft(){
        if(conversation!=null && faceKeyboard!=null){
            // The keyboard's current text is what gets stored as the conversation's draft.
            CharSequence inputContent = faceKeyboard.getInputContent();
            // Empty input clears the stored draft, as clearInputDraft does after a text is sent.
            if(!TextUtils.isEmpty(inputContent)){
                conversation.setInputDraft(inputContent);
            }else{
                conversation.setInputDraft(null);
            }
        }
    }

    /**
     * Only a non-empty draft is written back, so an empty draft leaves whatever the keyboard
     * already holds.
     */
    private void checkResumeInputDraft(){
        if(conversation!=null && faceKeyboard!=null){
            CharSequence inputContent = conversation.getInputDraft();
            if(!TextUtils.isEmpty(inputContent)){
                faceKeyboard.setInputContent(inputContent);
            }
        }
    }

    @Override
    public void onUserInfoChanged(SCMDUserInfoVO userInfo) {
        // New user info reaches the rows through the adapter and the title through resetIconTitle.
        messageAdapter.setUserInfo(userInfo);
        messageAdapter.notifyDataSetChanged();
        resetIconTitle();
    }

    @Override
    public void onUserSettingChange() {
        resetIconTitle();
    }

    /**
     * The title is the user's name when user info is known; the do-not-disturb icon shows only
     * when a setting exists and has it on, and is hidden otherwise.
     */
    private void resetIconTitle(){

        if(conversation==null){
            return;
        }

        if(conversation.getUserInfo()!=null){
            resetTitle(R.id.nav_title, conversation.getUserInfo().getUserName());
        }

        if(conversation.getSettingVO()!=null){
            if(conversation.getSettingVO().getIsNonDisturb()){
                showNavIcon(R.id.nav_icon, R.mipmap.im_header_no_disturb);
            }else{
                hideNavIcon(R.id.nav_icon);
            }
        }else{
            hideNavIcon(R.id.nav_icon);
        }

    }

    private void removeSocketListener(){
        // The same listener instance and command name must be used here as in
        // initializeSocketListener for the removal to match.
        SocketClient.getInstance().removeListener("CheckCanMessage", checkCanMessageListener);
    }

    private void initializeSocketListener(){
        // The TypeToken passes the full generic type so the reply can be parsed into
        // ServerCMD<SCMDCheckCanMessage>.
        SocketClient.getInstance().addListener("CheckCanMessage", checkCanMessageListener, new TypeToken<ServerCMD<SCMDCheckCanMessage>>() {}.getType());
    }

    private void showNotConnect(){
        showMessage("聊天连接已断开，请稍后再试");
    }

    private void sendCheckCanMessage(){
        if(conversation!=null && conversation instanceof IMConversationP2P){
            // The verdict needs its listener before the request: onResume comes too late when the
            // chat opens already logged in, and a fresh login clears every listener.
            initializeSocketListener();
            int userId = ((IMConversationP2P)conversation).getPerson().getUserID();
            // This local request shadows the field of the same name; the server's reply arrives
            // later in checkCanMessageListener and replaces the field.
            CCMDCheckCanMessage checkCanMessage = new CCMDCheckCanMessage(userId);
            ClientCMD<CCMDCheckCanMessage> client = new ClientCMD<CCMDCheckCanMessage>("CheckCanMessage", checkCanMessage);
            SocketClient.getInstance().send(client);
        }
    }

    /**
     * checkConnect is true only when called from onIMLogin, so reInit and the user-info check run
     * only after a fresh login. The steps then run in order: mark the chat open, extra info,
     * stored messages, verdict request.
     */
    private void initializeForLogined(boolean checkConnect){

        if(!IMAccountManager.getInstance().isLogined()){
            return;
        }

        if(messageAdapter!=null){
            // Lets the adapter set up its image loader now that a login user exists.
            messageAdapter.checkInitImageLoaderForLogin();
        }

        if(conversation!=null){
            //标记会话在聊天中
            IMConversationManager.onOpenChatWithConversation(conversation);

            if (checkConnect) {
                if (conversation instanceof IMConversationP2P) {
                    conversation.reInit();
                    //需要校验用户信息是否要获取
                    IMConversationManager.getInstance().checkAddConversationP2P((IMConversationP2P) conversation);
                }
            }

            conversation.checkLoadExtraInfo();
            conversation.initRecordMessage();
            sendCheckCanMessage();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger lifted on the message list closes the keyboards; returning false leaves
        // scrolling and row clicks to the list.
        if (v.getId() == R.id.message_list && event.getAction()== MotionEvent.ACTION_UP) {
            if(faceKeyboard!=null){
                //列表触发后需要关闭当前输入框
                faceKeyboard.closeAllKeyBoard();
            }
        }
        return false;
    }

    @Override
    public void onIMLogin(boolean success) {

        // The listener is cleared first, so each registration handles a single login result.
        IMManager.getInstance().setInitializedListener(null);

        if(success){
            // A successful login re-runs setup with checkConnect true; a failure only shows a
            // message.
            initializeForLogined(true);
        }else{
            showMessage("聊天登录失败，请稍后重试");
        }
    }
}

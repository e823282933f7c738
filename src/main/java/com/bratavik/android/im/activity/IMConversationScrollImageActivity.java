/*
 * Shows a conversation's images in a swipeable pager that opens on one chosen picture, and closes
 * when an image is tapped. There are two sources. The caller can pass a list of paths with a start
 * index, or the code gathers every image message of the conversation and starts on the message
 * with the given client id. initIntent must run before initView, because initView reads the mode
 * flag and data it stores. getData also sets chooseIndex, and that value must be ready before
 * setCurrentItem.
 */
package com.bratavik.android.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.bratavik.android.im.R;
import com.bratavik.android.im.adapter.ConversationScrollImageAdapter;
import com.bratavik.android.im.core.IMConversation;
import com.bratavik.android.im.core.IMMessage;
import com.bratavik.android.im.core.IMMessageBodyImage;
import com.bratavik.android.im.manager.IMConversationManager;
import com.bratavik.android.im.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class IMConversationScrollImageActivity extends IMBaseActivity implements ConversationScrollImageAdapter.OnConversationScrollImageViewListener{
    public final static String INTENT_KEY_CONVERSATION_ID = "conversation_id";
    public final static String INTENT_KEY_CLIENT_MSG_ID = "client_msg_id";
    public final static String INTENT_KEY_FROM_ORI_DATA = "from_ori_data";
    public final static String INTENT_KEY_ORI_DATA = "ori_data";
    public final static String INTENT_KEY_ORI_DATA_CHOOSE_INDEX = "ori_data_choose_index";

    private ViewPager viewPager = null;
    /**
     * Position of the page to show first. It comes from the intent in list mode, or is set by
     * getData in conversation mode.
     */
    private int chooseIndex = 0;
    private String conversationID = null;
    /**
     * Zero when the extra is missing, and getData treats any value below 1 as nothing to look up.
     */
    private long chooseClientMsgID = 0;
    private boolean fromOriData = false;
    private List<String> oriImagePaths;

    private ConversationScrollImageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_conversation_scroll_image);
        initIntent();
        initView();
    }

    private void initIntent(){
        Intent intent = getIntent();
        if (intent != null){
            conversationID = intent.getStringExtra(INTENT_KEY_CONVERSATION_ID);
            fromOriData = intent.getBooleanExtra(INTENT_KEY_FROM_ORI_DATA,false);
            if (fromOriData){
                oriImagePaths = intent.getStringArrayListExtra(INTENT_KEY_ORI_DATA);
                // A missing list becomes an empty one, so the adapter never receives null in list
                // mode.
                if (oriImagePaths == null){
                    oriImagePaths = new ArrayList<String>();
                }
                chooseIndex = intent.getIntExtra(INTENT_KEY_ORI_DATA_CHOOSE_INDEX,0);
            }else{
                chooseClientMsgID =  intent.getLongExtra(INTENT_KEY_CLIENT_MSG_ID,0);
            }
        }
    }

    private void initView(){
        viewPager = (ViewPager) findViewById(R.id.scroll_image_pager);

        // Leaves a 50dp gap, converted to pixels for the screen density, between neighbouring
        // pages while swiping.
        viewPager.setPageMargin(DensityUtil.dip2px(this,50));

        List<String> adapterData = null;

        if (fromOriData){
            adapterData = oriImagePaths;
        }else{
            adapterData = getData();
        }

        adapter = new ConversationScrollImageAdapter(this,conversationID,adapterData);

        adapter.setImageListener(this);

        viewPager.setAdapter(adapter);

        // In conversation mode, getData has already updated chooseIndex by this point, so the
        // pager opens on the chosen message's image.
        viewPager.setCurrentItem(chooseIndex);
    }

    private List<String> getData(){
        List data = new ArrayList<String>();
        // Returns an empty list with no lookup when the conversation id or message id is absent.
        // The pager then has no pages.
        if (conversationID == null || chooseClientMsgID < 1) return data;
        IMConversation conversation = IMConversationManager.getInstance().getConversationOfID(conversationID);
        if (conversation == null || conversation.getMessages() == null) return data;

        List<IMMessage> messages = conversation.getMessages();

        for (int i=0,size=messages.size();i<size;i++){
            IMMessage message = messages.get(i);
            if (message != null && message.getBody() != null && message.getBody() instanceof IMMessageBodyImage){
                IMMessageBodyImage body = (IMMessageBodyImage) message.getBody();
                // The local URI is preferred over the remote URL. An image message with neither
                // adds no entry.
                if (!TextUtils.isEmpty(body.getLocalImageURI())){
                    data.add(body.getLocalImageURI());
                }else if (!TextUtils.isEmpty(body.getImageURL())){
                    data.add(body.getImageURL());
                }
                // chooseIndex points at the entry just added. For example, with messages [text,
                // image A, image B with id 7] and id 7 chosen, data becomes [A, B] and chooseIndex
                // becomes 1. If the chosen message added no entry, the index falls on the
                // preceding image, or -1 when none came before.
                if (message.getClientMsgID() == chooseClientMsgID) {
                    chooseIndex = data.size() - 1;
                }
            }
        }
        return data;
    }

    @Override
    public void onImageViewClick() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isFinishing separates a real close from the screen only going to the background, so the
        // cleanup runs only on a close.
        if (isFinishing()){
            destroyPager();
        }
    }

    private void destroyPager(){
        System.gc();
    }
}

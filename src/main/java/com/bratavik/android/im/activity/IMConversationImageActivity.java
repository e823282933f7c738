/*
 * Shows one chat image full screen, either decoded from the conversation's local image cache or
 * loaded over the network with Volley. onCreate reads the URL, the local flag and the conversation
 * id from the intent. It then prepares a request queue and, when a user is logged in, an
 * ImageLoader backed by the conversation's big-image cache. onResume draws the image each time,
 * onStop releases the decoded bitmap, and a tap on either image view closes the screen.
 */
package com.bratavik.android.im.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.bratavik.android.im.R;
import com.bratavik.android.im.cache.MessageCacheManager;
import com.bratavik.android.im.cache.MessageNetworkBigImageCache;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.manager.IMConversationManager;

import java.io.IOException;
import java.io.InputStream;

public class IMConversationImageActivity extends IMBaseActivity implements View.OnClickListener{

    public static final String INTENT_KEY_IMAGE_URL = "image_url";
    public static final String INTENT_KEY_IS_LOCAL = "is_local";
    public static final String INTENT_KEY_CONVERSATION_ID = "conversation_id";
    private ImageView imageView;
    private NetworkImageView imageViewNetwork;
    private String imageURL;
    private boolean isLocal;
    private String conversationID;
    private Bitmap bitmap;
    private RequestQueue mQueue;
    /**
     * True only when this activity created mQueue itself. onDestroy then stops that queue but
     * leaves the shared conversation queue running.
     */
    private boolean ownsQueue;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_activity_conversation_image);

        Intent intent = getIntent();
        imageURL = intent.getStringExtra(INTENT_KEY_IMAGE_URL);
        isLocal = intent.getBooleanExtra(INTENT_KEY_IS_LOCAL, false);
        conversationID = intent.getStringExtra(INTENT_KEY_CONVERSATION_ID);
        imageView = (ImageView) findViewById(R.id.content_img);
        imageViewNetwork = (NetworkImageView) findViewById(R.id.content_network_img);
        imageView.setOnClickListener(this);
        imageViewNetwork.setOnClickListener(this);

        mQueue = IMConversationManager.getInstance().getConversationQueue();
        if(mQueue == null){
            mQueue = Volley.newRequestQueue(this);
            ownsQueue = true;
        }

        // Without a logged-in user, imageLoader stays null and network images show the failure
        // drawable.
        IMLoginInfo loginUserInfo = IMAccountManager.getInstance().getLoginUser();
        if(loginUserInfo != null){
            MessageNetworkBigImageCache imageCache = MessageCacheManager.getInstance().getMessageBigImageCache(loginUserInfo.getUserID(), conversationID);
            imageLoader = new ImageLoader(mQueue, imageCache);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The bitmap is recycled on every stop, so onResume decodes it again through showImage.
        imageView.setImageDrawable(null);
        // Recycling happens after the view has dropped the bitmap, so the ImageView never draws a
        // recycled one.
        recycleBitmap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownsQueue && mQueue != null) {
            mQueue.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        showImage();
    }

    /**
     * The guard skips recycling when no local image was decoded or the bitmap is already recycled,
     * so repeated stops do no harm.
     */
    private void recycleBitmap(){
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            Log.d("test","------------------recycleBitmap");
        }
    }

    @Override
    public void onClick(View v) {
        super.finish();
    }

    /**
     * Only one of the two image views is visible at a time. In the local case, a null stream from
     * getImageCacheInputStream ends in the failure image. In the network case, the default image
     * shows while loading and the failure image shows on error.
     */
    private void showImage() {
        if (isLocal) {
            imageView.setVisibility(View.VISIBLE);
            imageViewNetwork.setVisibility(View.GONE);
            InputStream inputStream = getImageCacheInputStream(imageURL);
            resetImage(inputStream);
        } else {
            imageView.setVisibility(View.GONE);
            imageViewNetwork.setVisibility(View.VISIBLE);
            imageViewNetwork.setDefaultImageResId(R.drawable.im_message_default_photo);
            imageViewNetwork.setErrorImageResId(R.drawable.im_message_fail_photo_left);
            if (imageLoader != null) {
                imageViewNetwork.setImageUrl(imageURL, imageLoader);
            } else {
                imageViewNetwork.setImageResource(R.drawable.im_message_fail_photo_left);
            }
        }

    }

    /**
     * The bitmap field is replaced only when decoding succeeds, and a null decode result shows the
     * failure image. The stream is closed after decoding in both cases.
     */
    private void resetImage(InputStream inputStream) {
        if (inputStream != null) {
            Bitmap decoded = BitmapFactory.decodeStream(inputStream);

            if (decoded != null) {
                this.bitmap = decoded;
                imageView.setImageBitmap(decoded);
            } else {
                imageView.setImageResource(R.drawable.im_message_fail_photo_left);
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageResource(R.drawable.im_message_fail_photo_left);
        }

    }

    /**
     * Returns null unless the url, the conversation id and a logged-in user are all present.
     * Otherwise it asks the image cache kept for that user and conversation.
     */
    private InputStream getImageCacheInputStream(String url) {
        InputStream inputStream = null;
        IMLoginInfo info = IMAccountManager.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(conversationID) && info != null) {
            inputStream = MessageCacheManager.getInstance().getMessageImageCache(info.getUserID(), conversationID).getCacheInputStream(url);
        }
        return inputStream;
    }


}

/*
 * Shows a message image in one of two stacked children: a Volley NetworkImageView for remote URLs
 * and a plain ImageView for everything else. resetImage picks the path. Missing input or no
 * logged-in user shows the failure drawable locally. A URL starting with "http" is loaded through
 * the given ImageLoader with default and error placeholders. Any other URL is looked up in a
 * big-image cache, taken from the caller or else fetched per user id and message id from
 * MessageCacheManager. A hit is shown, and a miss falls back to the failure drawable.
 */
package com.bratavik.android.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.android.im.R;
import com.bratavik.android.im.cache.MessageCacheManager;
import com.bratavik.android.im.cache.MessageNetworkBigImageCache;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.manager.IMAccountManager;

/**
 * 用于显示ScrollImageView的View，支持未下载的远程图片和本地图片
 * <p/>
 */
public class ConversationScrollImageView extends RelativeLayout {

    private static final String TAG = "test";

    /**
     * Holds the last bitmap found in the cache. It is set only on a cache hit and is not cleared
     * by the other paths.
     */
    private Bitmap bitmap;

    private NetworkImageView contentImage;
    private ImageView contentImageLocal;

    public ConversationScrollImageView(Context context) {
        super(context);
        init(context);
    }

    public ConversationScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConversationScrollImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates into this view itself, so both child views exist before any call to resetImage.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_conversation_scroll_image_view, this);
        contentImageLocal = (ImageView) this.findViewById(R.id.content_img);
        contentImage = (NetworkImageView) this.findViewById(R.id.content_network_img);
    }


    /**
     * 重置ScrollImage外部无须做其他判断。 当url为网络图片、bitmap为空或者ScrollImage为空时，会显示默认图标
     *
     * @param url 图片的URL
     */
    public void resetImage(String url, String msgId, ImageLoader imageListener,
                           MessageNetworkBigImageCache bitmapCache) {
        // The user id from this login is used as a cache key below, so a null login is handled
        // like bad input.
        IMLoginInfo loginInfo = IMAccountManager.getInstance().getLastLoginUser();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(msgId) || imageListener == null || loginInfo == null) {
            // The network view is cleared as well as hidden, so a stale remote image cannot
            // reappear if it is shown again later.
            contentImage.setImageDrawable(null);
            contentImage.setVisibility(View.GONE);
            contentImageLocal.setVisibility(View.VISIBLE);
            contentImageLocal.setImageResource(R.drawable.im_message_fail_photo_left);
            return;
        }
        if(url.startsWith("http")) {
            contentImageLocal.setVisibility(View.GONE);
            contentImage.setVisibility(View.VISIBLE);
            // The default image shows while loading, and the error image replaces it if the
            // request fails.
            contentImage.setDefaultImageResId(R.drawable.im_message_default_photo);
            contentImage.setErrorImageResId(R.drawable.im_message_fail_photo_left);
            contentImage.setImageUrl(url, imageListener);
        }else{
            contentImage.setVisibility(View.GONE);
            contentImageLocal.setVisibility(View.VISIBLE);
            // The default image is set first and is then replaced by either the cached bitmap or
            // the failure image.
            contentImageLocal.setImageResource(R.drawable.im_message_default_photo);
            // A cache supplied by the caller wins. Otherwise one is obtained for this user and
            // message.
            MessageNetworkBigImageCache imageCache = bitmapCache;
            if (imageCache == null) {
                imageCache = MessageCacheManager.getInstance().getMessageBigImageCache(loginInfo.getUserID(), msgId);
            }
            // The lookup is keyed by the URL string itself, not by the message id.
            final Bitmap bitmap = imageCache.getBitmap(url);
            if (bitmap != null) {
                this.bitmap = bitmap;
                contentImageLocal.setImageBitmap(bitmap);
            } else {
                contentImageLocal.setImageResource(R.drawable.im_message_fail_photo_left);
            }
        }
    }
}

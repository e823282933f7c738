/*
 * Feeds a ViewPager with one large image page per URL in a conversation's image list. When a last
 * logged-in user exists, the constructor builds a big-image cache for that user and conversation,
 * plus a Volley ImageLoader over the chosen queue and that cache. Each page built in
 * instantiateItem receives the URL, the conversation ID, the loader and the cache. Taps on any
 * page go to one optional listener.
 */
package com.bratavik.android.im.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.ImageLoader;
import com.bratavik.android.im.cache.MessageCacheManager;
import com.bratavik.android.im.cache.MessageNetworkBigImageCache;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.manager.IMConversationManager;
import com.bratavik.android.im.widget.ConversationScrollImageView;

import java.util.List;

public class ConversationScrollImageAdapter extends PagerAdapter {
	
	private final static String TAG = "test";
	
	private Context mContext;
	
	private RequestQueue mQueue;
	
	private List<String> data;
	
	private ImageLoader imageLoader;
	
	private MessageNetworkBigImageCache cache;
	
	private OnConversationScrollImageViewListener imageListener;
	
	private String conversationID;
	
	public ConversationScrollImageAdapter(Context context, String conversationID, List<String> urls) {
		mContext = context;
		this.conversationID = conversationID;
		data = urls;
		// Reuses the conversation manager's queue when it has one, otherwise falls back to
		// the IM adapters' one shared queue.
		mQueue = IMConversationManager.getInstance().getConversationQueue();
		if(mQueue == null) {
			mQueue = MessageItemAdapter.getFallbackQueue(mContext);
		}
		// Without a last login user, imageLoader and cache stay null and are passed as null to
		// every page.
		IMLoginInfo info = IMAccountManager.getInstance().getLastLoginUser();
		if(info != null) {
			cache = MessageCacheManager.getInstance().getMessageBigImageCache(info.getUserID(), conversationID);
			imageLoader = new ImageLoader(mQueue, cache);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.d(TAG, "---------------ConversationScrollImageView destroyItem");
		// Pages are not reused: a destroyed page is removed from the container, and the next
		// instantiateItem builds a new view.
		if(object != null && object instanceof ConversationScrollImageView) {
			container.removeView((ConversationScrollImageView) object);
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ConversationScrollImageView imageView = new ConversationScrollImageView(mContext);
		// An out-of-range position still gets an empty page added to the container, so the pager
		// always receives a view for the key that is returned.
		if(data != null && position < data.size()) {
			imageView.resetImage(data.get(position), conversationID, imageLoader, cache);
		}
		container.addView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so a listener set after pages exist still
				// receives their clicks.
				if(imageListener != null) {
					imageListener.onImageViewClick();
				}
			}
		});
		return imageView;
	}
	
	public void setImageListener(
			OnConversationScrollImageViewListener imageListener) {
		this.imageListener = imageListener;
	}

	public interface OnConversationScrollImageViewListener {
		void onImageViewClick();
	}

}

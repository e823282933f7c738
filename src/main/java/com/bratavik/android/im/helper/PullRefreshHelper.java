/*
 * Supplies the extra loading row for a paged list adapter: it reports one more item than the data
 * holds while more pages remain, gives that last row a dedicated view type, and lazily creates one
 * ListLoadingItem each for header and footer, which are then reused on every call. The caller must
 * keep hasMore current through setHasMore, since both the count and the view type depend on it.
 */
package com.bratavik.android.im.helper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;

import com.bratavik.android.im.widget.ListLoadingItem;

public class PullRefreshHelper {
	/**
	 * Pull-type values passed to the constructor; only FOOTER enables the loading-row view type
	 * below.
	 */
	public static int HEADER = 1;
	public static int FOOTER = 0;
	public static int BOOT = 2;
	private static final String TAG = "test" ;
	private int pullType;
	private View headerView;
	private View footerView;
	private boolean hasMore;
	
	/**
	 * View type for the loading row; it defaults to 100 and should differ from the adapter's own
	 * types.
	 */
	private int footViewType = 100;
	
	public boolean isValidPageType(int viewType) {
		return viewType == this.footViewType;
	}
	
	public int getPageViewTypeCount() {
		return 1;
	}
	
	/**
	 *  SET FOOTVIEW TYPE
	 */
	public void setFootViewType(int footViewType) {
		this.footViewType = footViewType;
	}
	
	public PullRefreshHelper(int pullType) {
		this.pullType = pullType;
	}
	
	public View getFooterView(Context context) {
		if(footerView == null) {
			footerView = new ListLoadingItem(context);
		}
		return footerView;
	}
	
	public View getHeaderView(Context context) {
		if(headerView == null) {
			headerView = new ListLoadingItem(context);
		}
		return headerView;
	}
	
    /**
     * Adds one slot for the loading row when more pages exist, so 10 items with hasMore give 11,
     * and without it give 10.
     */
    public int getPageCount(int dataCount) {
        int count = dataCount;
        if (hasMore) {
            count += 1;
        }
        return count;
    }
    
	/**
	 * With count as the data count, the extra row sits at index count: for 10 items, position 10
	 * gets footViewType only when hasMore is true and pullType is FOOTER, and every other case
	 * returns IGNORE_ITEM_VIEW_TYPE.
	 */
	public int getPageItemViewType(int position, int count){
		if(!hasMore) {
		    return Adapter.IGNORE_ITEM_VIEW_TYPE;
		}else if(position == count && pullType == FOOTER) {
		    return this.footViewType;
		}else {
		    return Adapter.IGNORE_ITEM_VIEW_TYPE;
		}
	}
    
    public boolean isPageFooterType(int viewType) {
        return viewType == this.footViewType;
    }
	
	public void setHasMore(boolean hasMore) {
		Log.d(TAG, "PullRefreshHelper setHasMore=" + hasMore);
		this.hasMore = hasMore;
	}
	
}

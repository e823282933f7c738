/*
 * A page of ViewMyRecommendUserInfo rows with an extra blockChatRouter map. Each of its three
 * constructors forwards its leading arguments to the matching PagedResults constructor and then
 * stores the map. Whatever paging, sorting and filter details a caller supplies go straight to the
 * base class.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.lottery.core.models.PagedResults;

import java.util.HashMap;

public class ViewMyRecommendUserListData extends PagedResults<ViewMyRecommendUserInfo> {
    /**
     * The map reference itself is kept and returned, not a copy, so changes made through
     * getBlockChatRouter are seen by every holder of this object.
     */
    private HashMap<String, Object> blockChatRouter;

    public ViewMyRecommendUserListData(ItemList<ViewMyRecommendUserInfo> items, boolean hasMore, HashMap<String, Object> blockChatRouter) {
        super(items, hasMore);
        this.blockChatRouter = blockChatRouter;
    }

    public HashMap<String, Object> getBlockChatRouter() {
        return blockChatRouter;
    }

    public ViewMyRecommendUserListData(ItemList<ViewMyRecommendUserInfo> items, boolean hasMore, Integer pageIndex, Integer pageSize, HashMap<String, Object> blockChatRouter) {
        super(items, hasMore, pageIndex, pageSize);
        this.blockChatRouter = blockChatRouter;
    }

    public ViewMyRecommendUserListData(ItemList<ViewMyRecommendUserInfo> items, boolean hasMore, Integer pageIndex, Integer pageSize, String sortField, Integer sortOrder, DataPredicate filter, DataPredicate filter1, DataPredicate filter2, HashMap<String, Object> blockChatRouter) {
        super(items, hasMore, pageIndex, pageSize, sortField, sortOrder, filter, filter1, filter2);
        this.blockChatRouter = blockChatRouter;
    }
}

/*
 * A page of FollowerInfo entries that extends PagedResults and carries one extra blockChatRouter
 * map. Each of the three constructors forwards its arguments to the matching superclass
 * constructor and then stores the map. So each superclass form (items only, with page numbers, or
 * with sort, filter and search settings) gains the router as its last argument.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.lottery.core.models.PagedResults;

import java.util.HashMap;

public class FollowerListData extends PagedResults<FollowerInfo> {

    /**
     * Not final and has no setter, so only the constructors assign it; the map is kept by
     * reference, not copied.
     */
    private HashMap<String, Object> blockChatRouter;

    public FollowerListData(ItemList<FollowerInfo> items, boolean hasMore, HashMap<String, Object> blockChatRouter) {
        super(items, hasMore);
        this.blockChatRouter = blockChatRouter;
    }

    public HashMap<String, Object> getBlockChatRouter() {
        return blockChatRouter;
    }

    public FollowerListData(ItemList<FollowerInfo> items, boolean hasMore, Integer pageNo, Integer pageSize, HashMap<String, Object> blockChatRouter) {
        super(items, hasMore, pageNo, pageSize);
        this.blockChatRouter = blockChatRouter;
    }

    public FollowerListData(ItemList<FollowerInfo> items, boolean hasMore, Integer pageNo, Integer pageSize, String sortOrder, Integer sortField, DataPredicate filters, DataPredicate plainFilters, DataPredicate searchers, HashMap<String, Object> blockChatRouter) {
        super(items, hasMore, pageNo, pageSize, sortOrder, sortField, filters, plainFilters, searchers);
        this.blockChatRouter = blockChatRouter;
    }
}

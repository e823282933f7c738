package com.bratavik.android.ui.widgets.ptr;

import android.view.View;

/**
 * Decides whether a pull may start on a {@link PtrFrameLayout}, and starts the load once the pull
 * is released past the header. A pull that {@link #checkCanDoRefresh} allows is a refresh
 * ({@link PtrFrameLayout#isRefreshing()} is true during it); one that only
 * {@link #checkCanDoLoadMore} allows is a plain load.
 */
public interface PtrCheckHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onRefreshBegin(PtrFrameLayout frame);
}

/*
 * Shows a paged list of information authors, each row bound through InformationAuthorViewModel.
 * The base ItemListView drives loading: createDataSource supplies the request, createAdapter maps
 * each item to a row, and onViewCreated starts the first load right away, with no readiness check
 * against a parent.
 */
package com.bratavik.lottery.member.views.information;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.profile.InformationAuthorViewModel;
import com.bratavik.lottery.member.models.InformationAuthorInfo;
import com.bratavik.lottery.member.requests.InformationAuthorListRequest;

/**
 * Fragment to show the list of information authors.
 */
public class InformationAuthorListFragment
        extends ItemListView<InformationAuthorInfo, PagedResults<InformationAuthorInfo>> {

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator);
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator_no_full);
    }

    /**
     * Builds a new request on each call, with no author or other filter set.
     */
    @Override
    protected PagedDataSource<PagedResults<InformationAuthorInfo>> createDataSource() {
        return InformationAuthorListRequest.create();
    }

    @Override
    protected void onFirstPageLoaded(PagedResults<InformationAuthorInfo> results) {
        // Adds nothing to the base handling; unlike the article list, no share parameters are
        // posted on the event bus.
        super.onFirstPageLoaded(results);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested as soon as the view exists, and nothing else in this class
        // starts a load.
        loadFirstPage();
    }

    @Override
    protected ItemBindingAdapter<InformationAuthorInfo> createAdapter() {
        // Each row's view model is bound to the BR.item variable of the item layout; the position
        // argument is not used.
        return BindingAdapter.create(
                R.layout.information_author_list_item,
                BR.item,
                (position, info) -> new InformationAuthorViewModel(this, info),
                null
        );
    }
}

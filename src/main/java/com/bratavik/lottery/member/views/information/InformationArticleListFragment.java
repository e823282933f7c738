package com.bratavik.lottery.member.views.information;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.interfaces.Readiness;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.params.ActionWrapper;
import com.bratavik.lottery.member.params.ShareParams;
import com.bratavik.lottery.member.profile.InformationArticleViewModel;
import com.bratavik.lottery.member.models.InformationArticleInfo;
import com.bratavik.lottery.member.models.InformationArticleRecords;
import com.bratavik.lottery.member.requests.InformationArticleListRequest;

import rx.functions.Action0;

/**
 * Fragment to show information article items, optionally restricted to one author.
 */
public class InformationArticleListFragment extends ItemListView<InformationArticleInfo, InformationArticleRecords> {

    /**
     * The key carries the class name, so it stays distinct from
     * InformationColumnistHomePageFragment's key for the same author id.
     */
    private static final String AUTHOR_ID_KEY = "InformationArticleListFragment_authorId";

    private Readiness parentHost;
    private Integer authorId;

    /**
     * Set from the most recent ActionWrapper event and never cleared, so it runs again
     * after every later load, not only the load that event started.
     */
    private Action0 pendingRefresh;

    /**
     * Create the bundled arguments fragment new instance.
     *
     * @param authorId  The id of the author to query.
     */
    public static InformationArticleListFragment newInstance(Integer authorId) {
        InformationArticleListFragment fragment = new InformationArticleListFragment();
        fragment.setArguments(createArguments(authorId));
        return fragment;
    }

    /**
     * Create the information article list fragment arguments bundle.
     *
     * @param authorId  The id of the author to query.
     */
    public static Bundle createArguments(Integer authorId) {
        final Bundle bundle = new Bundle();

        // When the author id is null the key is left out, and onParseArguments then leaves
        // authorId null.
        if (authorId != null) {
            bundle.putInt(AUTHOR_ID_KEY, authorId);
        }

        return bundle;
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator);
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator_no_full);
    }

    @Override
    protected boolean canPullUp() {
        return false;
    }

    @Override
    protected void onLoadTerminated() {
        super.onLoadTerminated();

        // The call happens after super.onLoadTerminated(), so the base class has finished its own
        // handling before the callback runs.
        if (pendingRefresh != null) {
            pendingRefresh.call();
        }
    }

    @Override
    protected PagedDataSource<InformationArticleRecords> createDataSource() {
        return InformationArticleListRequest.create().setAuthorId(authorId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This is whatever TypeUtil returns for the parent fragment. A null value is handled in
        // onViewCreated and treated as "not ready".
        parentHost = TypeUtil.getInstance(Readiness.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        parentHost = null;
        super.onDetach();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // Saved state is read only when no arguments bundle was set.
        arguments = arguments != null ? arguments : savedInstanceState;

        if (arguments != null && arguments.containsKey(AUTHOR_ID_KEY)) {
            // authorId is written only when the key is present. Otherwise it stays null, and the
            // data source gets no author.
            authorId = arguments.getInt(AUTHOR_ID_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each refresh event stores its action and reloads the first page. The subscription ends
        // when the view is destroyed.
        getEventBus().ofType(ActionWrapper.class)
                .compose(this.bindUntilDestroyView())
                .subscribe(w -> {
                    pendingRefresh = w.getAction();
                    loadFirstPage();
                });

        final Readiness readiness = parentHost;

        // Load right away unless the parent host reports it is ready
        if (readiness == null || !readiness.isReady()) {
            loadFirstPage();
        }
    }

    @Override
    protected ItemBindingAdapter<InformationArticleInfo> createAdapter() {
        return BindingAdapter.create(
                R.layout.information_article_list_item,
                BR.item,
                (position, info) -> new InformationArticleViewModel(this, info, authorId == null),
                null
        );
    }

    @Override
    protected void onFirstPageLoaded(InformationArticleRecords records) {
        super.onFirstPageLoaded(records);
        // InformationColumnistHomePageFragment listens for ShareParams to fill its header and
        // share data, so every loaded batch updates that header.
        getEventBus().onNext(ShareParams.of(records.getEntrances(), records.getShareInfo(), records.getAuthorInfo()));
    }
}

/*
 * Shows a paged list of articles filtered by one integer article type, which is read from the
 * fragment arguments or, failing those, from saved state, and is then passed into the list
 * request. The PagedListFragment base drives the list: it calls createRequest for data, create to
 * build row holders and bind to fill them. When a row is tapped it calls onItemClicked, which
 * opens the detail screen for that article's id. articleType stays 0 when neither bundle carries
 * the key.
 */
package com.bratavik.lottery.member.views.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ServiceLocator;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.ArticleItemBinding;
import com.bratavik.lottery.member.models.ArticleInfo;
import com.bratavik.lottery.member.requests.ArticleListRequest;

public class ArticleListFragment extends PagedListFragment<ArticleListFragment.ArticleViewHolder, ArticleInfo, PagedResults<ArticleInfo>> {

    /**
     * One key is shared by createArguments, onParseArguments and onSaveInstanceState, so arguments
     * and saved state are read and written the same way.
     */
    private static final String TYPE_KEY = "TYPE";      //文章类型

    private int articleType = 0;

    /**
     * For example, newInstance(3) yields a fragment whose list request asks for article type 3.
     */
    public static ArticleListFragment newInstance(int type) {
        Bundle bundle = createArguments(type);
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Bundle createArguments(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        return bundle;
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // Saved state is consulted only when there is no arguments bundle at all; if arguments
        // exist but lack the key, saved state is ignored and the type stays 0.
        if (arguments == null) {
            arguments = savedInstanceState;
        }
        if (arguments != null) {
            if (arguments.containsKey(TYPE_KEY)) {
                articleType = arguments.getInt(TYPE_KEY);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current type so that a recreated fragment without arguments can recover it
        // through the fallback in onParseArguments.
        outState.putInt(TYPE_KEY, articleType);
    }

    @Override
    protected BasePagingLotteryRequest<PagedResults<ArticleInfo>, ?> createRequest() {
        // Builds a new request on each call, using whatever articleType holds at that moment.
        return ArticleListRequest.create().setArticleType(articleType);
    }

    @Override
    public ArticleViewHolder create(ViewGroup container) {
        // attachToRoot is false because the paging list adds the row view itself.
        return new ArticleViewHolder(LayoutInflater.from(container.getContext()).inflate(MemberResources.Layout.member_article_item, container, false));
    }

    @Override
    public void bind(ArticleViewHolder holder, ArticleInfo article, int position) {
        // Null items are skipped, so the holder keeps whatever article it was last bound to.
        if (article == null) {
            return;
        }
        holder.getBinding().setArticle(article);
    }

    @Override
    protected void onItemClicked(ArticleInfo article, int position) {
        if (article == null) {
            return;
        }
        // The intent factory is looked up through ServiceLocator at click time, and the detail
        // screen gets a fixed title plus the article id.
        startActivity(ServiceLocator.get(IntentFactory.class).newArticleDetailIntent(getString(MemberResources.Strings.member_article_detail_title), article.getArticleId()));
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    /**
     * Creates the data binding once per inflated row, so bind only swaps the article.
     */
    public static class ArticleViewHolder extends ViewHolder<View> {
        private final ArticleItemBinding binding;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            this.binding = ArticleItemBinding.bind(itemView);
        }

        public ArticleItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * Text shown by the base list when it has no items.
     */
    @Override
    protected CharSequence getEmptyTips() {
        return "暂无数据";
    }

}

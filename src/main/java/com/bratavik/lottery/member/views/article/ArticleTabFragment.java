/*
 * Hosts a tab strip and a view pager with one page per ArticleType constant, and each page is an
 * ArticleListFragment for that constant's integer type. onViewCreated sets the adapter on the
 * pager, links the tab layout to the pager, and then gives each generated tab a custom view that
 * shows the page title. Finally it selects the page at the ordinal of the fixed type field. Tab
 * order, page order and the selected index all follow ArticleType.values() order, so a pager
 * position equals a constant's ordinal.
 */
package com.bratavik.lottery.member.views.article;

import com.bratavik.lottery.core.views.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.pager.TabPagerAdapter;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.ArticleMainBinding;
import com.bratavik.lottery.member.defines.ArticleType;

import java.util.ArrayList;
import java.util.List;

public class ArticleTabFragment extends BaseFragment {

    /**
     * This is the initially selected tab; its ordinal is used directly as the pager position,
     * which works because the adapter lists values() in declaration order.
     */
    private final ArticleType type = ArticleType.ALL;

    private ArticleTabAdapter adapter;
    private ArticleMainBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_article_main, container, false);
        // The binding is kept so that onViewCreated can reach the pager and tab layout.
        binding = ArticleMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        adapter = new ArticleTabAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's count and titles, so the
        // custom-view loop below has to run after it.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                // createTabView returns null for an out-of-range position, and that null is passed
                // on to the tab as is.
                tab.setCustomView(adapter.createTabView(i));
            }
        }
        // Passing false jumps to the page without a scroll animation.
        binding.viewPager.setCurrentItem(type.ordinal(), false);
    }

    /**
     * This is an inner, non-static class because createTabView calls the enclosing fragment's
     * getActivity.
     */
    public class ArticleTabAdapter extends TabPagerAdapter {

        private final List<ArticleType> types;

        public ArticleTabAdapter(FragmentManager fm) {
            super(fm);
            this.types = new ArrayList<>();
            for (ArticleType type : ArticleType.values()) {
                this.types.add(type);
            }
        }

        public ArticleType getArticleType(int position) {
            // Positions outside 0 to size-1 give null, which callers turn into a null tab view,
            // fragment or title.
            if (position >= 0 && position < this.types.size()) {
                return this.types.get(position);
            }
            return null;
        }

        public View createTabView(int position) {
            ArticleType info = getArticleType(position);
            if (info == null) {
                return null;
            }
            // The view is inflated with a null parent, so layout attributes on the item's root
            // element are not applied here.
            View retval = LayoutInflater.from(getActivity()).inflate(MemberResources.Layout.core_tab_layout_item_tab, null);
            TextView title = (TextView) retval.findViewById(MemberResources.Id.core_tab_layout_item_tab_title);
            title.setText(getPageTitle(position));
            return retval;
        }

        @Override
        public int getCount() {
            return this.types.size();
        }

        @Override
        public Fragment getItem(int position) {
            ArticleType articleType = getArticleType(position);
            if (articleType == null) {
                return null;
            }
            // A new fragment is built per call, and it receives the constant's getType() value,
            // not its ordinal.
            return ArticleListFragment.newInstance(articleType.getType());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ArticleType articleType = getArticleType(position);
            return articleType != null ? articleType.getName() : null;
        }
    }
}

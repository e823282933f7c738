/*
 * Hosts a tabbed pager of notice lists, one NoticeListFragment per news category taken from the
 * shared basic data's query filter. onParseArguments first checks that this category config exists
 * and is not empty, closing the screen with an error message otherwise, and then reads an optional
 * category code. onViewCreated wires the indicator and the ViewPager through an IndicatorBinder
 * and selects the starting tab from that code or from the config's default index. The adapter
 * builds each page from its category's code and name.
 */
package com.bratavik.lottery.member.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.CategoryConfig;
import com.bratavik.lottery.core.models.CategoryItemConfig;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.indicator.FixedIndicatorView;
import com.bratavik.lottery.core.widgets.indicator.IndicatorBinder;
import com.bratavik.lottery.core.widgets.indicator.IndicatorPagerAdapter;
import com.bratavik.lottery.member.MemberResources;

public class NoticeMainFragment extends BaseFragment {

    /**
     * Position indexes directly into the categories list, so the page count, the titles and the
     * pages stay in step; pages are built through the child fragment manager passed in.
     */
    private class NoticePagerAdapter extends IndicatorPagerAdapter {

        private final ItemList<CategoryItemConfig> categories;

        private NoticePagerAdapter(FragmentManager manager, ItemList<CategoryItemConfig> categories) {
            super(manager, getActivity());
            this.categories = categories;
        }

        @Override
        public Fragment getItem(int position) {
            CodeNamePair category = this.categories.get(position);
            return NoticeListFragment.newInstance(category.getCode(), category.getName());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.categories.get(position).getName();
        }

        @Override
        public int getCount() {
            return categories.size();
        }
    }

    /**
     * The key carries a prefix, so it differs from the plain "CODE" key that NoticeListFragment
     * uses.
     */
    private static final String KEY_CODE = "NoticeMainFragment_CODE";

    private CategoryConfig config;

    private Integer code;

    public static Bundle createArguments(Integer code) {
        Bundle arguments = new Bundle();

        if (code != null) {
            arguments.putInt(KEY_CODE, code);
        }
        return arguments;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_notice_main, container, false);
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle argument) {
        super.onParseArguments(savedInstanceState, argument);

        // A missing news config, a null category list or an empty list all count as missing
        // config; the screen closes with a message and config stays null.
        if (BaseDataManager.getInstance().getBasicData().getQueryFilter().getNews() == null || BaseDataManager
                .getInstance().getBasicData().getQueryFilter().getNews().getCategories() == null || ItemList
                        .isNullOrEmpty(BaseDataManager.getInstance().getBasicData().getQueryFilter().getNews().getCategories())) {
            finish();
            showMessage(
                    String.format(getString(MemberResources.Strings.core_err_config_null), getString(MemberResources.Strings.core_announcement)));
            return;
        }

        this.config = BaseDataManager.getInstance().getBasicData().getQueryFilter().getNews();

        // A saved state bundle is preferred over the arguments, as in the list fragment.
        final Bundle args = savedInstanceState != null ? savedInstanceState : argument;
        if (args != null) {
            if (args.containsKey(KEY_CODE)) {
                this.code = args.getInt(KEY_CODE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.code != null) {
            outState.putInt(KEY_CODE, this.code);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // config is null only when the check in onParseArguments failed and the screen is already
        // closing.
        if (this.config == null) {
            return;
        }

        final FixedIndicatorView indicatorView = (FixedIndicatorView) view
                .findViewById(MemberResources.Id.member_notify_main_pager_indicator);

        final ViewPager viewPager = (ViewPager) view.findViewById(MemberResources.Id.member_notify_main_pager);

        final Integer defaultIndex = this.config.getDefaultIndex();
        final NoticePagerAdapter adapter = new NoticePagerAdapter(getChildFragmentManager(), this.config.getCategories());

        final IndicatorBinder binder = new IndicatorBinder(indicatorView, viewPager);
        binder.setAdapter(adapter);
        // The starting tab is selected with animation.
        binder.setCurrentItem(findCategoryIndex(defaultIndex), true);
    }

    /**
     * With no code, the config's default index (or 0 when that is null) is used as is. With a
     * code, the first category with a matching code wins and an unmatched code falls back to tab
     * 0; for example code 3 against categories coded 1, 3, 5 selects tab 1.
     */
    private int findCategoryIndex(Integer defaultIndex) {
        int position = 0;
        if (this.code == null) {
            position = defaultIndex != null ? defaultIndex : 0;
        } else {
            for (int i = 0; i < this.config.getCategories().size(); i++) {
                if (this.config.getCategories().get(i).getCode() == this.code) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }
}

/*
 * Shows one level of a category tree as a grid of buttons and routes each tap. The lottery type,
 * the node whose children are listed and the grid column count come from createArguments or saved
 * state. onParseArguments checks them, and onViewCreated uses them to set up the adapter. A tapped
 * child with no children of its own opens a basketball or football detail fragment with that child
 * as its config. A child that has children opens a new category screen through IntentFactory.
 */
package com.bratavik.lottery.database.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.database.R2;
import com.bratavik.lottery.database.binding.CategoryFragmentBinding;
import com.bratavik.lottery.database.fragment.basketball.BasketballFragment;
import com.bratavik.lottery.database.football.FootballTabsFragment;

public class DatabaseCategoryFragment extends BaseFragment {
    private static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    private static final String CATEGORY_CONFIG_KEY = "KEY_CATEGORY_ITEM_CONFIG";
    private static final String SPAN_COUNT_KEY = "KEY_SPAN_COUNT";
    private RecommendLotteryType lotteryType;
    private BasicData.DatabaseCategoryItemConfig categoryConfig;
    /**
     * Grid column count: 1 when the bundle lacks the key, and DatabasePagerFragment passes 4.
     */
    private int spanCount;
    private CategoryFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.Layouts.database_category_fragment, container, false);
        binding = CategoryFragmentBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle fragmentArgs, Bundle savedInstanceState) {
        super.onParseArguments(fragmentArgs, savedInstanceState);
        // Fragment arguments win over saved state; saved state is read only when no arguments were
        // set, and onSaveInstanceState writes it under the same keys.
        Bundle bundle = fragmentArgs == null ? savedInstanceState : fragmentArgs;
        if (bundle != null) {
            lotteryType = bundle.getParcelable(LOTTERY_TYPE_KEY);
            categoryConfig = bundle.getParcelable(CATEGORY_CONFIG_KEY);
            spanCount = bundle.getInt(SPAN_COUNT_KEY, 1);
        }
        // Falls back to Jczq whether the key was absent or createArguments skipped a null type, so
        // the sport check in the click handler has a type to test.
        if (lotteryType == null) {
            lotteryType = RecommendLotteryType.Jczq;
        }
        // A missing node, a missing child container or an empty child list only produces a message
        // here; onViewCreated repeats the same test and leaves the grid without an adapter, so
        // nothing is listed.
        if (categoryConfig == null || categoryConfig.getCategory() == null || ItemList.isNullOrEmpty(categoryConfig.getCategory().getCategories())) {
            showMessage("未找到配置项");
            return;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the resolved values, including the Jczq fallback, under the argument keys so
        // onParseArguments can read them back.
        outState.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        outState.putParcelable(CATEGORY_CONFIG_KEY, categoryConfig);
        outState.putInt(SPAN_COUNT_KEY, spanCount);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (categoryConfig != null && categoryConfig.getCategory() != null && !ItemList.isNullOrEmpty(categoryConfig.getCategory().getCategories())) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
            this.binding.recyclerView.setLayoutManager(gridLayoutManager);
            this.binding.recyclerView.setAdapter(new CategoryAdapter());
        }
    }

    public static DatabaseCategoryFragment newInstance(RecommendLotteryType lotteryType, BasicData.DatabaseCategoryItemConfig categoryConfig, Integer spanCount) {
        DatabaseCategoryFragment fragment = new DatabaseCategoryFragment();
        fragment.setArguments(createArguments(lotteryType, categoryConfig, spanCount));
        return fragment;
    }

    /**
     * A null lotteryType or spanCount is left out so the reader's fallbacks apply (Jczq, one
     * column); categoryConfig is always put, even when null.
     */
    public static Bundle createArguments(RecommendLotteryType lotteryType, BasicData.DatabaseCategoryItemConfig categoryConfig, Integer spanCount) {
        Bundle bundle = new Bundle();
        if (lotteryType != null) {
            bundle.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        }
        bundle.putParcelable(CATEGORY_CONFIG_KEY, categoryConfig);
        if (spanCount != null) {
            bundle.putInt(SPAN_COUNT_KEY, spanCount);
        }
        return bundle;
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            // Only reached for positions below getItemCount, which is nonzero only when the child
            // list passed the same null and empty checks, so this chain meets a populated list.
            final BasicData.DatabaseCategoryItemConfig config = categoryConfig.getCategory().getCategories().get(position);
            holder.getNameButton().setText(config.getName());
            holder.getNameButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A leaf child opens a detail fragment chosen by the sport of lotteryType,
                    // handing over the child in DatabaseCategoryItemFragment's argument format; a
                    // child that has its own children is opened as a new category screen.
                    if (config.getCategory() == null || ItemList.isNullOrEmpty(config.getCategory().getCategories())) {
                        if (lotteryType.getSportsType() == SportType.Basketball) {
                            startFragment(null, BasketballFragment.class, DatabaseCategoryItemFragment.createArguments(config));
                        } else {
                            startFragment(null, FootballTabsFragment.class, DatabaseCategoryItemFragment.createArguments(config));
                        }
                    } else {
                        startActivity(ServiceLocator.get(IntentFactory.class).newRecommendCategoryIntent(lotteryType, config, 1));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero whenever any link from node to child list is missing or the list is empty;
            // three children give three buttons.
            return categoryConfig == null || categoryConfig.getCategory() == null || ItemList.isNullOrEmpty(categoryConfig.getCategory().getCategories()) ? 0 : categoryConfig.getCategory().getCategories().size();
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R2.Layouts.database_category_item, parent, false);
            return new CategoryViewHolder(view);
        }
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private Button nameButton;

        public Button getNameButton() {
            return nameButton;
        }

        private CategoryViewHolder(View itemView) {
            super(itemView);
            // Binds the button inside the item layout that onCreateViewHolder inflates; each bind
            // replaces its text and click listener.
            nameButton = (Button) itemView.findViewById(R2.Ids.database_category_item_name);
        }
    }
}

/*
 * Holds the arguments and saved state for a home container screen: a lottery type, an integer
 * type, an optional profit order and the all-or-betting-station filter. newInstance packs these
 * with buildArguments, onParseArguments reads them back, and onSaveInstanceState writes the same
 * keys so a recreated fragment restores them. MainContainerAdapter defines a two-item list: a
 * header wrapping homeLayout and an empty placeholder view, each set to span the full width of a
 * staggered grid. The fragment only inflates its layout and attaches no list here.
 */
package com.bratavik.lottery.main.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.holder.BaseViewHolder;
import app.core.rx.StateObservable;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.main.widgets.HomeEntrancesLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeMainContainerFragment extends BaseFragment {


    /**
     * The public keys may be used by callers that build bundles. "TYPE" is written as a literal in
     * three places, and those places must stay matched.
     */
    public static final String KEY_RECOMMEND_LOTTERY_TYPE = "KEY_RECOMMEND_LOTTERY_TYPE";
    private static final String SCHEME_PROFIT_ORDER_BY = "SCHEME_PROFIT_ORDER_BY";
    public static final String KEY_RECOMMEND_TYPE = "KEY_RECOMMEND_TYPE";

    private Integer type;

    private static final CodeNamePair ALL_PAIR = new CodeNamePair(0, "全部");
    private static final CodeNamePair INVESTMENT_PAIR = new CodeNamePair(1, "投注站");
    private static final CodeNamePair DEFAULT_PAIR = ALL_PAIR;
    private static final ArrayList<CodeNamePair> PAIRS = new ArrayList<>(Arrays.asList(DEFAULT_PAIR, INVESTMENT_PAIR));

    private RecommendLotteryType recommendType;

    private Integer orderBy;
    private StateObservable<CodeNamePair> pairState;

    HomeEntrancesLayout homeLayout;

    /**
     * type is required. lotteryType and orderBy may be null, in which case their keys are left out
     * of the bundle.
     */
    public static HomeMainContainerFragment newInstance(RecommendLotteryType lotteryType, int type, Integer orderBy) {
        HomeMainContainerFragment fragment = new HomeMainContainerFragment();
        fragment.setArguments(buildArguments(lotteryType, type, orderBy));
        return fragment;
    }

    protected static Bundle buildArguments(RecommendLotteryType lotteryType, int type, Integer orderBy) {
        Bundle args = new Bundle();
        if (lotteryType != null)
            args.putParcelable(KEY_RECOMMEND_LOTTERY_TYPE, lotteryType);
        args.putInt("TYPE", type);
        if (orderBy != null)
            args.putInt(SCHEME_PROFIT_ORDER_BY, orderBy);
        return args;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.layout.main_fragment_home_main_container, container, false);
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {
        super.onParseArguments(args, savedInstanceState);
        // Saved state is read only when the fragment has no arguments.
        if (args == null) args = savedInstanceState;
        if (args != null) {
            // The containsKey checks leave fields null when keys are absent, and
            // onSaveInstanceState then skips those fields too.
            if (args.containsKey(KEY_RECOMMEND_LOTTERY_TYPE))
                recommendType = args.getParcelable(KEY_RECOMMEND_LOTTERY_TYPE);
            if (args.containsKey("TYPE"))
                this.type = args.getInt("TYPE");
            if (args.containsKey(SCHEME_PROFIT_ORDER_BY))
                this.orderBy = args.getInt(SCHEME_PROFIT_ORDER_BY);
            CodeNamePair pair = args.getParcelable(KEY_RECOMMEND_TYPE);
            if (pair != null)
                pairState = StateObservable.create(pair);
        }
        // Ensures pairState is set, so onSaveInstanceState can always write the filter.
        if (pairState == null)
            pairState = StateObservable.create(DEFAULT_PAIR);
    }


    public class MainContainerAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every item spans the full width of a staggered grid.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 0 is the entrances header.
            if(viewType == 0){
                // Wraps the homeLayout field as it stands when the holder is created.
                return new BaseViewHolder(homeLayout);
            }
            // Any other type, which here means position 1, gets an empty plain View.
            return new BaseViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes back only the fields that were parsed, matching the optional keys of
        // buildArguments.
        if (recommendType != null) {
            outState.putParcelable(KEY_RECOMMEND_LOTTERY_TYPE, recommendType);
        }
        if (type != null) {
            outState.putInt("TYPE", type);
        }
        if (orderBy != null) {
            outState.putInt(SCHEME_PROFIT_ORDER_BY, orderBy);
        }

        outState.putParcelable(KEY_RECOMMEND_TYPE, pairState.get());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

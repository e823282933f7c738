/*
 * Base list page for the contents of one betting scheme, loaded through the paged list base with a
 * scheme id taken from the arguments or the saved state. fragmentFor picks the concrete page class
 * from a lottery type, checked in order: isJj() or JcRank first, then traditional sports, then
 * digit; any other type, or null, gives null.
 */
package com.bratavik.lottery.betting.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

public abstract class SchemeContentDetailsFragment<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM, E extends PagedResults<ITEM>>
        extends PagedListFragment<VIEW_HOLDER, ITEM, E> {

    /**
     * Read under "SCHEME_ID" in onParseArguments, where arguments take priority over saved state,
     * and written back under the same key on save so it survives recreation.
     */
    protected int schemeId;

    public static Class<? extends Fragment> fragmentFor(LotteryType lotteryType) {
        if (lotteryType == null) {
            return null;
        }

        if (lotteryType.isJj() || lotteryType.equals(LotteryType.JcRank)) {
            return SchemeContentJjListFragment.class;
        }
        if (lotteryType.isTraditionSports()) {
            return SchemeContentTraditionSportsListFragment.class;
        }
        if (lotteryType.isDigit()) {
            return SchemeContentDigitFragment.class;
        }
        return null;
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无记录";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_scheme_content_details, container, false);
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        Bundle args = arguments == null ? savedInstanceState : arguments;
        schemeId = args.getInt("SCHEME_ID");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SCHEME_ID", schemeId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

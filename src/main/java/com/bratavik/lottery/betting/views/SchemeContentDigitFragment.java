/*
 * Lists the contents of a digit-lottery scheme: it loads pages by scheme id and draws each row
 * with DigitCellViews for the scheme's lottery type. That type is only known once a result
 * arrives. The result listener then sets lotteryType and, once per view, adds a column header row
 * and a divider to the list header. Rows are created and bound with whatever lotteryType holds at
 * that moment.
 */
package com.bratavik.lottery.betting.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.cells.DigitCellViews;
import com.bratavik.lottery.betting.cells.SchemeCellViews;
import com.bratavik.lottery.betting.models.SchemeContentDetailsDigit;
import com.bratavik.lottery.betting.models.SchemeContentDigitContent;
import com.bratavik.lottery.betting.requests.SchemeContentDetailsDigitRequest;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 数字彩方案详情Fragment
 */
public class SchemeContentDigitFragment extends SchemeContentDetailsFragment<DigitCellViews.Holder, SchemeContentDigitContent, SchemeContentDetailsDigit> {

    private LotteryType lotteryType;

    /**
     * Keeps repeated results from adding the header more than once per view; onDestroyView resets
     * it so a new view gets its own header.
     */
    private boolean headerAdded;

    @Override
    protected BasePagingLotteryRequest<SchemeContentDetailsDigit, ?> createRequest() {
        return SchemeContentDetailsDigitRequest.create().setSchemeId(schemeId);
    }

    private Subscription viewSubscription = Subscriptions.empty();

    @Override
    public void onDestroyView() {
        viewSubscription.unsubscribe();
        headerAdded = false;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout header = (LinearLayout) view.findViewById(R.id.betting_scheme_content_details_list_header);
        header.setVisibility(View.VISIBLE);

        final CompositeSubscription subscriptions = new CompositeSubscription();

        viewSubscription = subscriptions;


        // Builds the header only when run, so it uses the lotteryType the result listener has just
        // set.
        final Action0 addHeader = new Action0() {
            @Override
            public void call() {
                LinearLayout wrapper = new LinearLayout(getActivity());
                wrapper.setOrientation(LinearLayout.HORIZONTAL);
                DigitCellViews.populateHeader(getActivity(), wrapper, lotteryType);
                // 添加至列表头
                header.addView(wrapper, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                header.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, SchemeCellViews.DIVIDER_HEIGHT
                ));
            }
        };

        // Every result updates lotteryType, even after the header exists, but the header is not
        // rebuilt for a later type.
        subscriptions.add(resultObserver.values().subscribe(new Action1<SchemeContentDetailsDigit>() {
            @Override
            public void call(SchemeContentDetailsDigit details) {
                // 更新表头
                lotteryType = LotteryType.getLotteryType(details.getLotteryType());
                if (!headerAdded) {
                    headerAdded = true;
                    // 添加列表头部
                    addHeader.call();
                }
            }
        }));
    }

    /**
     * Each row gets a new horizontal white LinearLayout, filled by DigitCellViews for the current
     * lotteryType.
     */
    @Override
    public DigitCellViews.Holder create(ViewGroup parent) {
        // 包装成一个 LinearLayout 传递给 holder
        LinearLayout wrapper = new LinearLayout(getActivity());
        wrapper.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.setBackgroundColor(Color.WHITE);
        return DigitCellViews.createHolder(getActivity(), wrapper, lotteryType);
    }

    @Override
    public void bind(DigitCellViews.Holder holder, SchemeContentDigitContent data, int position) {
        DigitCellViews.bindHolder(getActivity(), holder, lotteryType, data);
    }
}

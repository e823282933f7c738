/*
 * Exposes value holders for sales data and for the miss item list, plus the lottery type they
 * belong to.
 */
package com.bratavik.lottery.betting.digit.contract;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.core.LotteryType;

import app.core.rx.ValueHolder;

public interface MissDataSource {
    ValueHolder<SalesData> getSalesData();

    ValueHolder<ItemList<MissItem>> getMissItems();

    LotteryType getLotteryType();
}

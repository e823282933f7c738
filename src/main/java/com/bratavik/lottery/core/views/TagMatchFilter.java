/*
 * Predicate matching a query filter item to a tag view: call returns true only when the item's key
 * and the view's tag are the same reference, since == compares identity, not equals.
 */
package com.bratavik.lottery.core.views;

import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.core.models.BasicData;

import rx.functions.Func1;

class TagMatchFilter implements Func1<BasicData.QueryFilterItem, Boolean> {

    final View.OnClickListener holder;

    final TextView tagView;

    TagMatchFilter(View.OnClickListener holder, TextView tagView) {
        this.holder = holder;
        this.tagView = tagView;
    }

    @Override
    public Boolean call(BasicData.QueryFilterItem filter) {
        return filter.getKey() == tagView.getTag();
    }
}

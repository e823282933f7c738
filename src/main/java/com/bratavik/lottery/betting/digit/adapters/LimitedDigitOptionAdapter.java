/*
 * Works like the general option adapter, but caps how many options can be picked in one of two
 * sections and shows no miss data. A boolean picks the section: first maps to index 0, otherwise
 * 1. The same boolean picks the cell background. Clicking an unselected option first counts the
 * optional and required entries already in that section of the current content. If that count is
 * at or above maxSelectCount, it shows a message and leaves the selection as it is.
 */
package com.bratavik.lottery.betting.digit.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.lottery.betting.digit.DigitResources;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.widgets.DigitOptionView;
import com.bratavik.lottery.betting.tracking.ClickTracker;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 可最多选择个数的数字彩号选项的适配器
 */
public class LimitedDigitOptionAdapter extends BaseAdapter {

    private final Context context;

    private final Selection selection;

    private final boolean isFirstSection;

    /**
     * option 实际所属的 section，根据输入的是否是第一区计算得出。
     */
    private final int optionSection;

    private final IDigitPlayType playType;

    private final IDigitOptions options;

    private final CompositeSubscription subscriptions;

    /**
     * Upper bound on optional plus required entries in optionSection. Reaching it blocks further
     * selections but not removals.
     */
    private final int maxSelectCount;

    public LimitedDigitOptionAdapter(Context context,
            Selection selection,
            IDigitPlayType playType,
            boolean isFirstSection,
            int maxSelectCount,
            CompositeSubscription subscriptions) {
        this.context = context;
        this.selection = selection;
        this.playType = playType;
        this.options = playType.getOptions();
        this.isFirstSection = isFirstSection;
        this.maxSelectCount = maxSelectCount;
        this.subscriptions = subscriptions;
        // Only indexes 0 and 1 can result, so later sections of a play type cannot be shown
        // through this adapter.
        this.optionSection = isFirstSection ? 0 : 1;
    }

    @Override
    public int getCount() {
        return options.getOptionCount(optionSection);
    }

    @Override
    public Object getItem(int position) {
        return options.getOption(IndexPath.create(optionSection, position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is reused when possible. The cell's previous subscriptions are removed from the
     * shared composite before its two new ones are added.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IndexPath indexPath = IndexPath.create(optionSection, position);
        final DigitOptionView optionView = convertView instanceof DigitOptionView ? (DigitOptionView) convertView : new DigitOptionView(context);
        final CompositeSubscription cellSubscriptions = DigitOptionAdapter.renewCellSubscriptions(optionView, subscriptions);
        // Set on every bind because this adapter has no miss source and never sets miss text.
        optionView.setIsHaveMiss(false);
        optionView.setOptionBackground(context.getResources().getDrawable(
                isFirstSection ? DigitResources.Drawables.betting_digit_two_selection_first_selection_option_bg : DigitResources.Drawables.betting_digit_two_selection_second_selection_option_bg));
        optionView.setOption(options.getOption(indexPath));
        cellSubscriptions.add(selection.contentObservable().startWith(selection.getContent()).subscribe(new Action1<Content>() {
            @Override
            public void call(Content content) {
                optionView.setOptionState(content.getState(indexPath));
            }
        }));
        cellSubscriptions.add(RxView.clicks(optionView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The check runs only for an unselected option, so a full section can still be
                // deselected. Example: with maxSelectCount 16, 12 optional and 4 required give 16
                // >= 16. The message then names the line and the limit, and the handler returns
                // before tracking or toggling.
                if (!selection.isSelected(indexPath)) {
                    final int optionCount = selection.getContent().getOptionalArray(optionSection).size();
                    final int requiredCount = selection.getContent().getRequiredArray(optionSection).size();
                    if (optionCount + requiredCount >= maxSelectCount) {
                        AppUtil.showMessage(context, String.format("%s不能超过%d个", playType.getLineName(optionSection), maxSelectCount));
                        return;
                    }
                }
                ClickTracker.track();
                selection.toggle(indexPath);
            }
        }));

        return optionView;
    }
}

/*
 * Binds the options of section 0 to rectangular cells that also show a prize line for each option.
 * As in the general option adapter, each bind renews the cell's subscription composite and then
 * adds three bindings: selection state, click toggling and miss text, all held in the caller's
 * composite. Later sections of the play type are never listed here.
 */
package com.bratavik.lottery.betting.digit.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.DigitResources;
import com.bratavik.lottery.betting.digit.calc.DigitTextFormatter;
import com.bratavik.lottery.betting.digit.contract.MissDataSource;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.widgets.RectDigitOptionView;
import com.bratavik.lottery.betting.tracking.ClickTracker;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RectDigitOptionAdapter extends BaseAdapter {

    private final Context context;

    private final Selection selection;

    private final IDigitPlayType playType;

    private final IDigitOptions options;

    /**
     * Indexed by list position in getView, so it needs at least getOptionCount(0) entries or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    private final int[] prizes;

    private final MissDataSource missSource;

    private final CompositeSubscription subscriptions;

    public RectDigitOptionAdapter(Context context, Selection selection, IDigitPlayType playType, int[] prizes, MissDataSource missSource,
            CompositeSubscription subscriptions) {
        this.context = context;
        this.selection = selection;
        this.playType = playType;
        this.options = playType.getOptions();
        this.prizes = prizes;
        this.missSource = missSource;
        this.subscriptions = subscriptions;
    }

    @Override
    public int getCount() {
        // Section is fixed at 0, and getItem and getView use the same section, so counts and
        // lookups agree.
        return options.getOptionCount(0);
    }

    @Override
    public Object getItem(int position) {
        return options.getOption(IndexPath.create(0, position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IndexPath indexPath = IndexPath.create(0, position);
        // convertView is reused when possible. The cell's previous subscriptions are removed from
        // the shared composite before its three new ones are added.
        final RectDigitOptionView optionView = convertView instanceof RectDigitOptionView ? (RectDigitOptionView) convertView : new RectDigitOptionView(context);
        final CompositeSubscription cellSubscriptions = DigitOptionAdapter.renewCellSubscriptions(optionView, subscriptions);
        optionView.setOption(options.getOption(indexPath));
        // The prize is the format argument of a string resource, so the resource decides how the
        // number is shown.
        optionView.setDesc(context.getString(DigitResources.Strings.betting_digit_option_prize, prizes[position]));
        cellSubscriptions.add(selection.contentObservable().startWith(selection.getContent()).subscribe(new Action1<Content>() {
            @Override
            public void call(Content content) {
                optionView.setOptionState(content.getState(indexPath));
            }
        }));
        // Unlike the limited adapter, clicks toggle with no cap on how many options are picked.
        cellSubscriptions.add(RxView.clicks(optionView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ClickTracker.track();
                selection.toggle(indexPath);
            }
        }));
        // The current miss list from get() is emitted first so the text appears at once; later
        // emissions refresh it.
        cellSubscriptions.add(missSource.getMissItems().startWith(missSource.getMissItems().get()).subscribe(new Action1<ItemList<MissItem>>() {
            @Override
            public void call(ItemList<MissItem> missItems) {
                optionView.setMissText(DigitTextFormatter.getMissValueText(missItems, playType.getId(), indexPath));
            }
        }));

        return optionView;
    }
}

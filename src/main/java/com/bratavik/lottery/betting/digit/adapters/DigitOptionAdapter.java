/*
 * Binds one section of a digit play type's options to grid cells: each cell shows an option,
 * reflects its selection state, toggles it on click and shows that option's miss text. getView
 * puts a cell's three Rx subscriptions into a per-cell composite, which is itself held in a
 * composite owned by the caller, so unsubscribing that outer composite ends every cell binding.
 * renewCellSubscriptions is also used by the other adapters in this package. It must run before a
 * reused cell gets new subscriptions.
 */
package com.bratavik.lottery.betting.digit.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.calc.DigitTextFormatter;
import com.bratavik.lottery.betting.digit.contract.MissDataSource;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.widgets.DigitOptionView;
import com.bratavik.lottery.betting.tracking.ClickTracker;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class DigitOptionAdapter extends BaseAdapter {

    private final Context context;

    private final Selection selection;

    /**
     * Section index used for counting, lookup and every cell's IndexPath, paired with the list
     * position.
     */
    private final int section;

    private final IDigitPlayType playType;

    private final IDigitOptions options;

    private final MissDataSource missSource;

    /**
     * Owned by the caller; each bound cell adds its own composite here, and this adapter never
     * unsubscribes it as a whole.
     */
    private CompositeSubscription subscriptions;

    public DigitOptionAdapter(Context context, Selection selection, IDigitPlayType playType, int section, MissDataSource missSource,
            CompositeSubscription subscriptions) {
        this.context = context;
        this.selection = selection;
        this.playType = playType;
        this.options = playType.getOptions();
        this.section = section;
        this.missSource = missSource;
        this.subscriptions = subscriptions;
    }

    @Override
    public int getCount() {
        return options.getOptionCount(section);
    }

    @Override
    public Object getItem(int position) {
        return options.getOption(IndexPath.create(section, position));
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not follow an option if the option list changes.
        return position;
    }

    /**
     * Removes a reused cell's previous subscriptions (kept on its tag) from the adapter's shared
     * composite, and gives the cell a new composite there for its bindings.
     */
    static CompositeSubscription renewCellSubscriptions(View cell, CompositeSubscription subscriptions) {
        // The tag holds the composite made by the previous bind of this view. In RxJava 1
        // CompositeSubscription.remove also unsubscribes it, so the old state, click and miss
        // bindings stop driving the view. A tag of any other type is simply overwritten.
        if (cell.getTag() instanceof Subscription) {
            subscriptions.remove((Subscription) cell.getTag());
        }
        CompositeSubscription cellSubscriptions = new CompositeSubscription();
        cell.setTag(cellSubscriptions);
        subscriptions.add(cellSubscriptions);
        return cellSubscriptions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IndexPath indexPath = IndexPath.create(section, position);
        // convertView is reused when possible. The cell's previous subscriptions are removed from
        // the shared composite before its three new ones are added.
        final DigitOptionView optionView = convertView instanceof DigitOptionView ? (DigitOptionView) convertView : new DigitOptionView(context);
        final CompositeSubscription cellSubscriptions = renewCellSubscriptions(optionView, subscriptions);
        optionView.setOption(options.getOption(indexPath));
        // startWith emits the current content first, so the state is set during binding and not
        // only on the next selection change.
        cellSubscriptions.add(selection.contentObservable().startWith(selection.getContent()).subscribe(new Action1<Content>() {
            @Override
            public void call(Content content) {
                optionView.setOptionState(content.getState(indexPath));
            }
        }));
        cellSubscriptions.add(RxView.clicks(optionView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ClickTracker.track();
                selection.toggle(indexPath);
            }
        }));
        // get() supplies the current miss list as the first emission, and later emissions refresh
        // the text. The formatter looks the value up by play type id and index path.
        cellSubscriptions.add(missSource.getMissItems().startWith(missSource.getMissItems().get()).subscribe(new Action1<ItemList<MissItem>>() {
            @Override
            public void call(ItemList<MissItem> missItems) {
                optionView.setMissText(DigitTextFormatter.getMissValueText(missItems, playType.getId(), indexPath));
            }
        }));
        return optionView;
    }
}

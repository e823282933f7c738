/*
 * Base for category detail screens: it reads one category config, shows its name in a page header,
 * and owns the season value that child data fragments read and write through SeasonProvider. When
 * the season changes, the title becomes the season followed by the name. Tapping the season area
 * posts a SeasonSelectEvent on the event bus, and DatabaseDataFragment handles it by opening a
 * season picker anchored to that view.
 */
package com.bratavik.lottery.database.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.core.events.Event;
import app.core.rx.StateObservable;

import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.database.R2;
import com.bratavik.lottery.database.interfaces.SeasonProvider;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public abstract class DatabaseCategoryItemFragment extends BaseFragment implements SeasonProvider {
    private static final String CONFIG_KEY = "KEY_CATEGORY_ITEM_CONFIG";
    /**
     * Shared with child fragments through getSeasonSubject; they set it after loading data or
     * picking a season.
     */
    private StateObservable<String> seasonSubject = StateObservable.create();

    public static class SeasonSelectEvent implements Event {
        /**
         * Header view that the picker popup anchors to.
         */
        private final View view;

        private SeasonSelectEvent(View view) {
            this.view = view;
        }

        public static SeasonSelectEvent create(View v) {
            return new SeasonSelectEvent(v);
        }

        public View getView() {
            return view;
        }
    }

    @Override
    public StateObservable<String> getSeasonSubject() {
        return seasonSubject;
    }

    protected BasicData.DatabaseCategoryItemConfig config;

    public static Bundle createArguments(BasicData.DatabaseCategoryItemConfig config) {
        Bundle args = new Bundle();
        args.putParcelable(CONFIG_KEY, config);
        return args;
    }

    @Override
    protected void onParseArguments(Bundle fragmentArgs, Bundle savedInstanceState) {
        super.onParseArguments(fragmentArgs, savedInstanceState);
        // A missing config is not replaced with a default; onViewCreated closes the screen
        // instead.
        Bundle bundle = fragmentArgs == null ? savedInstanceState : fragmentArgs;
        if (bundle != null) {
            config = bundle.getParcelable(CONFIG_KEY);
        }
        if (config == null) {
            showMessage("未找到配置项");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CONFIG_KEY, config);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (config == null) {
            finish();
            return;
        }
        final PublishSubject<Event> eventBus = getEventBus();
        View backView = view.findViewById(R2.Ids.core_header_button_left);
        final TextView title = (TextView) view.findViewById(R2.Ids.bratavik_ui_page_header_title);
        final View seasonSelectView = view.findViewById(R2.Ids.header_season);
        title.setText(config.getName());
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each emitted season rewrites the header: season "S1" with name "League" gives "S1
        // League". The subscription ends with the view.
        seasonSubject.compose(this.<String>bindUntilDestroyView()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                title.setText(s + " " + config.getName());
            }
        });
        seasonSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the tapped view rather than a season, so the listener can position its
                // popup against it.
                eventBus.onNext(SeasonSelectEvent.create(seasonSelectView));
            }
        });
    }
}

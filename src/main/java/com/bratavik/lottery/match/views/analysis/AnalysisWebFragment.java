/*
 * Shows match analysis as a web page and reloads it on a shared event bus signal. newInstance
 * stores the page URL plus a column code in the fragment arguments, and onParseArguments or the
 * saved state restores that code. The host activity, as AnalysisMatchSource, holds the currently
 * selected column, and a NoParams event refreshes the page only while that column equals this
 * fragment's code. The event subscription lives from onViewCreated to onDestroyView.
 */
package com.bratavik.lottery.match.views.analysis;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.lottery.core.params.NoParams;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.contracts.AnalysisMatchSource;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class AnalysisWebFragment extends WebFragment {
    private static final String COLUMN_CODE_KEY = "ANALYSIS_COLUMN_CODE";
    /**
     * Taken from the host activity in onAttach and cleared in onDetach, so it is only usable while
     * attached.
     */
    private AnalysisMatchSource viewModel;
    /**
     * Defaults to 0 when neither the arguments nor the saved state carry a code.
     */
    private int columnCode;
    /**
     * Starts empty so onDestroyView can unsubscribe even if onViewCreated never ran.
     */
    private Subscription subscription = Subscriptions.empty();

    public static AnalysisWebFragment newInstance(String url, int columnCode) {
        AnalysisWebFragment fragment = new AnalysisWebFragment();
        Bundle arguments = BaseWebFragment.createArguments(url, false, true);
        arguments.putInt(COLUMN_CODE_KEY, columnCode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = TypeUtil.getInstance(AnalysisMatchSource.class, activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MatchResources.LayoutRes.match_analysis_web, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here, before onDetach nulls viewModel, keeps the event handler from
        // reading a null viewModel after the view is gone.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        viewModel = null;
        super.onDetach();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedState) {
        super.onParseArguments(arguments, savedState);
        // Arguments win over saved state. The saved state is only used when no arguments were set.
        Bundle args = arguments != null ? arguments : savedState;
        if (args != null) {
            columnCode = args.getInt(COLUMN_CODE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the column code comes back through onParseArguments when the fragment is
        // recreated.
        outState.putInt(COLUMN_CODE_KEY, columnCode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Observable eventBus = getEventBus();
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;
        if (eventBus != null) {
            compositeSubscription.add(eventBus.ofType(NoParams.class)
                    .subscribe((param) -> {
                        // Refreshes only when the selected column equals this fragment's code. For
                        // example, with columnCode 3, a selected value of 3 refreshes, while 2 or
                        // null ignores the event.
                        if (viewModel.getIntegerSource().get() != null && viewModel.getIntegerSource().get().equals(columnCode)) {
                            refresh();
                        }
                    }));
        }
        // Runs after the event subscription exists, so the page starts loading once the view is
        // ready.
        load();
    }

    @Override
    protected boolean showProgressDialog() {
        return false;
    }

    @Override
    protected boolean setWebOnStart() {
        return false;
    }
}

/*
 * Shows a grouped, paged list of result records for one lottery type, read from the "TYPE"
 * argument, with a floating group-title bar over the list. The title bar's right side has a date
 * filter and a favorites toggle. Each one updates a field that createDataSource reads, then calls
 * refresh, so the next request carries the new filter. The match dates offered in the filter
 * dialog come from the first page of each load. The favorites toggle needs a signed-in user;
 * otherwise it starts sign-in, and onActivityResult refreshes if the login succeeded.
 */
package com.bratavik.lottery.results.views;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.recycler.adapters.GroupBindingAdapter;
import com.bratavik.android.ui.recycler.adapters.ViewModelBindingAdapter;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.SelectableItemListView;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.results.BR;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.jj.JjResultViewModel;
import com.bratavik.lottery.results.models.JjResultData;
import com.bratavik.lottery.results.models.JjResultItem;
import com.bratavik.lottery.results.requests.JjResultListRequest;

import java.util.ArrayList;

import rx.functions.Action2;

public class JjResultFragment extends SelectableItemListView<JjResultItem, JjResultData> implements
        TitleBarButtons {
    /**
     * Used both to show the date dialog and to recognise its events in handleDialogEvent, so the
     * two uses must stay equal.
     */
    private static final String FILTER_DIALOG_TAG = "DIALOG_TAG_FILTER";

    /**
     * Static, so one request code is allocated per class load and shared by every instance;
     * onActivityResult matches on it.
     */
    private static final int loginRequestCode = BaseFragment.newRequestCode();
    /**
     * Set in onParseArguments and read by createDataSource, the adapter's view models and
     * onSaveInstanceState.
     */
    private LotteryType lotteryType;
    /**
     * Written only by the favorites toggle and read by createDataSource on each refresh.
     */
    private ValueHolder<Boolean> favoritesOnly = ValueHolder.create();

    /**
     * Holds no date until the filter dialog is opened or an option is chosen; while it is null, no
     * date code is sent.
     */
    private ValueHolder<CodeNamePair> selectedMatchDate = ValueHolder.create();
    /**
     * Replaced only when a first page brings a non-empty date list, so an empty page keeps the
     * previous dates.
     */
    private ArrayList<CodeNamePair> matchDates;

    /**
     * Groups records by their group title and wraps each one in a view model that also receives
     * this fragment, the activity and the lottery type.
     */
    class JjResultAdapter extends ViewModelBindingAdapter<JjResultItem, JjResultViewModel> {

        /**
         * Optional extra binding step that runs after the default child binding; createAdapter
         * passes null, so here it is skipped.
         */
        private final Action2<ViewDataBinding, JjResultItem> bindAction;

        public JjResultAdapter(Action2<ViewDataBinding, JjResultItem> bindAction) {
            super(ResultsResources.Layout.result_jj_item, BR.viewModel);

            this.bindAction = bindAction;
        }

        @Override
        protected String getGroupId(JjResultItem record) {
            // Records with equal titles share a group, and the floating bar shows this same title.
            return record.getGroupTitle();
        }

        @Override
        protected JjResultViewModel toViewModel(final JjResultItem data) {
            return new JjResultViewModel(JjResultFragment.this, data, getActivity(), lotteryType
                    .getSportType(), lotteryType);
        }

        @Override
        protected void bindChild(ViewDataBinding binding, int position, int itemPosition) {
            // The default binding runs first, so the callback can override what it set.
            super.bindChild(binding, position, itemPosition);

            JjResultItem model = getChild(position, itemPosition);
            if (bindAction != null) {
                bindAction.call(binding, model);
            }
        }

    }

    /**
     * The given id is stored as the "TYPE" argument and later resolved to a lottery type.
     */
    public static JjResultFragment newInstance(final int id) {
        final JjResultFragment fragment = new JjResultFragment();
        fragment.setArguments(createArguments(id));
        return fragment;
    }

    /**
     * Turns the match dates into dialog options keyed by date code, marks the current selection,
     * and targets this fragment so the choice arrives in handleDialogEvent. With no dates, the
     * dialog opens empty with nothing selected. If no date was chosen yet, the first date becomes
     * the selection; for example, dates [A, B] mark A. This does not refresh the list.
     */
    private void showFilterDialog() {
        ArrayList<KeyValueInfo> options = new ArrayList<KeyValueInfo>();
        KeyValueInfo selectedOption = null;
        if (!ListUtil.isEmpty(matchDates)) {
            if (selectedMatchDate.get() == null) {
                selectedMatchDate.set(matchDates.get(0));
            }
            for (CodeNamePair codeNamePair : matchDates) {
                KeyValueInfo item = new KeyValueInfo(codeNamePair.getCode(), codeNamePair.getName());
                options.add(item);
                if (codeNamePair.equals(selectedMatchDate.get())) {
                    selectedOption = item;
                }
            }
        }
        final DialogFragment dialogFragment =
                OptionsDialogFragment.OptionsDialogBuilder.create(DirectionType.Bottom, null,
                        options, selectedOption).build();
        dialogFragment.setTargetFragment(this, 0);
        // The fragment manager is null when the fragment is detached, and then no dialog is shown.
        if (null != getFragmentManager()) {
            dialogFragment.show(getFragmentManager(), FILTER_DIALOG_TAG);
        }
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), ResultsResources.Drawable.core_list_separator);
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(),
                ResultsResources.Drawable.core_list_wide_separator);
    }

    /**
     * Built again on each refresh, so it captures the current type, favorites flag and date code;
     * a null selection sends a null code.
     */
    @Override
    protected PagedDataSource<JjResultData> createDataSource() {
        return JjResultListRequest.create()
                .setLotteryType(lotteryType.getId())
                .setMyFavorited(favoritesOnly.get())
                .setMatchDateCode(
                        selectedMatchDate.get() == null ? null : selectedMatchDate.get().getCode());
    }

    @Override
    public View createLeftButton(Context context) {
        return HeaderViews.createBackButton(context, () -> finish());
    }

    @Override
    public View createRightButton(Context context) {
        // One inflated header holds both the favorites toggle and the date button, and it is
        // returned as the right button.
        View headerView = View.inflate(context, ResultsResources.Layout.result_jj_header, null);
        View collect = headerView.findViewById(ResultsResources.Id.result_header_collect);
        ImageButton date = (ImageButton) headerView.findViewById(ResultsResources.Id.result_header_date);

        date.setOnClickListener(v -> {
            showFilterDialog();
        });

        // The toggle's selected state is the source of the favorites flag: tapping an unselected
        // toggle sets both to true and refreshes. When signed out, the state is left unchanged and
        // sign-in starts instead.
        collect.setOnClickListener(v -> {
            if (UserSession.getInstance().isLoggedIn()) {
                v.setSelected(!v.isSelected());
                favoritesOnly.set(v.isSelected());
                refresh();
            } else {
                startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(),
                        loginRequestCode);
            }
        });
        return headerView;
    }

    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
        OptionsDialogFragment.OptionSelection selection;
        // Only events from the date dialog are handled here; events from other dialogs go to the
        // base class.
        if (FILTER_DIALOG_TAG.equals(dialogFragment.getTag())) {
            if (OptionsDialogFragment.OptionSelection.class.isInstance(event)) {
                selection = OptionsDialogFragment.OptionSelection.class.cast(event);
                dialogFragment.dismiss();

                if (!ListUtil.isEmpty(matchDates)) {
                    for (CodeNamePair codeNamePair : matchDates) {
                        // Option keys were built from date codes in showFilterDialog, so the key
                        // is cast back to Integer and compared with each code. A match stores that
                        // date and refreshes.
                        if ((Integer) (selection.getOption().getKey()) == codeNamePair.getCode()) {
                            selectedMatchDate.set(codeNamePair);
                            refresh();
                        }
                    }
                }
            }

        } else {
            super.handleDialogEvent(dialogFragment, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes only after a successful sign-in and leaves the favorites toggle as it was.
        if (loginRequestCode == requestCode) {
            if (UserSession.getInstance().isLoggedIn()) {
                refresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // Falls back to the saved state, where onSaveInstanceState wrote the same key; if the key
        // is missing, -1 is looked up.
        final Bundle args = arguments != null ? arguments : savedInstanceState;
        int type = args != null && args.containsKey("TYPE") ? args.getInt("TYPE") : -1;
        lotteryType = LotteryType.getLotteryType(type);
        // The fragment closes itself when the type does not resolve.
        if (lotteryType == null) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onParseArguments can restore the type when the arguments are absent.
        outState.putInt("TYPE", lotteryType.getId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the first page once the list has been laid out.
        refreshOnFirstLayout();
    }

    public static Bundle createArguments(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("TYPE", type);
        return arguments;
    }
    
    @Override
    protected void onFirstPageLoaded(JjResultData result) {
        super.onFirstPageLoaded(result);
        if (result != null && !ItemList.isNullOrEmpty(result.getMatchDates())) {
            matchDates = result.getMatchDates().toList();
        }

        // 更新悬浮bar数据
        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        // Syncs the floating bar with the first visible row by indexing the records directly; for
        // example, first visible position 3 out of 10 records shows record 3's group title. It is
        // skipped when the bar is not bound yet, no row is visible (-1), or the position lies past
        // the records.
        if (groupTitleView != null) {
            if (position >= 0 && result != null && !ItemList.isNullOrEmpty(result.getRecords())
                    && position < result.getRecords().size()) {
                groupTitleView.setText(result.getRecords().get(position).getGroupTitle());
            }
        }
    }

    @Override
    protected GroupBindingAdapter<JjResultItem> createAdapter() {
        return new JjResultAdapter(null);
    }

    /**
     * Null until bindSuspendBar runs, which is why onFirstPageLoaded checks it.
     */
    private TextView groupTitleView;

    /**
     * Keeps the bar's title view so that later page loads can update its text.
     */
    @Override
    protected void bindSuspendBar(View bar, int groupPosition) {
        super.bindSuspendBar(bar, groupPosition);
        // 悬浮bar title
        groupTitleView = (TextView) bar.findViewById(R2.DialogButtonIds.bratavik_ui_recycler_group_title);
    }
}

/*
 * Shows a grouped, paged list of match scores for one sport. Pages come from an
 * InformationScoreRequest built from the sport id and the selected match names, which are read
 * from the arguments or from saved state. When the first page arrives, the fragment records the
 * first record's schedule id, the match types and the hot matches, and the
 * IInformationScoreDataSource getters return these. Each loaded page posts a ToggleBinding on the
 * event bus that is true unless ScoreMatchRenderer reports every match in that page completed. The
 * recorded schedule id is turned into an adapter position that counts group headers. The today
 * button scrolls to that position, and the scroll listener shows the button with an up or down
 * arrow whenever that item is off screen.
 */
package com.bratavik.lottery.match.information2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.models.Group;
import com.bratavik.android.ui.recycler.adapters.GroupBindingAdapter;
import com.bratavik.android.ui.recycler.adapters.ViewModelBindingAdapter;
import com.bratavik.android.ui.holder.BindingViewHolder;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.SelectableItemListView;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.match.BR;
import com.bratavik.lottery.match.R;
import com.bratavik.lottery.match.binding.ToggleBinding;
import com.bratavik.lottery.match.information.InformationScoreListBinding;
import com.bratavik.lottery.match.models.IInformationScoreDataSource;
import com.bratavik.lottery.match.models.InformationScoreData;
import com.bratavik.lottery.match.models.MatchTypeInfo;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.requests.InformationScoreRequest;
import com.bratavik.lottery.match.score.ScoreMatchRenderer;
import com.bratavik.lottery.match.scoreview.ScoreItemViewModel;

import java.util.Iterator;
import java.util.List;

public class InformationScoreListFragment extends SelectableItemListView<ScoreInfo, InformationScoreData> implements IInformationScoreDataSource {
    /**
     * Bundle key for the matchNames array, used both in the creation arguments and in the saved
     * instance state.
     */
    public static final String SELECTED_MATCH_KEY = "InformationScoreListFragment_SELECTED_MATCH";

    /**
     * Read from the "TYPE" key and 0 when absent. getSportType treats every id other than
     * Basketball's as Football.
     */
    private int sportTypeId = 0;
    private String[] matchNames;
    private InformationScoreListBinding binding;
    private RecyclerView recyclerView;
    private InformationScoreAdapter scoreAdapter;
    private List<MatchTypeInfo> matchTypes;
    private InformationScoreData.HotMatches hotMatches;
    /**
     * Schedule id of the first record of the first page, or -1 when that page is empty. It is the
     * anchor for the today button and for scrollToMatch.
     */
    private int firstScheduleId;

    /**
     * Finds the first item whose schedule id equals firstScheduleId, or index 0 if none does, then
     * adds the header count from getGroupPosition to get the flat position. Example: item index 3
     * whose group is the second group gives 3 + 2 = 5.
     */
    private int findScheduleItemPosition() {
        List<ScoreInfo> items = adapter.getItems();
        // Returns early on an empty list because the return line reads items.get(pos).
        if (ListUtil.isEmpty(items)) {
            return 0;
        }
        int pos = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getScheduleId() == firstScheduleId) {
                pos = i;
                break;
            }
        }

        return pos + scoreAdapter.getGroupPosition(items.get(pos).getGroupTitle());
    }

    @Override
    protected void loadFirstPage() {
        // Switches the toggle off before reloading, so it is turned back on only when a loaded
        // page reports unfinished matches.
        getEventBus().onNext(ToggleBinding.of(false));
        super.loadFirstPage();
    }

    @Override
    protected PagedDataSource<InformationScoreData> createDataSource() {
        // Each data source is built from the current field values, and matchNames is null when no
        // selection was supplied.
        return InformationScoreRequest.create().setScoreType(sportTypeId).setMatchNames(matchNames);
    }

    public void scrollToMatch() {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            // Places the target item 40 dp below the top edge, converted to pixels. Nothing
            // happens with any other layout manager.
            llm.scrollToPositionWithOffset(findScheduleItemPosition(), DensityUtil.dip2px(getContext(), 40.0F));
        }
    }

    protected SportType getSportType() {
        return sportTypeId == SportType.Basketball.getId() ? SportType.Basketball : SportType.Football;
    }

    @Override
    public InformationScoreData.HotMatches getHotMatches() {
        return hotMatches;
    }

    @Override
    public List<ScoreInfo> getList() {
        return adapter.getItems();
    }

    @Override
    public List<MatchTypeInfo> getMatchTypes() {
        return matchTypes;
    }

    public class InformationScoreAdapter extends ViewModelBindingAdapter<ScoreInfo, ScoreItemViewModel> {

        private InformationScoreAdapter() {
            // The item layout depends on AppRuntime.isInformation() at the time the adapter is
            // created.
            super(AppRuntime.isInformation() ? R.layout.information_score_list_item : R.layout.recommend_app_score_list_item, BR.viewModel);
        }

        @Override
        protected ScoreItemViewModel toViewModel(ScoreInfo item) {
            // SportType.getSportType may give null for an unknown id, and the view model then
            // falls back to Football.
            SportType sportType = SportType.getSportType(sportTypeId);
            return new ScoreItemViewModel(InformationScoreListFragment.this, item, sportType == null ? SportType.Football : sportType);
        }

        @Override
        public void onGroupClicked(int position, View groupView) {
        }

        @Override
        protected String getGroupId(ScoreInfo item) {
            // Items are grouped by their title string, and getGroupPosition looks groups up by the
            // same value.
            return item.getGroupTitle();
        }

        @Override
        public BindingViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflates without attaching, so the parent only supplies layout params and the
            // RecyclerView adds the view itself.
            View view = inflater.inflate(getChildLayout(viewType), parent, false);
            return new BindingViewHolder(view);
        }

        @Override
        public void bindGroupViewHolder(RecyclerView.ViewHolder holder, int position, Group group) {
            super.bindGroupViewHolder(holder, position, group);
            // Hides the group indicator on every header. The null check covers header layouts that
            // lack it.
            View indicatorView = holder.itemView.findViewById(R.id.bratavik_ui_recycler_group_indicator);
            if (null != indicatorView) {
                indicatorView.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the 1-based index of the matching group, which equals the number of headers up
         * to and including it, or 0 if no group matches. TextUtils.equals also accepts null ids.
         */
        public int getGroupPosition(String id) {
            for (int i = 0; i < groups.size(); i++) {
                if (TextUtils.equals(groups.get(i).getId(), id)) {
                    return i + 1;
                }
            }

            return 0;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_score_list, container, false);
        // The binding is kept so onViewCreated and the scroll listener can reach todayButton.
        binding = InformationScoreListBinding.bindView(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // Arguments take precedence over saved state. When both are null, the fields keep their
        // defaults.
        Bundle bundle = arguments == null ? savedInstanceState : arguments;
        if (bundle == null) {
            return;
        }
        sportTypeId = bundle.getInt("TYPE");
        // matchNames changes only when the key is present. createArguments omits the key when the
        // names are null.
        if (bundle.containsKey(SELECTED_MATCH_KEY)) {
            matchNames = bundle.getStringArray(SELECTED_MATCH_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same keys that onParseArguments reads, so a restore without arguments recovers
        // the sport and the selection.
        outState.putInt("TYPE", sportTypeId);
        outState.putStringArray(SELECTED_MATCH_KEY, matchNames);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshOnFirstLayout();
        // Stops any running fling first so it cannot carry the list past the target, then hides
        // the button before jumping.
        binding.todayButton.setOnClickListener(v -> {
            recyclerView.stopScroll();
            binding.todayButton.setVisibility(View.GONE);
            scrollToMatch();
        });

        // Assigned after the click listener is set, and the listener reads it only when clicked.
        recyclerView = (RecyclerView) view.findViewById(R.id.bratavik_ui_recycler_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    // On every scroll the anchor position is compared with the visible range.
                    // Above the range shows the up arrow, below it shows the down arrow, and
                    // inside it hides the button. The image changes only while the button is GONE,
                    // so a visible button keeps its arrow until it is hidden.
                    int scheduleItemPosition = findScheduleItemPosition();
                    int firstPosition = llm.findFirstVisibleItemPosition();
                    int lastPosition = llm.findLastVisibleItemPosition();

                    if (scheduleItemPosition < firstPosition) {
                        if (binding.todayButton.getVisibility() == View.GONE) {
                            binding.todayButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.information_icon_return_today_up));
                            binding.todayButton.setVisibility(View.VISIBLE);
                        }
                    } else if (scheduleItemPosition > lastPosition) {
                        if (binding.todayButton.getVisibility() == View.GONE) {
                            binding.todayButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.information_icon_return_today_down));
                            binding.todayButton.setVisibility(View.VISIBLE);
                        }
                    } else if (binding.todayButton.getVisibility() == View.VISIBLE) {
                        binding.todayButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected boolean canPullUp() {
        // Pull-up loading is disabled for this list.
        return false;
    }

    @Override
    public void refreshList() {
        // Rebuilds the adapter through resetAdapter instead of requesting data.
        resetAdapter();
    }

    @Override
    protected GroupBindingAdapter<ScoreInfo> createAdapter() {
        // Keeps a typed reference because findScheduleItemPosition needs getGroupPosition, which
        // the GroupBindingAdapter return type does not expose.
        scoreAdapter = new InformationScoreAdapter();
        return scoreAdapter;
    }

    public static InformationScoreListFragment newInstance(int sportTypeId, String[] matchNames) {
        InformationScoreListFragment fragment = new InformationScoreListFragment();
        // Arguments come from createArguments so that onParseArguments finds the same keys.
        fragment.setArguments(InformationScoreListFragment.createArguments(sportTypeId, matchNames));
        return fragment;
    }

    public static Bundle createArguments(int sportTypeId, String[] matchNames) {
        Bundle arguments = new Bundle();
        arguments.putInt("TYPE", sportTypeId);
        // Null names leave the key out, and matchNames then stays null after parsing.
        if (matchNames != null) {
            arguments.putStringArray(SELECTED_MATCH_KEY, matchNames);
        }
        return arguments;
    }

    @Override
    protected void onFirstPageLoaded(InformationScoreData data) {
        if (null != getEventBus())
            getEventBus().onNext(ToggleBinding.of(!ScoreMatchRenderer.allMatchesCompleted(getSportType(), data.getRecords().toList())));
        // Falls back to -1 when the first page has no records.
        firstScheduleId = data.getRecords().size() > 0 ? data.getRecords().get(0).getScheduleId() : -1;
        matchTypes = data.getMatchTypes().toList();
        hotMatches = data.getHotMatches();
        // The fields are set before the super call so that work it triggers sees the new match
        // types, hot matches and anchor.
        super.onFirstPageLoaded(data);
    }

    @Override
    protected void appendRecords(InformationScoreData data) {
        if (null != getEventBus())
            getEventBus().onNext(ToggleBinding.of(!ScoreMatchRenderer.allMatchesCompleted(getSportType(), data.getRecords().toList())));
        super.appendRecords(data);
    }

    @Override
    protected void prependRecords(InformationScoreData data) {
        if (null != getEventBus())
            getEventBus().onNext(ToggleBinding.of(!ScoreMatchRenderer.allMatchesCompleted(getSportType(), data.getRecords().toList())));
        // Each remote record whose schedule id equals a local item's is inserted into the list
        // from getList() at that item's index and removed from the remote list. Only the remaining
        // records are prepended, wrapped in new InformationScoreData with the page's hasNext, hot
        // matches and match types. Example: local [A, B] and remote [B', C], where B' has B's id,
        // gives [A, B', B], and only C is prepended.
        List<ScoreInfo> localMatches = getList();
        List<ScoreInfo> remoteMatches = data.getRecords().toList();
        for (int i = 0; i < getList().size(); ++i) {
            for (Iterator<ScoreInfo> it = remoteMatches.iterator(); it.hasNext(); ) {
                ScoreInfo scoreInfo = it.next();
                if (scoreInfo.getScheduleId() == localMatches.get(i).getScheduleId()) {
                    localMatches.add(i, scoreInfo);
                    it.remove();
                }
            }
        }

        // Copies the unmatched remote records into a new ItemList in their original order.
        ItemList<ScoreInfo> records = ItemList.of(remoteMatches.toArray(new ScoreInfo[remoteMatches.size()]));
        super.prependRecords(new InformationScoreData(records, data.isHasNext(), data.getHotMatches(), data.getMatchTypes()));
    }

    @Override
    protected void bindSuspendBar(View view, int position) {
        // Fills the floating header with the title of the group at position and hides its
        // indicator. Its click forwards to onGroupClicked.
        TextView name = (TextView) view.findViewById(R.id.bratavik_ui_recycler_group_title);
        ImageView indicator = (ImageView) view.findViewById(R.id.bratavik_ui_recycler_group_indicator);
        final Group group = adapter.getGroup(position);
        name.setText(group.getTitle());
        indicator.setVisibility(View.GONE);
        view.setOnClickListener((View groupView) -> {
            adapter.onGroupClicked(position, indicator);
        });
    }
}

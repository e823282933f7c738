/*
 * Match-result column that adds a match-date header to the live-score list. Each loaded
 * LiveScoreData supplies the available dates and a current date code, and that code picks
 * currentMatchDate, which drives the header's visibility and text. Tapping the header offers the
 * dates in a popup. Choosing a different date clears the selection and reloads, and createRequest
 * sends the chosen date code. The date list and the current date are saved in the instance state
 * and are restored from it, or from the arguments when there is no saved state.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.rx.StateObservable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.requests.LiveScoreResultRequest;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Func1;

public class ResultScoreFragment extends LiveScoreFragment {

    private static final String MATCH_DATE_KEY = "KEY_MATCH_DATE";
    private static final String CURRENT_MATCH_DATE_KEY = "KEY_CURRENT_MATCH_DATE";

    /**
     * Null until loaded data or saved state provides dates; while it is null or empty, header taps
     * do nothing.
     */
    private ItemList<CodeNamePair> matchDates;

    /**
     * Observed in onViewCreated to show or hide the header; a null value hides it.
     */
    private final StateObservable<CodeNamePair> currentMatchDate = StateObservable.create();

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无赛果数据";
    }

    public static ResultScoreFragment create() {
        return new ResultScoreFragment();
    }

    @Override
    protected ScoreColumnType getColumnType() {
        return ScoreColumnType.Result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MatchResources.LayoutResBinding.match_score_match_result_score, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state takes precedence over the arguments, so a recreated fragment keeps the date
        // that was current before, not the one it was created with.
        Bundle bundle = savedInstanceState == null ? arguments : savedInstanceState;
        if (bundle != null) {
            if (bundle.containsKey(CURRENT_MATCH_DATE_KEY)) {
                currentMatchDate.set((CodeNamePair) bundle.getParcelable(CURRENT_MATCH_DATE_KEY));
            }
            ArrayList<CodeNamePair> list = bundle.getParcelableArrayList(MATCH_DATE_KEY);
            if (list != null) {
                matchDates = ItemList.of(list.toArray(new CodeNamePair[list.size()]));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null date and an empty date list are not written, so on restore those fields are left
        // unset.
        if (currentMatchDate.get() != null) {
            outState.putParcelable(CURRENT_MATCH_DATE_KEY, currentMatchDate.get());
        }
        if (!ItemList.isNullOrEmpty(matchDates)) {
            outState.putParcelableArrayList(MATCH_DATE_KEY, matchDates.toList());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View headerContainer = view.findViewById(MatchResources.IdResBinding.match_score_result_header_container);
        TextView headerOption = (TextView) view.findViewById(MatchResources.IdResBinding.match_score_result_header_option);

        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemList.isNullOrEmpty(matchDates)) {
                    return;
                }

                // Each date becomes an option keyed by its code, the key that the selection
                // callback reads back as an Integer.
                ArrayList<OptionInfo> options = new ArrayList<>();
                for (CodeNamePair matchDate : matchDates) {
                    options.add(new OptionInfo(matchDate.getCode(), matchDate.getName()));
                }

                popupWindow = FilterPopups.showPopup(getActivity(),
                        options,
                        currentMatchDate.get() == null ? null : new OptionInfo(currentMatchDate.get().getCode(), currentMatchDate.get().getName()),
                        1,
                        optionInfo -> {
                            // Reloads only on a real change: if no date is set, or the picked code
                            // differs, the new pair is stored, the selection is cleared and
                            // reload() builds its request through createRequest() with the new
                            // code; picking the date already shown only closes the popup.
                            if (currentMatchDate.get() == null || currentMatchDate.get().getCode() != (Integer) optionInfo.getKey()) {
                                currentMatchDate.set(new CodeNamePair((Integer) optionInfo.getKey(), String.valueOf(optionInfo.getValue())));
                                clearSelection();
                                reload();
                            }

                            // The popup is closed in both cases, but only while it is still
                            // showing.
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        });

                PopupHelper.showPopup(popupWindow, v);

            }
        });


        // Each value from resultObserver replaces the date list. Example: dates with codes 1 and 2
        // and a current code of 2 set currentMatchDate to the second pair, and the header shows
        // that pair's name.
        resultObserver.values().compose(bindUntilDestroyView()).subscribe(new Action1<LiveScoreData>() {
            @Override
            public void call(final LiveScoreData data) {
                matchDates = data.getMatchDates();

                if (matchDates != null && matchDates.size() > 0) {
                    currentMatchDate.set(matchDates.find(new Func1<CodeNamePair, Boolean>() {
                        @Override
                        public Boolean call(CodeNamePair codeNamePair) {
                            return codeNamePair.getCode() == data.getCurrentMatchDateCode();
                        }
                    }));
                } else {
                    // A response without dates clears the current date, which hides the header
                    // through the subscription below.
                    currentMatchDate.set(null);
                }

            }
        });

        currentMatchDate.compose(bindUntilDestroyView()).subscribe(new Action1<CodeNamePair>() {
            @Override
            public void call(CodeNamePair match) {
                if (match == null) {
                    headerContainer.setVisibility(View.GONE);
                } else {
                    headerOption.setText(match.getName());
                    headerContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected BasePagingLotteryRequest<LiveScoreData, ?> createRequest() {
        // As in the live request, a null stored lottery type makes getId() throw.
        final ScoreLotteryType lotteryType = host.getLotteryType().get();
        final BasePagingLotteryRequest<LiveScoreData, ?> request = LiveScoreResultRequest.create()
                .setLotteryType(lotteryType.getId())
                .setMatchNames(getSelectedKeys())
                .setMatchDateCode(currentMatchDate.get() == null ? null : currentMatchDate.get().getCode())
                .setHasSchemeAmount(showSchemeAmount && UserSession.getInstance().isLoggedIn())
                .setCompanyKey(getCompanyKey());

        return request;
    }
}

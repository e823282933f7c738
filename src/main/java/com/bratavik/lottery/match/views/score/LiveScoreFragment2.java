/*
 * Live-score column of the score list: it loads when its column is selected, and it builds a
 * LiveScoreRequest from the host's lottery type and the current filters.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.view.View;

import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.requests.LiveScoreRequest;

public class LiveScoreFragment2 extends ScoreListFragment {

    /**
     * Held on the fragment instance, so it outlives view recreation; after the first load, a later
     * selection of the Live column reloads only when the list is null or empty.
     */
    private boolean loaded = false;

    public static LiveScoreFragment2 create() {
        return new LiveScoreFragment2();
    }

    @Override
    protected ScoreColumnType getColumnType() {
        return ScoreColumnType.Live;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.getColumnType().replayLast().compose(bindUntilDestroyView()).subscribe(type -> {
            if (type.equals(getColumnType())) {
                // Example: the first selection of Live reloads; selecting it again with 5 rows
                // loaded does nothing, but with 0 rows it reloads.
                if (!loaded || getList() == null || getList().size() <= 0) {
                    loaded = true;
                    reload();
                }
            }
        });
    }

    @Override
    protected BasePagingLotteryRequest<LiveScoreData, ?> createRequest() {
        // If the stored lottery type is null, getId() throws.
        ScoreLotteryType lotteryType = host.getLotteryType().get();
        return LiveScoreRequest.create()
                .setLotteryType(lotteryType.getId())
                .setMatchNames(getSelectedKeys())
                .setHasSchemeAmount(showSchemeAmount && UserSession.getInstance().isLoggedIn())
                .setCompanyKey(getCompanyKey());
    }
}

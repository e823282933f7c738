/*
 * Reads basketball score changes from a plain-text feed rather than an API code. The URL comes
 * from the change-data links in BaseDataManager's basic data, with a millisecond timestamp query
 * added. The response is split into records on "!" and fields on "^", and each record becomes a
 * BasketballMatchChange.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.android.core.utils.StringUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.match.models.BasketballMatchChange;

import java.util.ArrayList;
import java.util.List;

public class BasketballMatchChangeRequest extends ScoreChangeRequest<List<BasketballMatchChange>> {
    private static final String RECORD_SEPARATOR = "!";
    /**
     * String.split takes a regular expression, and a bare "^" is an anchor, so it is escaped to
     * split on the literal caret.
     */
    private static final String FIELD_SEPARATOR = "\\^";

    public static BasketballMatchChangeRequest create() {
        return new BasketballMatchChangeRequest();

    }

    @Override
    protected String getUrl() {

        // Stays null when the basic data, match score, link set or basketball link is missing.
        String url = null;

        BasicData basicData = BaseDataManager.getInstance().getBasicData();
        if (basicData != null && BaseDataManager.getInstance().getBasicData().getMatchScore() != null && BaseDataManager.getInstance()
                .getBasicData().getMatchScore().getChangeDataLinks() != null) {
            String basketballUrl = BaseDataManager.getInstance().getBasicData().getMatchScore().getChangeDataLinks().getBasketball();
            if (basketballUrl != null) {
                // The current time in the query makes each built URL different.
                url = basketballUrl + "?t=" + String.valueOf(System.currentTimeMillis());
            }
        }

        return url;
    }

    @Override
    protected List<BasketballMatchChange> onParseResponse(String response) {
        // Null or empty input yields a new empty mutable list.
        if (response == null || response.isEmpty()) {
            return new ArrayList<>();
        }
        // split drops trailing empty strings, so "a!b!" gives two records.
        String[] records = response.split(RECORD_SEPARATOR);

        List<BasketballMatchChange> changes = new ArrayList<>(records.length);

        for (String record : records) {
            // The fields are positional: 0 is the schedule id, 1 the state, 2 the section
            // remain-time text kept as a string, and 3 and 4 go to hScore and gScore.
            String[] fields = record.split(FIELD_SEPARATOR);

            BasketballMatchChange BasketballMatchChange = new BasketballMatchChange();
            BasketballMatchChange.setScheduleId(StringUtil.getInt(StringUtil.getString(fields, 0)));
            BasketballMatchChange.setState(StringUtil.getInt(StringUtil.getString(fields, 1)));
            BasketballMatchChange.setSectionRemainTimeText(StringUtil.getString(fields, 2));
            BasketballMatchChange.sethScore(StringUtil.getInt(StringUtil.getString(fields, 3)));
            BasketballMatchChange.setgScore(StringUtil.getInt(StringUtil.getString(fields, 4)));

            changes.add(BasketballMatchChange);
        }

        return changes;
    }

    @Override
    protected Object buildParams() {
        // No body params are sent, and the feed is addressed only by the URL.
        return null;
    }
}

/*
 * Football counterpart of the basketball change feed, taking its URL from the football change-data
 * link with a timestamp query. Records split on "!" and fields on "^" become FootballMatchChange
 * objects with ten positional fields, and the two time fields go through toDate.
 */
package com.bratavik.lottery.match.requests;

import android.text.TextUtils;

import com.bratavik.android.core.utils.StringUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.match.models.FootballMatchChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 足球即时比分请求
 */
public class FootballMatchChangeRequest extends ScoreChangeRequest<List<FootballMatchChange>> {
    private static final String RECORD_SEPARATOR = "!";
    /**
     * Escaped because String.split treats its argument as a regex and "^" alone is an anchor.
     */
    private static final String FIELD_SEPARATOR = "\\^";

    public static FootballMatchChangeRequest create() {
        return new FootballMatchChangeRequest();

    }

    @Override
    protected String getUrl() {
        // Remains null when any part of the basic-data link chain, or the football link, is
        // missing.
        String url = null;

        BasicData basicData = BaseDataManager.getInstance().getBasicData();
        if (basicData != null && BaseDataManager.getInstance().getBasicData().getMatchScore() != null && BaseDataManager.getInstance()
                .getBasicData().getMatchScore().getChangeDataLinks() != null) {
            String footballUrl = BaseDataManager.getInstance().getBasicData().getMatchScore().getChangeDataLinks().getFootball();
            if (footballUrl != null) {
                // The millisecond timestamp gives every built URL a different query.
                url = footballUrl + "?t=" + String.valueOf(System.currentTimeMillis());
            }
        }

        return url;
    }

    @Override
    protected List<FootballMatchChange> onParseResponse(String response) {
        // Covers both null and "". Unlike the basketball parser, it returns the immutable
        // Collections.emptyList().
        if (TextUtils.isEmpty(response)) {
            return Collections.emptyList();
        }

        // Trailing empty records are dropped by split, so "x!y!" yields two.
        String[] records = response.split(RECORD_SEPARATOR);

        List<FootballMatchChange> changes = new ArrayList<>(records.length);

        for (String record : records) {
            // Field order: 0 schedule id, 1 state, 2 start time, 3 actual start time, 4 and 5
            // scores, 6 and 7 half scores, 8 and 9 red cards. Each second value is the g side.
            String[] fields = record.split(FIELD_SEPARATOR);

            FootballMatchChange footballScoreChange = new FootballMatchChange();
            footballScoreChange.setScheduleId(StringUtil.getInt(StringUtil.getString(fields, 0)));
            footballScoreChange.setState(StringUtil.getInt(StringUtil.getString(fields, 1)));
            // Fields 2 and 3 are date texts converted by toDate, and the other fields are parsed
            // as ints.
            footballScoreChange.setStartTime(toDate(StringUtil.getString(fields, 2)));
            footballScoreChange.setActualStartTime(toDate(StringUtil.getString(fields, 3)));
            footballScoreChange.sethScore(StringUtil.getInt(StringUtil.getString(fields, 4)));
            footballScoreChange.setgScore(StringUtil.getInt(StringUtil.getString(fields, 5)));
            footballScoreChange.sethHScore(StringUtil.getInt(StringUtil.getString(fields, 6)));
            footballScoreChange.setgHScore(StringUtil.getInt(StringUtil.getString(fields, 7)));
            footballScoreChange.sethRedCard(StringUtil.getInt(StringUtil.getString(fields, 8)));
            footballScoreChange.setgRedCard(StringUtil.getInt(StringUtil.getString(fields, 9)));

            changes.add(footballScoreChange);
        }

        return changes;
    }

    @Override
    protected Object buildParams() {
        // No params are sent, and the URL carries everything.
        return null;
    }
}

package com.bratavik.lottery.match.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.requests.GenericRequest;

import java.text.ParseException;
import java.util.Date;

/**
 * Base of the live-change feed requests: a plain-text GET whose records the subclasses parse.
 * Times in the feed are written as "yyyy-MM-dd HH:mm:ss" in the app's time zone.
 */
public abstract class ScoreChangeRequest<T> extends GenericRequest<T> {

    static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * @return the time, or null for an empty or unreadable field.
     */
    protected Date toDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return AppRuntime.createDateFormat(DATE_PATTERN).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}

package com.bratavik.lottery.betting.digit.contract;

import com.bratavik.lottery.betting.digit.models.ContentEntry;

import app.core.rx.ValueHolder;

import java.util.List;

/**
 * Supplies the selection entries together with a holder for the position of the entry being
 * edited.
 */
public interface ContentEntrySource {
    List<ContentEntry> getContentEntries();

    ValueHolder<Integer> getPosition();
}

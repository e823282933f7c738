/*
 * Immutable value made of a show flag, a `hiddenDesc` text, single and `selfUpload` flags, an
 * `afterUpload` object with unit limits and an end text, and the content string; all are stored as
 * passed.
 */
package com.bratavik.lottery.betting.models;

public class LotteryDetailsSchemeContent {

    private final boolean show;
    private final String hiddenDesc;
    private final boolean single;
    private final boolean selfUpload;
    /**
     * May be null; nothing in this class ties its presence to `selfUpload`.
     */
    private final LotteryDetailsAfterUpload afterUpload;
    private final String content;

    public LotteryDetailsSchemeContent(boolean show, String hiddenDesc, boolean single,
            boolean selfUpload, LotteryDetailsAfterUpload afterUpload, String content) {
        this.show = show;
        this.hiddenDesc = hiddenDesc;
        this.single = single;
        this.selfUpload = selfUpload;
        this.afterUpload = afterUpload;
        this.content = content;
    }

    public LotteryDetailsAfterUpload getAfterUpload() {
        return afterUpload;
    }

    public String getContent() {
        return content;
    }

    public String getHiddenDesc() {
        return hiddenDesc;
    }

    public boolean isSelfUpload() {
        return selfUpload;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isSingle() {
        return single;
    }
}

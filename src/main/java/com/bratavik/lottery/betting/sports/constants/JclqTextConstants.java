package com.bratavik.lottery.betting.sports.constants;

/**
 * Help texts (HTML) of the sports confirm pages.
 */
public final class JclqTextConstants {
    /**
     * The rules shown from the confirm page.
     */
    public static final String DESCRIPTION_HTML = "<p>1. 选择比赛和投注项，再选择过关方式和倍数。</p>"
            + "<p>2. 每注2元，奖金 = 2元 × 所选投注项赔率之积 × 倍数。</p>"
            + "<p>3. 赔率以出票时为准，页面赔率仅供参考。</p>";

    /**
     * The notice of the basketball pages.
     */
    public static final String NOTICE_HTML = "<p>篮球比赛结果含加时赛。</p>" + DESCRIPTION_HTML;

    /**
     * The hint above the mixed options of one match.
     */
    public static final String MIX_HINT = "<p>同一场比赛可选择多个玩法的投注项。</p>";

    /**
     * The title of the help page.
     */
    public static final String PAGE_TITLE = "投注说明";

    private JclqTextConstants() {
    }
}

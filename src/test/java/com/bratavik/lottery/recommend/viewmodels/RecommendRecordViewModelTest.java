/*
 * Checks the values RecommendRecordViewModel derives for one record of a lottery-type list. These
 * are the corner icon, the won icon, the analysis text with its voice prefix, the remark colour
 * and the recommend line. model() varies only isWon, isFreeLimit, isTop, isCore and voiceSecond.
 * The record's recommend value stays fixed at 3 and its analysis at 主胜. The icon fields hold
 * resource ids, so they are compared directly.
 */
package com.bratavik.lottery.recommend.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * A record of one lottery type's list: one corner icon (core, then free for a limited time, then
 * pinned), the won icon, and a voice analysis that prefixes its length and colours the remark.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendRecordViewModelTest {
    private Activity activity;
    private ActivityHost host;

    @Before
    public void setUp() {
        AppRuntime.init(RuntimeEnvironment.getApplication(), "Lottery", 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A host that returns the real activity, which the colour lookups use, and returns null
        // for every other method.
        host = (ActivityHost) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ActivityHost.class},
                (p, m, args) -> m.getName().equals("getActivity") ? activity : null);
    }

    private RecommendRecordViewModel model(Boolean isWon, Boolean isFreeLimit, Boolean isTop, boolean isCore, Integer voiceSecond) {
        RecommendRecordsItem.RecommendInfo info = new RecommendRecordsItem.RecommendInfo(31, "英超", "12-16", "A vs B",
                "主胜", "标题", "001", null, null, null);
        // The 3 here is the value the recommend line shows.
        RecommendRecordsItem item = new RecommendRecordsItem(1, null, null, null, null, null, "3", null, null, info, null, 0, 0, 8,
                isWon, null, null, isFreeLimit, isTop, false, voiceSecond, null, null, 0, isCore, false, false);
        return new RecommendRecordViewModel(host, null, item, 0, (i, p) -> { }, (i, p) -> { });
    }

    @Test
    public void cornerIconPrefersCoreThenFreeLimitThenTop() {
        assertEquals(R.drawable.recommend_list_item_core, (int) model(null, true, true, true, null).iconRes.getValue());
        // Without core, limited-free beats pinned.
        assertEquals(R.drawable.recommend_limit_free_icon, (int) model(null, true, true, false, null).iconRes.getValue());
        assertEquals(R.drawable.recommend_list_item_set_top, (int) model(null, false, true, false, null).iconRes.getValue());
        // With all flags null there is no icon, rather than a default one.
        assertNull(model(null, null, null, false, null).iconRes.getValue());
    }

    @Test
    public void onlyAWonRecordGetsTheWonIcon() {
        assertEquals(R.drawable.recommend_ic_won, (int) model(true, null, null, false, null).wonIconRes.getValue());
        assertEquals(R.drawable.recommend_ic_not_won, (int) model(false, null, null, false, null).wonIconRes.getValue());
        // A record with no result yet gets the same icon as a lost one.
        assertEquals(R.drawable.recommend_ic_not_won, (int) model(null, null, null, false, null).wonIconRes.getValue());
    }

    @Test
    public void aVoiceAnalysisShowsItsLengthAndTheRemarkColour() {
        RecommendRecordViewModel voice = model(null, null, null, false, 12);
        // Twelve seconds gives the 12'' prefix before the analysis text.
        assertEquals("12''主胜", voice.analysisText.getValue().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.core_text_remarkable3), (int) voice.remarkColor.getValue());
        // Zero seconds counts as no voice: no prefix, no audio background, and the mask colour.
        RecommendRecordViewModel text = model(null, null, null, false, 0);
        assertEquals("主胜", text.analysisText.getValue().toString());
        assertNull(text.audioBackground.getValue());
        assertEquals(ContextCompat.getColor(activity, R.color.core_text_mask), (int) text.remarkColor.getValue());
        // The recommend line is 推荐 : followed by the record's value, and a voice record shows it
        // too.
        assertEquals("推荐 : 3", voice.recommendText.getValue().toString());
    }
}

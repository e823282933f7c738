/*
 * Checks two text helpers used by the pay dialogs: one joins match names, and the other binds a
 * title and a detail into one two-line styled TextView.
 */
package com.bratavik.lottery.recommend.pay;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bratavik.lottery.recommend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The pay dialogs' texts: match names joined with commas, and a title line styled apart from its
 * detail line.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendDialogHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void namesAreJoinedWithCommasAndNothingGivesAnEmptyText() {
        assertEquals("英超,西甲", RecommendDialogHelper.joinWithComma(Arrays.asList("英超", "西甲")));
        assertEquals("英超", RecommendDialogHelper.joinWithComma(Collections.singletonList("英超")));
        // Null and empty lists both give an empty string.
        assertEquals("", RecommendDialogHelper.joinWithComma(null));
        assertEquals("", RecommendDialogHelper.joinWithComma(Collections.emptyList()));
    }

    @Test
    public void onlyTheTitleLineIsStyledAndAnEmptyDetailShowsADash() {
        TextView view = new TextView(context);
        RecommendDialogHelper.bindTitleAndDetail(context, view, "价格", null, true);
        Spanned text = (Spanned) view.getText();
        // A null detail is shown as a dash under the title.
        assertEquals("价格\n-", text.toString());
        AbsoluteSizeSpan size = text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0];
        // End 3 covers the two-character title and its line break, so the size span stops before
        // the detail.
        assertEquals(3, text.getSpanEnd(size));
        ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // With the flag true, the title also takes the mask colour.
        assertEquals(ContextCompat.getColor(context, R.color.core_text_mask), colour.getForegroundColor());
        assertEquals(3, text.getSpanEnd(colour));

        RecommendDialogHelper.bindTitleAndDetail(context, view, "价格", "8元", false);
        text = (Spanned) view.getText();
        assertEquals("价格\n8元", text.toString());
        // With the flag false, no colour span is added, though the text is built the same way.
        assertEquals(0, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
    }
}

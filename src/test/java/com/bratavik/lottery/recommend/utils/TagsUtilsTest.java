/*
 * Checks how TagsUtils turns TagInfo lists into rows of tag TextViews. getTagContainer gives plain
 * tags on a colour-drawable background. getTagViewContainer gives outlined or filled tags,
 * depending on whether the third TagInfo value is set. setTagContainer fills an existing layout.
 * Colours go through Color.parseColor, while a null or empty colour takes the red core colour.
 */
package com.bratavik.lottery.recommend.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.TagInfo;
import com.bratavik.lottery.recommend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Expert tags: an empty colour falls back to the red core colour, any other goes through
 * Color.parseColor; outlined tags take the colour as text, filled ones get white text.
 */
@RunWith(RobolectricTestRunner.class)
public class TagsUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The expected fallback, read from the same resource the code uses, so no literal colour value
     * is assumed.
     */
    private final int red = ContextCompat.getColor(context, R.color.core_text_bg_red);

    private static TextView tag(ViewGroup row, int index) {
        return (TextView) row.getChildAt(index);
    }

    @Test
    public void plainTagsUseTheirColourOrTheRedCoreColour() {
        ViewGroup row = (ViewGroup) TagsUtils.getTagContainer(context, Arrays.asList(
                new TagInfo("名人", "", null), new TagInfo("十连红", "#00FF00", null)));
        assertEquals(2, row.getChildCount());
        assertEquals("名人", tag(row, 0).getText().toString());
        // An empty colour string falls back to red instead of reaching parseColor.
        assertEquals(red, ((ColorDrawable) tag(row, 0).getBackground()).getColor());
        assertEquals(Color.GREEN, ((ColorDrawable) tag(row, 1).getBackground()).getColor());
    }

    @Test
    public void outlinedTagsShowTheColourAsTextAndFilledTagsWhiteText() {
        ViewGroup row = (ViewGroup) TagsUtils.getTagViewContainer(context, Arrays.asList(
                new TagInfo("a", null, null), new TagInfo("b", "#0000FF", null), new TagInfo("c", "#0000FF", "#00FF00")));
        // A null colour also falls back to red, and tag b has no fill, so its colour goes to the
        // text.
        assertEquals(red, tag(row, 0).getCurrentTextColor());
        assertEquals(Color.BLUE, tag(row, 1).getCurrentTextColor());
        // Setting a fill makes the tag filled, and its text turns white whatever the outline
        // colour.
        assertEquals(Color.WHITE, tag(row, 2).getCurrentTextColor());
    }

    @Test
    public void rebindingAListOfTagsReplacesTheOldOnes() {
        LinearLayout layout = new LinearLayout(context);
        TagsUtils.setTagContainer(context, layout, ItemList.of(new TagInfo("a", null, null), new TagInfo("b", null, null)));
        TagsUtils.setTagContainer(context, layout, ItemList.of(new TagInfo("c", null, null)));
        // The second call removes the first call's two views before adding its own, so only c
        // remains.
        assertEquals(1, layout.getChildCount());
        assertEquals("c", tag(layout, 0).getText().toString());
    }

    @Test
    public void filledTagsKeepTheirOwnColours() {
        ViewGroup row = (ViewGroup) TagsUtils.getTagViewContainer(context, Arrays.asList(
                new TagInfo("a", null, "#00FF00"), new TagInfo("b", null, "#0000FF")));
        // A filled tag's background is a GradientDrawable carrying the fill colour.
        assertEquals(Color.GREEN, ((GradientDrawable) tag(row, 0).getBackground()).getColor().getDefaultColor());
        assertEquals(Color.BLUE, ((GradientDrawable) tag(row, 1).getBackground()).getColor().getDefaultColor());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnreadableColourIsRejected() {
        // Color.parseColor cannot read this value, and its IllegalArgumentException passes through
        // uncaught.
        TagsUtils.getTagContainer(context, Arrays.asList(new TagInfo("x", "red-ish", null)));
    }
}

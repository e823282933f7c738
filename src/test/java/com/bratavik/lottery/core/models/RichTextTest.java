/*
 * Checks RichText.parse and toCharSequence on the markup it reads: a style element declares a
 * named colour and boldness, a span applies that style to its text, and br becomes a newline. It
 * also checks that RichTextUtil gives the same text, that plain text passes through unchanged and
 * that empty input parses to null.
 */
package com.bratavik.lottery.core.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichTextTest {

    @Test
    public void namedStylesColourAndBoldTheirSpans() throws Exception {
        RichText text = RichText.parse("<style name=\"hot\" color=\"#ff0000\" bold=\"true\"/>a<span style=\"hot\">b</span><br/>c");
        Spanned spanned = (Spanned) text.toCharSequence();

        assertEquals("ab\nc", spanned.toString());
        // Only index 1, the single character b inside the span, is coloured. The style element
        // adds no text, so a keeps indexes 0 to 1 with no ForegroundColorSpan.
        ForegroundColorSpan[] colors = spanned.getSpans(1, 2, ForegroundColorSpan.class);
        assertEquals(1, colors.length);
        // The colour #ff0000 parses to Color.RED, and bold="true" adds a BOLD StyleSpan over the
        // same character.
        assertEquals(Color.RED, colors[0].getForegroundColor());
        assertEquals(1, spanned.getSpanStart(colors[0]));
        assertEquals(0, spanned.getSpans(0, 1, ForegroundColorSpan.class).length);
        StyleSpan[] bold = spanned.getSpans(1, 2, StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
    }

    @Test
    public void spanWithALineBreakKeepsItsText() throws Exception {
        String xml = "<style name=\"hot\" color=\"#ff0000\"/><span style=\"hot\">a<br/>b</span>c";
        // A br inside the span must not drop the span's text: the result is a, a newline, b, then
        // the c that follows the span. Both parsing routes must agree.
        assertEquals("a\nbc", RichText.parse(xml).toCharSequence().toString());
        assertEquals("a\nbc", com.bratavik.lottery.core.utils.RichTextUtil.toCharSequence(xml).toString());
    }

    @Test
    public void plainTextAndEmptyInput() throws Exception {
        assertEquals("no tags here", RichText.parse("no tags here").toCharSequence().toString());
        // Empty input gives null rather than an empty sequence, so a caller has to check the
        // result before calling toCharSequence.
        assertNull(RichText.parse(""));
    }
}

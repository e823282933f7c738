/*
 * Checks FaceManager's emoji rules: stringToFace keeps the text unchanged and puts an ImageSpan
 * only over a backslash-prefixed code it knows, covering backslash, brackets and code.
 * isFaceString accepts text holding that backslash form and rejects a bare bracketed code.
 */
package com.bratavik.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.bratavik.android.im.manager.FaceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Emoji codes in chat text: known codes become pictures over the whole code, others stay text. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTextRulesTest {

    @Test
    public void knownCodesBecomePicturesAndUnknownOnesStayText() {
        // Two backslashed known codes, one backslashed unknown code and one bare code, so exactly
        // two spans are expected.
        String text = "好\\[1F600]呀\\[1F600]\\[ZZZZ][1F600]";
        SpannableString shown = FaceManager.stringToFace(RuntimeEnvironment.getApplication(), text);
        assertEquals(text, shown.toString());
        ImageSpan[] faces = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(2, faces.length);
        for (ImageSpan face : faces) {
            assertEquals("\\[1F600]", text.substring(shown.getSpanStart(face), shown.getSpanEnd(face)));
        }
        assertTrue(FaceManager.isFaceString("a\\[1F600]"));
        assertFalse(FaceManager.isFaceString("[1F600]"));
    }
}

/*
 * Walks EmojiTable's list and checks every token against the packaged resources. Its id must name
 * a drawable whose entry is res_ plus the token's lower-cased hex and which decodes to a bitmap.
 * Tokens and ids must each be distinct.
 */
package app.resources;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.bratavik.lottery.resources.models.ResourceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class EmojiTableTest {

    @Test
    public void everyTokenResolvesToItsOwnPackagedDrawable() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Set<String> tokens = new HashSet<>();
        Set<Integer> ids = new HashSet<>();
        for (ResourceInfo info : EmojiTable.getEmojis()) {
            // "\[1F600]" is drawn by the drawable res_1f600, found under the id the code writes
            String hex = info.getValue().substring(2, info.getValue().length() - 1).toLowerCase();
            assertEquals("res_" + hex, resources.getResourceEntryName(info.getResId()));
            assertEquals("drawable", resources.getResourceTypeName(info.getResId()));
            assertNotNull(BitmapFactory.decodeResource(resources, info.getResId()));
            tokens.add(info.getValue());
            ids.add(info.getResId());
        }
        // Sets drop duplicates, so 80 distinct tokens and 80 distinct ids are required; a repeated
        // token or a shared drawable lowers a count.
        assertEquals(80, tokens.size());
        assertEquals(80, ids.size());
    }
}

/*
 * Builds a text page with the IntentFactory registered in ServiceLocator, passing a title and a
 * text, and checks that core_simple_text shows exactly that text. ApiTestSupport is started before
 * the test and stopped after it.
 */
package com.bratavik.lottery.core.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.navigation2.IntentFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A text page (the betting confirmation's tips) shows its text. */
@RunWith(RobolectricTestRunner.class)
public class SimpleTextFragmentTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void showsItsText() {
        // The first argument is the page's title and the second is the text the page must show.
        Intent intent = ServiceLocator.get(IntentFactory.class).newSimpleTextIntent("竞彩足球提示", "单关固定奖金");
        SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();

        assertEquals("单关固定奖金", ((TextView) page.findViewById(R.id.core_simple_text)).getText().toString());
    }
}

package com.bratavik.lottery.betting.sports.jc;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.sports.jc.rank.views.JcRankBettingActivity;
import com.bratavik.lottery.core.ApiTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchJcRankTest {
    static void dump(View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText().toString().replace("\n", "/") + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void opens() throws Exception {
        BettingTestSupport.start();
        JcRankBettingActivity a = Robolectric.buildActivity(JcRankBettingActivity.class, JcRankBettingActivity.newIntent()).setup().get();
        for (int i = 0; i < 5; i++) BettingTestSupport.idle();
        dump(a.getWindow().getDecorView(), "");
        ApiTestSupport.stop();
    }
}

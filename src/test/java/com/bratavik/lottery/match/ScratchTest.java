package com.bratavik.lottery.match;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.match.requests.FootballMatchInfoRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        MatchTestSupport.start();
        try {
            Object o = ApiTestSupport.await(FootballMatchInfoRequest.create().setScheduleId(9001).setHasMatchInfo(false).asBodyObservable());
            System.out.println("GOT " + app.core.AppConfig.getGson().toJson(o));
        } catch (Throwable e) { e.printStackTrace(System.out); }
        ApiTestSupport.stop();
    }
}

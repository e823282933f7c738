/*
 * Adds a JavaScript bridge and a progress-reporting chrome client on top of WebFragment. Page
 * script calls androidListener.appMatchAnalysis with a JSON string, which is parsed into
 * MatchAnalysisInfo and turned into a sport screen intent. When loading reaches 100 percent, a
 * ProgressCompleteEvent is sent on the fragment's event bus.
 */
package com.bratavik.lottery.recommend.views;

import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.core.ServiceLocator;
import app.core.events.Event;
import app.core.json.JsonHelper;
import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.WebFragment;

import java.util.ArrayList;

import rx.subjects.PublishSubject;

public class RecommendWebFragment extends WebFragment {

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new ProgressChromeClient();
    }

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        // Keeps every interface the base class registers and appends this bridge, so page script
        // reaches it as the global object androidListener.
        ArrayList<JavascriptInterfaceInfo> javascriptInterfaces = super.getJavascriptInterfaces();
        javascriptInterfaces.add(JavascriptInterfaceInfo.create("androidListener", new MatchAnalysisBridge()));
        return javascriptInterfaces;
    }

    class MatchAnalysisBridge {
        @android.webkit.JavascriptInterface
        public void appMatchAnalysis(String json) {
            // JSON that parses to null is dropped silently. Otherwise matchType is mapped to a
            // SportType and passed, with the lottery type, schedule id and match URL, to the
            // IntentFactory from ServiceLocator.
            final MatchAnalysisInfo info = JsonHelper.fromJson(json, MatchAnalysisInfo.class);
            if (info == null) {
                return;
            }
            startActivity(ServiceLocator.get(IntentFactory.class).newSportIntent(SportType.getSportType(info.getMatchType()),
                    info.getLotteryType(),
                    info.getScheduleId(),
                    info.getMatchInfoUrl()));
        }
    }

    static class MatchAnalysisInfo extends JsonModel {

        private final int scheduleId;

        private final String matchInfoUrl;

        private final int matchType;

        /**
         * Boxed, unlike the other ids, so it can carry null through to newSportIntent.
         */
        private final Integer lotteryType;

        public MatchAnalysisInfo(int scheduleId, String matchInfoUrl, int matchType, Integer lotteryType) {
            this.scheduleId = scheduleId;
            this.matchInfoUrl = matchInfoUrl;
            this.matchType = matchType;
            this.lotteryType = lotteryType;
        }

        public Integer getLotteryType() {
            return lotteryType;
        }

        public String getMatchInfoUrl() {
            return matchInfoUrl;
        }

        public int getMatchType() {
            return matchType;
        }

        public int getScheduleId() {
            return scheduleId;
        }
    }

    public static class ProgressCompleteEvent implements Event {

        public static ProgressCompleteEvent create() {
            return new ProgressCompleteEvent();
        }
    }

    protected class ProgressChromeClient extends WebFragment.ProgressWebChromeClient {

        protected ProgressChromeClient() {
            super();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Compared with >= rather than ==, so any value at or past 100 counts as done; the
            // event is skipped when no event bus is available.
            if (newProgress >= 100) {
                PublishSubject<Event> eventBus = getEventBus();
                if (eventBus != null) {
                    eventBus.onNext(ProgressCompleteEvent.create());
                }
            }
        }
    }
}

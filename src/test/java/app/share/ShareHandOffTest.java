package app.share;

import android.app.Activity;

import com.bratavik.lottery.core.defines.ShareMediaType;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation2.ShareHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.AppConfig;
import app.share.impl.ShareProvider;

import static org.junit.Assert.assertEquals;

/**
 * A share goes through ShareProvider to the share SDK stand-in, which has no platform app here:
 * the user sees the share error and the listener hears the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHandOffTest {

    @Test
    public void shareReachesTheSdkAndItsFailureComesBack() {
        AppConfig.init(RuntimeEnvironment.getApplication(), "Lottery", null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        ShareHandler handler = new ShareProvider();

        handler.share2(activity, ShareMediaType.WeChat,
                new ShareInfo("Draw", "Results are out", "https://example.invalid/r", null, null, "Results"),
                new ShareHandler.ShareListener() {
                    @Override
                    public void onShareSuccess(ShareMediaType type) {
                        heard.add("success " + type);
                    }

                    @Override
                    public void onShareFailure(ShareMediaType type, Throwable error) {
                        heard.add("failure " + type);
                    }

                    @Override
                    public void onShareCancel(ShareMediaType type) {
                        heard.add("cancel " + type);
                    }
                });

        assertEquals("[failure WeChat]", heard.toString());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}

package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.views.BaseFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.defines.ShareMediaType;
import com.bratavik.lottery.core.navigation.ShareHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A share goes through the share panel and ShareProvider to the share SDK
 * stand-in, which has no platform app here: the user sees the failure and the panel closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHandOffTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sharePanelHandsTheAppLinkToTheSdkForTheTappedPlatformAndItsFailureIsShown() {
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // as the settings, results and recommend screens open it
        ShareHelper.showShareDialog(screen.getSupportFragmentManager(), null, ShareHelper.createShareInfo(), "share");
        ShadowLooper.idleMainLooper();
        DialogFragment panel = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("share");

        withText(panel.getView(), ShareMediaType.WeChat.getName()).performClick();
        ShadowLooper.idleMainLooper();

        // the SDK was asked for WeChat (its WEIXIN platform) and said it is not installed
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("WEIXIN"));
        assertFalse(panel.isAdded());
    }
}

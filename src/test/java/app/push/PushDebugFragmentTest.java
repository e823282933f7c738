/*
 * Opens the push debug screen through the app's IntentFactory and checks it against the Xinge push
 * manager's recorded state: one row per channel, a pass-through counter, and a tap that copies the
 * last pass-through message. ApiTestSupport runs around every test.
 */
package app.push;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.lottery.R;
import com.bratavik.android.push.xinge.XingePushManager;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.navigation2.IntentFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The push debug screen lists each channel's state and statistics and copies a message on tap.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDebugFragmentTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void showsEveryChannelAndCopiesTheLastPassThroughMessage() {
        // Recording first gives the screen a message to copy; the count is read back, not assumed
        // to be 1, because the singleton may already hold earlier records.
        XingePushManager.getInstance().recordPenetrate("{\"title\":\"Draw\"}");
        int passThrough = XingePushManager.getInstance().getPenetrateCount();

        // as the settings screen opens it after eight taps
        Intent intent = ServiceLocator.get(IntentFactory.class).newDebugPushInfoIntent();
        // setup() creates, starts and resumes the activity, so the fragment's views exist before
        // findViewById.
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        ViewGroup rows = activity.findViewById(R.id.push_debug_container);

        // Xinge, MiPush, HMS on a phone that is neither MIUI nor EMUI
        assertEquals(3, rows.getChildCount());
        TextView xinge = rows.getChildAt(0).findViewById(R.id.push_debug_info);
        assertTrue(xinge.getText().toString().startsWith("信鸽推送"));
        TextView penetrate = rows.getChildAt(0).findViewById(R.id.push_debug_penetrate_message_info);
        // Row 0 is the Xinge row, and its text must contain the counter label followed by the
        // count read above.
        assertTrue(penetrate.getText().toString().contains("累计接收透传消息数目：" + passThrough));

        // performClick runs the listener synchronously, so the clipboard and the toast can be
        // checked right away.
        penetrate.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("{\"title\":\"Draw\"}", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("透传消息内容已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }
}

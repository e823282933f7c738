/*
 * Exercises the diamond gifting screen and the diamond records screen, each hosted in
 * SingleFragmentActivity, against users read from the server store. The gifting test fills in the
 * username and count, waits for the submit button to enable, and confirms in a DialogFragment. It
 * then waits until the friend holds 3 diamonds and checks that the sender lost the same 3. A
 * second test enters a count beyond int range and expects the 赠送失败 toast. A third sets the
 * LOTTERY_APP_TYPE meta-data to "4", checks the fields still show, and removes the key in finally.
 */
package com.bratavik.lottery.guess;

import static com.bratavik.lottery.core.ApiTestSupport.find;

import static com.bratavik.lottery.core.ApiTestSupport.pump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.guess.views.GiftOfDiamondFragment;
import com.bratavik.lottery.guess.views.GuessDiamondDetailFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;
import stubs.api.Store;

/** The two data-binding guess screens: giving diamonds to a friend, then the diamond records. */
@RunWith(RobolectricTestRunner.class)
public class GuessDiamondTest {

    @Before
    public void setUp() throws Exception {
        GuessScreens.startLoggedIn();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /**
     * Measures and lays out the decor view at 720 by 1280 first, so views that fill in only during
     * layout have done so before the search. It then looks for a shown TextView whose whole text
     * equals the given string.
     */
    private static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return find(root, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) != null;
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        // Returns the first DialogFragment the manager holds, or null if there is none. If several
        // dialogs are open, only the first in list order is returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void givingDiamondsMovesThemAndBothScreensShowIt() throws Exception {
        Store.User me = ApiServer.store().findUser("demo1");
        Store.User friend = ApiServer.store().findUser("demo2");
        // Captured before any gift, so the sender's expected balance afterwards is this value
        // minus 3.
        int mine = me.diamond;

        FragmentActivity give = Robolectric.buildActivity(SingleFragmentActivity.class, SingleFragmentActivity.newIntent(
                "赠送好友", false, true, false, GiftOfDiamondFragment.class, null)).setup().get();
        Button submit = give.findViewById(R.id.lottery_giving_diamond_submit);
        assertTrue(shows(give, "钻石 X " + mine));
        // With both fields still empty, the button starts out disabled.
        assertFalse(submit.isEnabled());
        ((EditText) give.findViewById(R.id.lottery_giving_diamond_username)).setText("demo2");
        ((EditText) give.findViewById(R.id.lottery_giving_diamond_count)).setText("3");
        // Idled so any work the text changes posted has run before the enabled check.
        ShadowLooper.idleMainLooper();
        assertTrue(submit.isEnabled());
        submit.performClick();
        ShadowLooper.idleMainLooper();
        View confirm = dialog(give).getDialog().getWindow().getDecorView();
        // The confirm dialog's 确定 button is found by its text inside the dialog's own window, not
        // the activity's.
        find(confirm, v -> v instanceof Button && "确定".contentEquals(((Button) v).getText())).performClick();
        // The transfer completes asynchronously, so the test polls the server store until the
        // friend's count reaches 3.
        pump(() -> friend.diamond == 3);
        assertEquals(mine - 3, me.diamond);

        Activity records = Robolectric.buildActivity(SingleFragmentActivity.class, SingleFragmentActivity.newIntent(
                "钻石明细", false, true, true, GuessDiamondDetailFragment2.class, null)).setup().get();
        // The records list names the receiver and shows the count as negative.
        pump(() -> shows(records, "赠送给demo2") && shows(records, "-3"));
    }

    @Test
    public void aCountTooLargeForAnIntFailsWithAMessage() throws Exception {
        FragmentActivity give = Robolectric.buildActivity(SingleFragmentActivity.class, SingleFragmentActivity.newIntent(
                "赠送好友", false, true, false, GiftOfDiamondFragment.class, null)).setup().get();
        ((EditText) give.findViewById(R.id.lottery_giving_diamond_username)).setText("demo2");
        ((EditText) give.findViewById(R.id.lottery_giving_diamond_count)).setText("99999999999");
        ShadowLooper.idleMainLooper();
        give.findViewById(R.id.lottery_giving_diamond_submit).performClick();
        ShadowLooper.idleMainLooper();
        View confirm = dialog(give).getDialog().getWindow().getDecorView();
        find(confirm, v -> v instanceof Button && "确定".contentEquals(((Button) v).getText())).performClick();
        // ShadowToast keeps the latest toast's text, so the failure message can be read straight
        // after the looper is idled.
        assertEquals("赠送失败", ShadowToast.getTextOfLatestToast());
    }

    /** The recommend app's wallet hands this page its 赠送 tab: the friend and count fields show there too. */
    @Test
    public void theRecommendAppShowsTheFieldsItGivesWith() throws Exception {
        // Edits the package metadata through the package manager shadow, so the app reads
        // LOTTERY_APP_TYPE as "4" when the fragment is built.
        android.os.Bundle meta = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(org.robolectric.RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        meta.putString("LOTTERY_APP_TYPE", "4");
        try {
            FragmentActivity give = Robolectric.buildActivity(SingleFragmentActivity.class, SingleFragmentActivity.newIntent(
                    "赠送好友", false, true, false, GiftOfDiamondFragment.class, null)).setup().get();
            EditText user = give.findViewById(R.id.lottery_giving_diamond_username);
            EditText count = give.findViewById(R.id.lottery_giving_diamond_count);
            assertTrue(user.isShown() && count.isShown());
        } finally {
            // Removed in finally so later tests in the same run do not see this app type, even if
            // the assertion fails.
            meta.remove("LOTTERY_APP_TYPE");
        }
    }
}

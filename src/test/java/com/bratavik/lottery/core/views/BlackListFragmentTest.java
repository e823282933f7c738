/*
 * Drives BlackListFragment inside a SingleFragmentActivity against the ApiServer store. The test
 * marks demo2 as blacklisted in demo1's chat setting, logs in as demo1, waits for the list to show
 * demo2, clicks that row's button and waits until no row remains. It then reads the unblock back
 * from the same setting object it changed. tearDown logs out before stopping the server, so later
 * tests start logged out.
 */
package com.bratavik.lottery.core.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratavik.android.ui.R;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.main.MainScreens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.api.ApiServer;
import stubs.api.Store;

/**
 * The chat blacklist (opened from the chat settings) lists the contacts the user blocked (21621)
 * and unblocks one with its button (21623), then shows the list again.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListFragmentTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().logout(false);
        ApiTestSupport.stop();
    }

    /** The first row's name, with the list laid out; null when no contact row shows. */
    private static TextView firstName(RecyclerView list) {
        // The RecyclerView creates its rows only once it is measured and laid out, here at
        // 720x1280, and only then can findViewById reach a bound row.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list.findViewById(com.bratavik.lottery.core.R.id.member_black_list_item_name);
    }

    @Test
    public void blockedContactIsListedAndUnblocked() throws Exception {
        Store.User me = ApiServer.store().findUser("demo1");
        Store.User friend = ApiServer.store().findUser("demo2");
        JsonObject setting = ApiServer.store().chatSetting(me.id, friend.id);
        // The flag is set before login, so the list is already blacklisted when the screen first
        // asks for it.
        setting.addProperty("isInBlackList", true);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());

        Intent intent = SingleFragmentActivity.newIntent("我的黑名单", BlackListFragment.class, null);
        ActivityController<SingleFragmentActivity> controller = Robolectric.buildActivity(SingleFragmentActivity.class, intent);
        // The theme is set before setup, so the fragment's views inflate with Core_Theme's
        // attributes.
        controller.get().setTheme(com.bratavik.lottery.core.R.style.Core_Theme);
        SingleFragmentActivity activity = controller.setup().get();
        RecyclerView list = activity.findViewById(R.id.bratavik_ui_recycler_view);
        // Waits until the laid-out list has a row with a name view.
        MainScreens.await(() -> firstName(list) != null);
        assertEquals("demo2", firstName(list).getText().toString());

        // findViewById finds the button in the first row; clicking it unblocks that contact and
        // the list is loaded again.
        list.findViewById(com.bratavik.lottery.core.R.id.member_black_list_item_btn).performClick();
        MainScreens.await(() -> firstName(list) == null);
        // The store's own setting object now reads false, which confirms that the unblock reached
        // the server.
        assertFalse(setting.get("isInBlackList").getAsBoolean());
    }
}

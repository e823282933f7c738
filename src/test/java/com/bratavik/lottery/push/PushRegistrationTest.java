/*
 * Registers push tokens and client channels through LotteryPushService after logging demo1 into
 * the stub API server, then reads the push.tokens and push.middlewares tables to see what arrived.
 * Both service calls return observables that the test awaits in turn, so the tables are filled
 * before the asserts run.
 */
package com.bratavik.lottery.push;

import static org.junit.Assert.assertEquals;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.push.models.PushRegisterInfo;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubs.api.ApiServer;

/** The push channel tokens and the device's channels reach the server for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
        ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void tokensAndChannelsAreRegisteredForTheUser() {
        LotteryPushService service = new LotteryPushService();
        // Two tokens, for channel types 1 and 3, give two rows in push.tokens, the first being the
        // first one sent.
        ApiTestSupport.await(service.registerPushTokens(ItemList.of(new PushRegisterInfo[]{
                new PushRegisterInfo(1, "xg-token"), new PushRegisterInfo(3, "mi-token")})));
        ApiTestSupport.await(service.registerClientMiddlewares(Arrays.asList(1, 3)));

        int userId = ApiServer.store().findUser("demo1").id;
        List<JsonObject> tokens = ApiServer.store().table("push.tokens");
        assertEquals(2, tokens.size());
        JsonObject first = tokens.get(0);
        assertEquals(userId, first.get("userId").getAsInt());
        assertEquals("xg-token", first.get("token").getAsString());
        // The stored row carries the application's package name as bundleID, though the test never
        // passes it, so the service adds it.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), first.get("bundleID").getAsString());
        JsonObject channels = ApiServer.store().table("push.middlewares").get(0);
        // The channel list is stored as a JSON array; toString of the list 1, 3 gives [1,3] with
        // no spaces.
        assertEquals("[1,3]", channels.get("types").toString());
    }
}

/*
 * Connects the push library to the app. createPushIntent turns a JSON push payload into a launch
 * intent, and observeReady holds registration back until the session is logged in. The remaining
 * methods report which push channels work on this device and send their type ids and tokens to the
 * server. Tokens are sent with the app's package name as the bundle id.
 */
package com.bratavik.lottery.push;

import android.content.Context;
import android.content.Intent;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.push.hms.HuaweiPushManager;
import com.bratavik.android.push.mi.MiPushManager;
import com.bratavik.android.push.models.PushDetails;
import com.bratavik.android.push.models.PushRegisterInfo;
import com.bratavik.android.push.xinge.XingePushManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.push.requests.PushRegisterRequest;
import com.bratavik.lottery.push.requests.SetClientPushMiddlewaresRequest;

import java.util.ArrayList;
import java.util.List;

import app.core.AppConfig;
import app.core.json.JsonHelper;
import app.push.service.PushService;
import rx.Observable;

/**
 * The app's PushService: a message opens the route it names (IntentRouter), and tokens and the
 * client's channels go to the server (API 90201 and 90291).
 */
public class LotteryPushService implements PushService {

    @Override
    public Intent createPushIntent(Context context, String data) {
        PushDetails details = JsonHelper.fromJson(data, PushDetails.class);
        // A payload that does not parse, or that has no info, yields null instead of an intent.
        if (details == null || details.getInfo() == null) {
            return null;
        }
        return IntentRouter.buildLaunchIntent(context, IntentRouter.parseParams(details.getData()),
                details.getInfo().getRouteTarget(), details.getInfo().getUserId());
    }

    /** Ready whenever a user is logged in: tokens and channels belong to the user. */
    @Override
    public Observable<Object> observeReady() {
        // Passes on each logged-in state the session reports, cast to Object, and drops every
        // other state.
        return UserSession.getInstance().observeState()
                .filter(state -> state instanceof UserSession.LoggedInState)
                .map(state -> (Object) state);
    }

    /** The type ids of the channels that are started on this device. */
    @Override
    public List<Integer> getClientMiddlewares() {
        List<Integer> types = new ArrayList<>();
        // Checks the three channel managers in turn; a channel counts only if it is workable and
        // has a type id, so the list may be empty.
        for (app.push.config.BasePushStore store : new app.push.config.BasePushStore[]{
                XingePushManager.getInstance(), MiPushManager.getInstance(), HuaweiPushManager.getInstance()}) {
            if (store.isWorkable() && store.getMiddlewareTypeId() != null) {
                types.add(store.getMiddlewareTypeId());
            }
        }
        return types;
    }

    @Override
    public Observable<Void> registerClientMiddlewares(List<Integer> middlewares) {
        return SetClientPushMiddlewaresRequest.create().setParams(middlewares).asBodyObservable();
    }

    @Override
    public Observable<Void> registerPushTokens(ItemList<PushRegisterInfo> registrations) {
        // The same package name is attached to every token entry as its bundle id.
        String bundleId = AppConfig.getContext().getPackageName();
        List<PushRegisterRequest.Param> params = new ArrayList<>();
        for (PushRegisterInfo info : registrations) {
            params.add(PushRegisterRequest.Param.create(info.getTypeId(), info.getToken(), bundleId));
        }
        // The entries are turned into an array for ItemList.of; an empty registration list still
        // sends the request, just with no entries.
        return PushRegisterRequest.create()
                .setParams(ItemList.of(params.toArray(new PushRegisterRequest.Param[params.size()])))
                .asBodyObservable();
    }
}

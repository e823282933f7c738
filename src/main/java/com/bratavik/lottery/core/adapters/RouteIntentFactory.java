/*
 * Answers the UI library's Intent requests by passing the argument map unchanged to
 * IntentRouter.resolveIntent and returning whatever it gives back.
 */
package com.bratavik.lottery.core.adapters;

import android.content.Intent;

import com.bratavik.android.ui.contract.IntentCreator;
import com.bratavik.lottery.core.navigation.IntentRouter;

import java.util.Map;

public class RouteIntentFactory implements IntentCreator {
    @Override
    public Intent createIntent(Map<String, Object> args) {
        return IntentRouter.resolveIntent(args);
    }
}

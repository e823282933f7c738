/*
 * Shows a remittance web page and closes when the page reports that it is done. Page scripts call
 * JsBridge.onCompleted with JSON, which is parsed into an Info and placed in result. A
 * subscription made in onViewCreated watches result on the main thread, sets RESULT_OK on success,
 * shows any tips and finishes. The subscription is released in onDestroyView.
 */
package com.bratavik.lottery.member.views.recharge;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.bratavik.lottery.core.views.WebFragment;

import java.util.ArrayList;

import app.core.rx.ValueHolder;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class RemittanceWebFragment extends WebFragment implements LoginRequirement {
    /**
     * Empty until onViewCreated so onDestroyView can unsubscribe without a null check.
     */
    private Subscription subscription = Subscriptions.empty();
    private ValueHolder<Info> result = ValueHolder.create();

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        ArrayList<JavascriptInterfaceInfo> result = super.getJavascriptInterfaces();

        // Registers JsBridge for page scripts as androidListener on top of the parent's
        // interfaces.
        result.add(JavascriptInterfaceInfo.create("androidListener", new JsBridge()));

        return result;
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        // Bridge calls arrive on a WebView background thread; observeOn moves handling to the main
        // thread, where the activity can be touched.
        compositeSubscription.add(result.observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Info>() {
                                            @SuppressWarnings("ConstantConditions")
                                            @Override
                                            public void call(Info result) {
                                                if (result == null) {
                                                    return;
                                                }
                                                // Only success sets RESULT_OK, but any non-null
                                                // result closes the screen.
                                                if (result.isSuccess) {
                                                    getActivity().setResult(Activity.RESULT_OK);
                                                }
                                                if (!TextUtils.isEmpty(result.getTips())) {
                                                    RemittanceWebFragment.this.showMessage(result.getTips());
                                                }
                                                finish();
                                            }
                                        }));
    }

    /**
     * Carries the JSON reply: a success flag and an optional message, where an empty tips string
     * shows nothing.
     */
    static class Info extends JsonModel {
        private final boolean isSuccess;
        private final String tips;

        public Info(boolean isSuccess, String tips) {
            this.isSuccess = isSuccess;
            this.tips = tips;
        }

        public String getTips() {
            return tips;
        }

        public boolean isSuccess() {
            return isSuccess;
        }
    }

    class JsBridge {
        @android.webkit.JavascriptInterface
        public void onCompleted(String param) {
            // A null parse result is skipped by the subscriber and leaves the page open.
            result.set(JsonHelper.fromJson(param, Info.class));
        }
    }
}

/*
 * Shows the customer hotline's phone number and service hours, kept current while the view is
 * attached to a window. Attaching subscribes to the hotline field of BaseDataManager's basic data
 * and passes each value to setHotline. Detaching cancels that subscription, so updates stop once
 * the view leaves the window. Callers can also use setHotline directly.
 */
package com.bratavik.lottery.member.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppConfig;

import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.member.MemberResources;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public class HotlineView extends LinearLayout {
    /**
     * Starts as an empty subscription so onDetachedFromWindow can unsubscribe even when attaching
     * made no subscription.
     */
    private Subscription subscription = Subscriptions.empty();

    private TextView phoneNumberView;
    private TextView serviceHoursView;

    private void initViews(Context context) {
        final android.view.View root = LayoutInflater.from(context).inflate(MemberResources.Layout.member_hotline,
                this, true);
        phoneNumberView = (TextView) root.findViewById(MemberResources.Id.member_hotline_phone_number);
        serviceHoursView = (TextView) root.findViewById(MemberResources.Id.member_hotline_service_hours);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no context in AppConfig, nothing is subscribed and the texts keep whatever they
        // held.
        if (AppConfig.getContext() == null) return;
        subscription = BaseDataManager.getInstance().observeField(new Func1<BasicData, BasicData.Hotline>() {
            @Override
            public BasicData.Hotline call(BasicData basicData) {
                return basicData.getHotline();
            }
        }).subscribe(new Action1<BasicData.Hotline>() {
            @Override
            public void call(BasicData.Hotline hotline) {
                setHotline(hotline);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        subscription.unsubscribe();
        super.onDetachedFromWindow();
    }

    public void setHotline(BasicData.Hotline hotline) {
        // Null clears both texts instead of leaving stale values.
        if (hotline == null) {
            phoneNumberView.setText(null);
            serviceHoursView.setText(null);
            return;
        }
        phoneNumberView.setText(hotline.getPhoneNumber());
        serviceHoursView.setText(hotline.getServiceHours());
    }


    public HotlineView(Context context) {
        super(context);
        initViews(context);
    }

    public HotlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
}

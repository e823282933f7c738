/*
 * Provides the state views and the error text used by the UI library: views for the loading and
 * retry states, a plain view, and a rule for choosing an error message. Each view is inflated from
 * a core header layout with no parent, so the caller supplies layout params when it attaches the
 * view.
 */
package com.bratavik.lottery.core.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.core.AppConfig;

import com.bratavik.android.ui.contract.StateViewFactory;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.requests.LotteryRequestError;

import rx.functions.Action0;

public class HeaderConfig implements StateViewFactory {

    @Override
    public int getIconRes() {
        return AppConfig.getContext().getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_header);
    }

    @Override
    public View createLoadingView(Context context, boolean withMoreInfo) {
        // withMoreInfo is the only input that selects the layout; nothing else is read.
        if (withMoreInfo) {
            return LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.core_header_title_optional, null, false);
        } else {
            return LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.core_header_title, null, false);
        }
    }

    @Override
    public View createViewWithRetry(Context context, final Action0 retryAction) {
        View emptyView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.core_header_button_back, null, false);
        // The whole inflated view is the click target. When retryAction is null, taps do nothing.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryAction != null) {
                    retryAction.call();
                }
            }
        });
        return emptyView;
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.core_header_button_help, null, false);
    }

    @Override
    public CharSequence formatErrorMessage(String message, Throwable throwable) {
        // A LotteryRequestError's own message always replaces the given one. For any other
        // throwable, the given message is kept unless it is null or empty. For example, ("",
        // IOException("timeout")) yields "timeout", and ("busy", IOException("timeout")) yields
        // "busy". throwable must be non-null whenever the else branch is reached.
        if (throwable instanceof LotteryRequestError) {
            message = throwable.getMessage();
        } else if (TextUtils.isEmpty(message)) {
            message = throwable.getMessage();
        }
        return message;
    }
}

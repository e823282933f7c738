/*
 * Shows a sliding panel with a four-column grid of share targets, one per media type offered by
 * the ShareHandler service. Tapping a target passes the ShareInfo to the handler and closes the
 * panel. The ShareInfo travels from Builder.saveToBundle through the fragment arguments to
 * readArguments, so the click handlers share the value restored from the arguments.
 */
package com.bratavik.lottery.core.widgets.share.panel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.defines.ShareMediaType;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation2.ShareHandler;

/**
 * Share panel: one icon per media type the ShareHandler offers; a tap shares the ShareInfo there
 * and closes the panel.
 */
public class ShareDialog extends SlidingPopupDialogFragment {
    /**
     * Key under which the Builder stores the ShareInfo and readArguments reads it back; both sides
     * use this one constant.
     */
    private static final String KEY_SHARE_INFO = ShareDialog.class.getSimpleName() + "_SHARE_INFO";

    private ShareInfo shareInfo;

    public static Builder builder(@NonNull DirectionType direction, CharSequence title, ShareInfo shareInfo) {
        return new Builder(direction, shareInfo).setTitle(title);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // The cast matches what saveToBundle wrote. If the builder was given a null ShareInfo,
        // null was stored, and shareInfo stays null here.
        shareInfo = (ShareInfo) arguments.getSerializable(KEY_SHARE_INFO);
    }

    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(inflater.getContext());
        grid.setColumnCount(4);
        final ShareHandler handler = ServiceLocator.get(ShareHandler.class);
        ItemList<ShareMediaType> types = handler.getShareMediaTypes();
        // With no media types, the panel body is an empty grid rather than an error.
        if (ItemList.isNullOrEmpty(types)) {
            return grid;
        }
        for (final ShareMediaType type : types) {
            TextView item = new TextView(inflater.getContext());
            item.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, so its size on screen changes with the display
            // density.
            item.setPadding(16, 16, 16, 16);
            item.setText(type.getName());
            item.setCompoundDrawablesWithIntrinsicBounds(0, iconOf(type), 0, 0);
            item.setOnClickListener(v -> {
                handler.share(getActivity(), type, shareInfo, new ShareHandler.ShareListener() {
                    @Override
                    public void onShareSuccess(ShareMediaType shareMediaType) {
                    }

                    @Override
                    public void onShareFailure(ShareMediaType shareMediaType, Throwable error) {
                        // Only a failure produces feedback: the error's message when there is an
                        // error, otherwise the media type's name.
                        AppUtil.showMessage(error != null ? error.getMessage() : shareMediaType.getName());
                    }

                    @Override
                    public void onShareCancel(ShareMediaType shareMediaType) {
                    }
                });
                // Dismisses right after share is called, without waiting for any listener
                // callback.
                dismiss();
            });
            grid.addView(item);
        }
        return grid;
    }

    /**
     * Any media type not named in a case falls through to the copy icon.
     */
    private static int iconOf(ShareMediaType type) {
        switch (type) {
            case WeChat:
                return ResourceIds.Drawable2.core_ic_share_wechat;
            case WeChatMoments:
                return ResourceIds.Drawable2.core_ic_share_wechatmoments;
            case QQ:
                return ResourceIds.Drawable2.core_ic_share_qq;
            case QZone:
                return ResourceIds.Drawable2.core_ic_share_qzone;
            case SinaWeiBo:
                return ResourceIds.Drawable2.core_ic_share_sinaweibo;
            case SMS:
                return ResourceIds.Drawable2.core_ic_share_sms;
            case TencentWeibo:
                return ResourceIds.Drawable2.core_ic_share_tencentweibo;
            default:
                return ResourceIds.Drawable2.core_ic_share_copy;
        }
    }

    /**
     * Holds the ShareInfo until the dialog is built; super.saveToBundle writes the base settings,
     * and this class adds the ShareInfo.
     */
    public static class Builder extends SlidingPopupDialogBuilder<Builder, ShareDialog> {
        private final ShareInfo shareInfo;

        Builder(@NonNull DirectionType direction, ShareInfo shareInfo) {
            super(direction);
            this.shareInfo = shareInfo;
        }

        @Override
        protected Class<ShareDialog> getFragmentClass() {
            return ShareDialog.class;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);
            bundle.putSerializable(KEY_SHARE_INFO, shareInfo);
        }

        /**
         * Returns this so that the base builder's chained setters, such as setTitle in builder(),
         * give back a ShareDialog.Builder.
         */
        @Override
        protected Builder self() {
            return this;
        }
    }
}

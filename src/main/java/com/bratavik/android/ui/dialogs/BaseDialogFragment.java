/*
 * Base for dialog fragments that report cancel, dismiss and button events to a DialogEventHandler
 * found from the target fragment or activity. A static flag, set in show and cleared in onDismiss,
 * lets only one dialog be shown at a time. Subclass builders extend DialogBuilder. The builder
 * creates the concrete fragment reflectively and stores the title and Parcelable ButtonItems in
 * its arguments under prefixed keys. By default the dialog is a SoftInputDialog, and every dialog
 * cancels on an outside touch.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.AppConfig;
import app.core.events.Event;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.views.BaseActivity;

import java.util.ArrayList;

import rx.subjects.PublishSubject;

/**
 * 对话框基类
 */
public class BaseDialogFragment extends DialogFragment {

    protected static final int BUTTON_NONE = -1;
    /**
     * Also the default style given by addButtonWithStyle to buttons added without one.
     */
    protected static final int BUTTON_NEUTRAL = 0;

    /**
     * 负面按钮
     */
    public static final int BUTTON_NEGATIVE = Integer.MIN_VALUE;
    /**
     * 正面按钮
     */
    public static final int BUTTON_POSITIVE = Integer.MAX_VALUE;

    /**
     * Yields "BaseDialogFragment_", which keeps these argument keys apart from keys that
     * subclasses add.
     */
    private static final String keyPrefix = BaseDialogFragment.class.getSimpleName() + "_";

    /**
     * 标题
     */
    protected static final String TITLE_KEY = keyPrefix + "TITLE";
    /**
     * 按钮信息列表
     */
    protected static final String BUTTONS_KEY = keyPrefix + "BUTTONS";

    /**
     * 用以保证同一时刻只弹出一个Dialog
     */
    private static boolean showing = false;

    /**
     * 显示Toast信息。
     */
    protected void showToast(CharSequence message) {

        // getActivity is null once the fragment is detached, and the toast is skipped then.
        Context context = getActivity();

        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取BaseActivity提供的EventBus，透传接口
     */
    public final PublishSubject<Event> getEventBus() {
        FragmentActivity activity = getActivity();
        // Returns null when the host is not a BaseActivity or the fragment is detached, so callers
        // must check before subscribing.
        return BaseActivity.class.isInstance(activity)
                ? ((BaseActivity) activity).getEventBus() : null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Handlers see a CancelEvent here; a DismissEvent comes separately through onDismiss.
        dispatchEvent(CancelEvent.INSTANCE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The custom dialog is built with this fragment's theme; otherwise the platform dialog
        // from the superclass is used.
        Dialog dialog = useCustomDialog()
                ? new SoftInputDialog(getActivity(), getTheme())
                : super.onCreateDialog(savedInstanceState);
        // An outside touch cancels the dialog, which leads to onCancel and a CancelEvent.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the static flag lets any later dialog be shown. If a shown dialog never reaches
        // onDismiss, every later show call is ignored.
        showing = false;
        dispatchEvent(DismissEvent.INSTANCE);
    }

    @Override
    public void show(@NonNull FragmentManager manager,
                     String tag) {

        // 同一时刻，不允许显示多个Dialog
        if (showing) {
            // The request is dropped with no fragment added and nothing returned to the caller.
            return;
        }
        // The flag is static, so it is shared by every instance and subclass, and it is set before
        // the superclass adds the fragment.
        showing = true;
        super.show(manager, tag);
    }

    protected void showMessage(int resId) {

        Context context = getActivity();

        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将事件交给目标Fragment或Activity实现的DialogEventHandler处理
     */
    protected final void dispatchEvent(DialogEvent event) {
        if (event == null) {
            throw new IllegalArgumentException("`event` must not be null.");
        }
        // TypeUtil is given the target fragment and the activity to find a DialogEventHandler;
        // when none is found the event is dropped.
        DialogEventHandler handler = TypeUtil.getInstance(DialogEventHandler.class, getTargetFragment(), getActivity());
        if (handler == null) {
            return;
        }
        // Passes this fragment so a handler can tell dialogs apart, for example by tag as
        // VersionUpdater does.
        handler.handleDialogEvent(this, event);
    }

    /**
     * 对话框通知事件处理器
     */
    public static interface DialogEventHandler {
        /**
         * 传递通知事件
         */
        void handleDialogEvent(DialogFragment dialog, DialogEvent event);
    }

    public static interface DialogEvent {
    }

    /**
     * 取消对话框事件
     */
    public static final class CancelEvent implements DialogEvent {

        /**
         * A single shared instance, so handlers can test by identity or by type.
         */
        public static final CancelEvent INSTANCE = new CancelEvent();

        private CancelEvent() {
        }
    }

    /**
     * 关闭对话框事件
     */
    public static final class DismissEvent implements DialogEvent {

        public static final DismissEvent INSTANCE = new DismissEvent();

        private DismissEvent() {
        }
    }

    /**
     * 按钮事件
     */
    public static class ButtonEvent implements DialogEvent {

        private final int buttonId;

        private final String buttonText;

        /**
         * Protected, so plain code cannot create these events directly. buttonId carries the
         * ButtonItem id, such as BUTTON_POSITIVE.
         */
        protected ButtonEvent(int buttonId, String buttonText) {
            this.buttonId = buttonId;
            this.buttonText = buttonText;
        }

        public int getButtonId() {
            return buttonId;
        }

        public String getButtonText() {
            return buttonText;
        }
    }

    /**
     * 按钮项
     */
    public final static class ButtonItem implements Parcelable {

        private final int id;

        private final String text;

        private final boolean autoDismiss;

        private final int style;

        /**
         * Set to -1 for every button added through the shorter builder methods.
         */
        @DrawableRes
        private final int iconRes;

        @DrawableRes
        public int getIconRes() {
            return iconRes;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public int getStyle() {
            return style;
        }

        public boolean isAutoDismiss() {
            return autoDismiss;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the same order the Parcel constructor reads them, so both must
            // change together; autoDismiss travels as 1 or 0.
            dest.writeInt(this.id);
            dest.writeString(this.text);
            dest.writeInt(this.autoDismiss ? 1 : 0);
            dest.writeInt(this.style);
            dest.writeInt(this.iconRes);
        }

        public ButtonItem(int id, String text, boolean autoDismiss, int style, @DrawableRes int iconRes) {
            this.id = id;
            this.text = text;
            this.autoDismiss = autoDismiss;
            this.style = style;
            this.iconRes = iconRes;
        }

        private ButtonItem(Parcel in) {
            this.id = in.readInt();
            this.text = in.readString();
            // Any non-zero int restores true.
            this.autoDismiss = in.readInt() != 0;
            this.style = in.readInt();
            this.iconRes = in.readInt();
        }

        /**
         * Needed to read the button list back from the arguments bundle.
         */
        public static final Creator<ButtonItem> CREATOR = new Creator<ButtonItem>() {
            public ButtonItem createFromParcel(Parcel source) {
                return new ButtonItem(source);
            }

            public ButtonItem[] newArray(int size) {
                return new ButtonItem[size];
            }
        };
    }

    /**
     * 对话框构造器
     */
    public static abstract class DialogBuilder<T extends DialogBuilder, E extends BaseDialogFragment> {

        private CharSequence title;

        /**
         * Buttons keep the order in which they were added.
         */
        private ArrayList<ButtonItem> buttons = new ArrayList<ButtonItem>(2);

        protected DialogBuilder() {
        }

        /**
         * The class must have a public no-argument constructor, because build() calls newInstance
         * on it.
         */
        protected abstract Class<E> getFragmentClass();

        /**
         * Returns the builder as its own subtype T, so chained calls keep the subclass's methods.
         */
        protected abstract T self();

        public T setTitle(CharSequence title) {
            this.title = title;
            return self();
        }

        public T addOkButton() {
            // Needs AppConfig.getContext() to be available when the builder is used.
            return addPositiveButton(AppConfig.getContext().getString(R2.StringResources.bratavik_ui_ok));
        }

        public T addPositiveButton(String text) {
            return addButton(BUTTON_POSITIVE, text);
        }

        public T addCancelButton() {
            return addNegativeButton(AppConfig.getContext().getString(R2.StringResources.bratavik_ui_cancel));
        }

        public T addNegativeButton(String text) {
            return addButton(BUTTON_NEGATIVE, text);
        }

        public T addButton(int id,
                           String text) {
            // Each shorter method fills one default and delegates. For example,
            // addPositiveButton("OK") ends as ButtonItem(Integer.MAX_VALUE, "OK", false, 0, -1).
            return addButtonWithDismiss(id, text, false);
        }

        public T addButtonWithDismiss(int id,
                                      String text,
                                      boolean autoDismiss) {
            return addButtonWithStyle(id, text, autoDismiss, BUTTON_NEUTRAL);
        }

        public T addButtonWithStyle(int id,
                                    String text,
                                    boolean autoDismiss,
                                    int style) {
            return addButtonWithIcon(id, text, autoDismiss, style, -1);
        }

        public T addButtonWithIcon(int id,
                                   String text,
                                   boolean autoDismiss,
                                   int style,
                                   @DrawableRes int iconRes) {
            buttons.add(new ButtonItem(id, text, autoDismiss, style, iconRes));
            return self();
        }

        public final DialogFragment build() {

            Class<E> clazz = getFragmentClass();

            DialogFragment dialog;

            try {
                dialog = clazz.newInstance();
            } catch (Exception e) {
                // Reflection failures, such as a missing no-argument constructor, surface as an
                // unchecked RuntimeException.
                throw new RuntimeException(e);
            }

            Bundle bundle = new Bundle();
            saveToBundle(bundle);
            // The fragment receives a copy of the bundle that saveToBundle filled.
            dialog.setArguments(new Bundle(bundle));
            return dialog;
        }

        protected void saveToBundle(Bundle bundle) {

            // A null or empty title stores no key at all, as does an empty button list.
            if (!TextUtils.isEmpty(title)) {
                bundle.putCharSequence(TITLE_KEY, title);
            }

            if (!buttons.isEmpty()) {
                bundle.putParcelableArrayList(BUTTONS_KEY, buttons);
            }
        }
    }

    /**
     * 是否使用点击输入框外部时收起软键盘的自定义对话框。
     */
    protected boolean useCustomDialog() {
        // Subclasses return false to get the platform dialog from the superclass instead.
        return true;
    }
}

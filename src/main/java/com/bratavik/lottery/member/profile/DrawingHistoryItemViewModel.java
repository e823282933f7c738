/*
 * Turns one withdrawal history record into bindable values for a list row. The constructor reads
 * the record once and fills each SubjectValue. The time, amount, received-amount and status lines
 * are built as label-plus-value rich text by buildLabeledText, with every value except the time
 * colored. The detail click does not navigate itself. It publishes the order id on the host's
 * event bus, and whichever subscriber listens there decides what to open.
 */
package com.bratavik.lottery.member.profile;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.DrawingHistoryItem;
import com.bratavik.lottery.member.params.IntWrapper;

public class DrawingHistoryItemViewModel extends LoadingViewModel {

    private final SubjectValue<String> accountName = SubjectValue.createEmpty();  //账户名称

    private final SubjectValue<String> endNo = SubjectValue.createEmpty();  //银行卡尾号

    private final SubjectValue<String> bankLogoUrl = SubjectValue.createEmpty();  //银行 logo

    private final SubjectValue<SpannableStringBuilder> applyTime = SubjectValue.createEmpty();  //申请提款时间

    private final SubjectValue<SpannableStringBuilder> amount = SubjectValue.createEmpty();  //申请提款金额

    private final SubjectValue<SpannableStringBuilder> realReceive = SubjectValue.createEmpty();  //实收金额

    private final SubjectValue<SpannableStringBuilder> state = SubjectValue.createEmpty();  //订单状态

    private final SubjectValue<Boolean> canCancel = SubjectValue.createEmpty();  //是否显示撤单按钮

    private final SubjectValue<Boolean> hasRealReceive = SubjectValue.createEmpty();  //是否显示实际到账

    private final LifecycleValue<View.OnClickListener> orderDetailClick;

    /**
     * The item is read only here, so later changes to it never reach the bound values.
     */
    public DrawingHistoryItemViewModel(ActivityHost host, DrawingHistoryItem item) {
        super(host);
        accountName.setValue(item.getAccountName());
        endNo.setValue(item.getEndNoText());
        bankLogoUrl.setValue(item.getBankLogoUrl());
        applyTime.setValue(buildLabeledText(host.getActivity(), "提款时间：",
                item.getApplyTimeText(), null));
        // The money is turned into text with String.valueOf and then gets the 元 suffix, so no
        // fixed number of decimal places is applied.
        amount.setValue(buildLabeledText(host.getActivity(), "提款金额：",
                String.format("%s元", String.valueOf(item.getMoney())),
                MemberResources.color.core_text_remarkable3));
        realReceive.setValue(buildLabeledText(host.getActivity(), "实际到账：",
                item.getRealReceiveText(), MemberResources.color.core_text_remarkable3));
        state.setValue(buildLabeledText(host.getActivity(), "订单状态：",
                item.getStateText(), MemberResources.color.core_text_remarkable4));
        canCancel.setValue(item.isCanCancel());
        // The received-amount row is shown only when its text is non-empty, the same case in which
        // buildLabeledText appends a value after the label.
        hasRealReceive.setValue(!TextUtils.isEmpty(item.getRealReceiveText()));
        // Emits an IntWrapper with the order id on the host event bus rather than starting a
        // screen, so the screen that owns the bus handles the navigation.
        orderDetailClick = LifecycleValue.create((View.OnClickListener) (v -> {
            host.getEventBus().onNext(IntWrapper.of(item.getOrderId()));
        }));
    }

    public SubjectValue<String> getAccountName() {
        return accountName;
    }

    public SubjectValue<SpannableStringBuilder> getApplyTime() {
        return applyTime;
    }

    public SubjectValue<String> getBankLogoUrl() {
        return bankLogoUrl;
    }

    public LifecycleValue<View.OnClickListener> getOrderDetailClick() {
        return orderDetailClick;
    }

    public SubjectValue<String> getEndNo() {
        return endNo;
    }

    public SubjectValue<SpannableStringBuilder> getAmount() {
        return amount;
    }

    public SubjectValue<SpannableStringBuilder> getRealReceive() {
        return realReceive;
    }

    public SubjectValue<Boolean> getCanCancel() {
        return canCancel;
    }

    public SubjectValue<Boolean> getHasRealReceive() {
        return hasRealReceive;
    }

    public SubjectValue<SpannableStringBuilder> getState() {
        return state;
    }

    /**
     * 创建 “标签：值”样式的文本，值可以上色。
     *
     * @param context
     * @param label  标签文本
     * @param value  值文本，可以是 html 片段
     * @param color  值文本的颜色值
     * @return 创建的富文本
     */
    private SpannableStringBuilder buildLabeledText(Context context, String label, String value, Integer color) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append(label);
        // Records where the value starts so that the color span covers only the value and never
        // the label.
        int length = content.length();
        // A null or empty value appends nothing and leaves just the label; any other value is
        // parsed as an HTML fragment before it is appended.
        content.append(TextUtils.isEmpty(value) ? "" : RichTextUtil.fromHtml(value));
        // Color is applied only when a color was given and the value added at least one character.
        // For example, a 5-character label followed by "10元" gives a span from 5 to 8.
        if (null != color && length != content.length()) {
            // The color argument is a resource id and is resolved through the context here. The
            // exclusive flags keep text inserted at either edge of the value uncolored.
            content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)),
                    length, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }
}

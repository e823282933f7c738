/*
 * Builds the display state for one refund history entry. It produces four labelled lines (apply
 * time, recharge order, refund amount, order state) as spannables, plus a cancel flag and a cancel
 * click listener. Everything is computed once in the constructor from the item, and nothing
 * updates it later. The click does not cancel anything itself: it posts the order id, wrapped in
 * `IntWrapper`, on the host event bus for a listener elsewhere to handle.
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
import com.bratavik.lottery.member.models.RefundHistoryItem;
import com.bratavik.lottery.member.params.IntWrapper;

public class RefundHistoryItemViewModel extends LoadingViewModel {
    private final SubjectValue<SpannableStringBuilder> applyTimeText = SubjectValue.createEmpty();
    private final SubjectValue<SpannableStringBuilder> moneyText = SubjectValue.createEmpty();
    private final SubjectValue<SpannableStringBuilder> rechargeOrderText = SubjectValue.createEmpty();
    private final SubjectValue<SpannableStringBuilder> stateText = SubjectValue.createEmpty();
    private final SubjectValue<Boolean> canCancel = SubjectValue.createEmpty();
    private final LifecycleValue<View.OnClickListener> cancelClick;

    public RefundHistoryItemViewModel(ActivityHost host, RefundHistoryItem item) {
        super(host);
        applyTimeText.setValue(buildLabel(host.getActivity(), "申请时间：", item.getApplyTimeText(), null));
        rechargeOrderText.setValue(buildLabel(host.getActivity(), "充值单号：", String.valueOf(item.getRechargeOrderId()), null));
        // The money value is turned into text, given a yuan suffix and colored. The apply time and
        // order number lines use no color.
        moneyText.setValue(buildLabel(host.getActivity(), "退款金额：", String.format("%s元", String.valueOf(item.getMoney())), MemberResources.color.core_text_remarkable3));
        stateText.setValue(buildLabel(host.getActivity(), "订单状态：", item.getStateText(), MemberResources.color.core_text_remarkable4));
        canCancel.setValue(item.isCanCancel());
        // The listener captures the item and sends its order id, which is separate from the
        // recharge order id shown above.
        cancelClick = LifecycleValue.create(v -> host.getEventBus().onNext(IntWrapper.of(item.getOrderId())));
    }

    public SubjectValue<SpannableStringBuilder> getApplyTimeText() {
        return applyTimeText;
    }

    public LifecycleValue<View.OnClickListener> getCancelClick() {
        return cancelClick;
    }

    public SubjectValue<SpannableStringBuilder> getMoneyText() {
        return moneyText;
    }

    public SubjectValue<SpannableStringBuilder> getRechargeOrderText() {
        return rechargeOrderText;
    }

    public SubjectValue<Boolean> isCanCancel() {
        return canCancel;
    }

    public SubjectValue<SpannableStringBuilder> getStateText() {
        return stateText;
    }

    /**
     * Appends the label as plain text and then the value parsed as HTML by `RichTextUtil`. A null
     * or empty value leaves only the label. `start` marks where the value begins, so a color
     * applies to the value alone.
     */
    public SpannableStringBuilder buildLabel(Context context, String label, String value, Integer colorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(label);
        int start = builder.length();
        builder.append(TextUtils.isEmpty(value) ? "" : RichTextUtil.fromHtml(value));
        // No span is added when no color is given or when the value added no characters. For
        // example, a 5-character label with an empty value gives `start` 5 and length 5, so
        // nothing is colored.
        if (colorRes != null && !(start == builder.length())) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}

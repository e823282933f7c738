/*
 * Shows a list of bank entries, each row labelled with the bank name and the masked account in
 * parentheses, with an arrow that is hidden for entries of type 2. Row backgrounds depend on
 * position: the first row gets a top drawable, the last a bottom drawable, and the others the
 * background saved in the view's tag when it was inflated. The entries live in the adapter's own
 * list, which the constructor and setBankInfos fill by copying.
 */
package com.bratavik.lottery.member.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.core.models.BankInfos;
import com.bratavik.lottery.member.MemberResources.Drawable2;
import com.bratavik.lottery.member.MemberResources.Id;
import com.bratavik.lottery.member.MemberResources.Layout;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; callers' lists are copied in, so later changes to them appear only
     * after setBankInfos.
     */
    private final List<BankInfos.BankInfo> bankInfos = new ArrayList<>();

    private final Context context;

    private final LayoutInflater inflater;

    /**
     * A null or empty list leaves the adapter empty; callers reach this through the create
     * factories.
     */
    protected BankAdapter(Context context, List<BankInfos.BankInfo> infos) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (infos != null && !infos.isEmpty()) {
            bankInfos.addAll(infos);
        }
    }

    public static BankAdapter create(Context context) {
        return new BankAdapter(context, null);
    }

    public static BankAdapter create(Context context, List<BankInfos.BankInfo> infos) {
        return new BankAdapter(context, infos);
    }

    @Override
    public int getCount() {
        return bankInfos.size();
    }

    @Override
    public BankInfos.BankInfo getItem(int position) {
        return bankInfos.get(position);
    }

    /**
     * Clears before copying so old entries never mix with new ones, then refreshes the list.
     */
    public void setBankInfos(List<BankInfos.BankInfo> bankInfos) {
        this.bankInfos.clear();
        this.bankInfos.addAll(bankInfos);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(Layout.member_bank_info_item, parent, false);
            // Saving the inflated background lets a recycled view that was once first or last get
            // its plain background back.
            view.setTag(view.getBackground());
        }
        final TextView bankNameText = (TextView) view.findViewById(Id.member_binding_bank_name);
        final ImageView bankArrow = (ImageView) view.findViewById(Id.member_binding_bank_arrow);

        // The first row gets the top background and the last row the bottom one. Any other row
        // gets the background its view had when it was inflated.
        if (position == 0) {
            // In a one-row list, position 0 is also the last row; this branch is checked first, so
            // that row gets the top drawable.
            view.setBackgroundDrawable(
                context.getResources().getDrawable(Drawable2.core_widgets_region_item_bg_top));
        } else if (position == bankInfos.size() - 1) {
            view.setBackgroundDrawable(
                context.getResources().getDrawable(Drawable2.core_widgets_region_item_bg_bottom));
        } else {
            view.setBackgroundDrawable((Drawable) view.getTag());
        }

        BankInfos.BankInfo bankInfo = getItem(position);
        // Visibility is set both ways because a recycled row may carry the other state.
        if (bankInfo.getType() == 2) {
            bankArrow.setVisibility(View.GONE);
        } else {
            bankArrow.setVisibility(View.VISIBLE);
        }
        // Example: name "A" and account "x1" give the label "A(x1)".
        bankNameText.setText(buildLabel(bankInfo.getName(), bankInfo.getMaskedAccount()));

        return view;
    }

    /**
     * Appends the name, "(", the account text and ")" to a SpannableStringBuilder; no spans are
     * applied.
     */
    private CharSequence buildLabel(String bankName, String accountText) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(bankName);
        sb.length();
        sb.append("(");
        sb.append(accountText);
        sb.append(")");
        sb.length();
        return sb;
    }
}

/*
 * Lets the user pick a bank from the list in the shared basic data and returns the chosen position
 * to the calling activity. onViewCreated builds one row per bank in list order, with a thin
 * indented separator between rows. Tapping a row calls finishWithBank with that row's index, which
 * sets an OK result carrying the index under INDEX_KEY and closes the screen.
 */
package com.bratavik.lottery.member.views.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.member.MemberResources;

public class BankListFragment extends BaseFragment {

    /**
     * Extra key for the result index; it is public so the caller can read it.
     */
    public static final String INDEX_KEY = "BankListFragment_Index";

    private View createBankView(ViewGroup parent, int index, BasicData.Bank bank) {
        View view = LayoutInflater.from(getActivity()).inflate(MemberResources.Layout.member_bank_list_content, parent, false);
        ImageView img = (ImageView) view.findViewById(MemberResources.Id.member_bank_list_item_img);
        // The default drawable is handed to the image loader along with the logo URL.
        ImageLoaders.loadImage(img, bank.getBankLogoUrl(), MemberResources.Drawable.member_bank_default_bg);
        // getRecommend returns a nullable Boolean; both null and false hide the badge.
        view.findViewById(MemberResources.Id.member_bank_list_item_recommend).setVisibility(bank.getRecommend() == null || !bank.getRecommend() ? View.GONE : View.VISIBLE);
        TextView text = (TextView) view.findViewById(MemberResources.Id.member_bank_list_item_name);
        text.setText(bank.getName());
        view.setOnClickListener(v -> {
            // Only the position is captured, not the bank object, so the result carries an index
            // into the same list.
            finishWithBank(index);
        });
        return view;
    }

    private View createSeparatorView() {
        // A plain coloured View whose size comes from the layout params given when it is added.
        View separator = new View(getActivity());
        separator.setBackgroundColor(ContextCompat.getColor(getActivity(), MemberResources.Color.core_separator));
        return separator;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_bank_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout content = (LinearLayout) view.findViewById(MemberResources.Id.member_bank_content);
        // The banks are read once from the shared basic data when the view is created.
        ItemList<BasicData.Bank> banks = BaseDataManager.getInstance().getBasicData().getBanks();
        int count = banks.size();
        for (int i = 0; i < count; ++i) {
            View item = createBankView(content, i, banks.get(i));
            content.addView(item);
            // Separators go only between rows: three banks give two separators and none after the
            // last row.
            if (i < count - 1) {
                // Each separator is 1 pixel high, with a 15dp left margin converted to pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                int leftMargin = DensityUtil.dip2px(getActivity(), 15);
                layoutParams.setMargins(leftMargin, 0, 0, 0);
                View separator = createSeparatorView();
                content.addView(separator, layoutParams);
            }
        }
    }

    private void finishWithBank(int index) {
        // The intent only carries the result through setResult, so what matters to the caller is
        // the index extra.
        Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
        intent.putExtra(INDEX_KEY, index);
        // The result is set on the host activity before finish closes the screen.
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }
}

/*
 * Same push settings screen as PushSettingFragment, but each push item row is inflated from
 * setting_list_item.
 */
package com.bratavik.lottery.setting.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.setting.R;

public class PushSettingListFragment extends PushSettingFragment {

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.setting_list_item, parent, false);
    }
}

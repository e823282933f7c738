/*
 * Shows a fixed help page for failed network connections. The layout is inflated and Chinese help
 * text is added in code as alternating body paragraphs and bold headings. The button opens system
 * settings through SystemUtil.
 */
package com.bratavik.android.ui.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.R2;

public class NetworkConnectionTipsFragment extends BaseFragment {

    /**
     * Body paragraphs use a 1.5 line-spacing multiplier with no extra fixed spacing.
     */
    private TextView createBodyText(CharSequence value) {
        TextView view = new TextView(getActivity());
        view.setText(value);
        view.setLineSpacing(0, 1.5f);
        return view;
    }

    /**
     * Headings use a tighter 1.3 multiplier and fake bold on the paint instead of a bold typeface.
     */
    private TextView createTitleText(CharSequence value) {
        TextView view = new TextView(getActivity());
        view.setText(value);
        view.setLineSpacing(0, 1.3f);
        view.getPaint().setFakeBoldText(true);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R2.layout.bratavik_ui_network_connection_tips, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The TextViews are added after the layout's existing children, in the order written
        // below.
        LinearLayout layout = (LinearLayout) view.findViewById(R2.DialogButtonIds.bratavik_ui_network_connection_tips);
        Button button = (Button) view.findViewById(R2.DialogButtonIds.bratavik_ui_setting);
        layout.addView(createBodyText("无法连接网络可能由于信号弱、不稳定或安全软件禁止访问造成。"));
        layout.addView(createTitleText("如您的设备未启动移动网络或WIFI网络，建议您："));
        // Html.fromHtml turns each <br> into a line break, so each bullet starts on its own line.
        layout.addView(createBodyText(Html.fromHtml("● 在设备的“设置”-“WLAN”选择一个可用的网络。<br>● 在设备的“设置”-“移动网络”，打开“启动数据流量”。")));
        layout.addView(createTitleText("如您已链接到WIFI网络："));
        layout.addView(createBodyText(Html.fromHtml("● 请确认您所连接的WIFI是否已接入互联网。<br>● 请确认您的设备是否被允许访问该热点。")));
        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SystemUtil.StartSystemSetting(getActivity());
            }
        });
    }
}

/*
 * A full-screen, non-cancelable dialog that embeds a WebFragment loading
 * AppConstants.WebUrls.PRIVATE_URL. Agreeing only dismisses the dialog. Disagreeing exits the
 * hosting BaseActivity, so back press and outside touches give no way past it.
 */
package com.bratavik.lottery.core.widgets.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.ResourceIds.IdResources;
import com.bratavik.lottery.core.ResourceIds.LayoutResources;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.core.views.WebFragment;

public class ProtocolDialogFragment extends BaseDialogFragment {

    public static ProtocolDialogFragment create() {
        return new ProtocolDialogFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which DialogFragment does
        // in super.onActivityCreated. Calling it afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        // Sized after super, once content is attached, so the window spans the whole screen
        // instead of wrapping the layout.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.core_dialog_protocol_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button agree = (Button) view.findViewById(IdResources.core_dialog_protocol_agree);
        View disagree = view.findViewById(IdResources.core_dialog_protocol_disagree);

        // Back press and outside touches no longer cancel, which leaves the two buttons as the
        // only ways out.
        setCancelable(false);

        // dismiss() reaches BaseDialogFragment.onDismiss, which dispatches the DismissEvent once.
        agree.setOnClickListener(v -> {
            dismiss();
        });

        disagree.setOnClickListener(v -> {
            // The cast expects the host to be a BaseActivity, and leaving goes through its
            // exitActivity.
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.exitActivity();
            } else if (getActivity() != null) {
                // 如果出错，需要直接关闭
                getActivity().finish();
            }
        });

        // The web page is a child fragment of this dialog, placed into the web container of the
        // inflated layout.
        Fragment fragment = Fragment.instantiate(getActivity(), WebFragment.class.getName(),
                BaseWebFragment.createArguments(AppConstants.WebUrls.PRIVATE_URL));

        // commitAllowingStateLoss lets the replace go through without throwing even if the host
        // state was already saved.
        getChildFragmentManager()
                .beginTransaction()
                .replace(IdResources.core_dialog_protocol_web_container, fragment)
                .commitAllowingStateLoss();
    }
}

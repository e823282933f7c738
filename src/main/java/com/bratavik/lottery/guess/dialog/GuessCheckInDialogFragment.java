/*
 * Shows a web page in a frameless dialog that fills the screen, hosted by a child BackWebFragment.
 * The URL goes from newInstance into the arguments bundle, is read back in onCreate, and is passed
 * to the child's arguments in onViewCreated. The child reports back navigation through onBack,
 * which closes the dialog.
 */
package com.bratavik.lottery.guess.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.lottery.guess.R2;
import com.bratavik.lottery.guess.views.BackWebFragment;

public class GuessCheckInDialogFragment extends DialogFragment implements BackWebFragment.BackListener {

    /**
     * Bundle key that newInstance writes and onCreate reads, so both sides must use this constant.
     */
    private static final String argumentKey = "GuessCheckInDialogFragment_url";

    /**
     * Stays null when the fragment has no arguments, and is then passed as null to the child web
     * fragment.
     */
    private String url;

    public static GuessCheckInDialogFragment newInstance(String url) {
        GuessCheckInDialogFragment fragment = new GuessCheckInDialogFragment();
        Bundle args = new Bundle();
        args.putString(argumentKey, url);
        fragment.setArguments(new Bundle(args));
        return fragment;
    }

    @Override
    public void onBack() {
        // The child web fragment calls this because onViewCreated registers this dialog as its
        // listener, so a back action inside the page closes the whole dialog.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R2.Style.core_dialog);
        Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            url = arguments.getString(argumentKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R2.Layout.lottery_guess_check_in, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs in onResume, when the dialog window exists, and stretches it to match the parent in
        // both directions so the page fills the screen.
        Window window = getDialog().getWindow();
        if(window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreate having run first, so url already holds the value from the arguments.
        BackWebFragment webFragment = (BackWebFragment) Fragment.instantiate(getActivity(),
                BackWebFragment.class.getName(),
                BaseWebFragment.createArguments(url));
        webFragment.setListener(GuessCheckInDialogFragment.this);
        // Using replace means a recreated view swaps in a fresh web fragment instead of stacking a
        // second one. commitAllowingStateLoss does not throw if the activity has already saved its
        // state.
        getChildFragmentManager().beginTransaction()
                .replace(R2.Id.lottery_guess_check_in_webView, webFragment).commitAllowingStateLoss();
    }
}

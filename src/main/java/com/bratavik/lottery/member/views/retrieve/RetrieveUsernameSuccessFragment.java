/*
 * Shows username text passed in by the retrieval flow, with a back button that closes the screen.
 * The text arrives as a fragment argument built by createArguments and is read in
 * onParseArguments. bindViews then renders it through RichText once the view exists.
 */
package com.bratavik.lottery.member.views.retrieve;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.models.RichText;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;

public class RetrieveUsernameSuccessFragment extends BaseFragment implements View.OnClickListener {
    private String username;
    /**
     * Shared by createArguments and onParseArguments; both must use it for the value to
     * round-trip.
     */
    private final static String usernameExtraKey = "extra_retrieve_username";

    public RetrieveUsernameSuccessFragment() {

    }

    private void bindViews(View view) {
        view.findViewById(MemberResources.Id.member_retrieve_username_back).setOnClickListener(this);
        TextView textView = (TextView) view.findViewById(MemberResources.Id.member_retrieve_username_list);
        // With a null or empty username, the text view keeps its layout content.
        if (!TextUtils.isEmpty(username)) {
            textView.setText(RichText.toCharSequence(username));
        }
    }

    /**
     * Bundle sized for one entry; the result is meant to be set as this fragment's arguments.
     */
    public static Bundle createArguments(String username) {
        Bundle arguments = new Bundle(1);
        arguments.putString(usernameExtraKey, username);
        return arguments;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MemberResources.Id.member_retrieve_username_back) {
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_retrieve_username_success, container, false);
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Null arguments leave username null, which bindViews treats as empty.
        if (arguments != null) {
            this.username = arguments.getString(usernameExtraKey);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }
}

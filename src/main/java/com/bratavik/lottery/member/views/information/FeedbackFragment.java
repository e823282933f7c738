/*
 * Collects feedback text and an optional contact string, and sends them as one suggestion request
 * when the submit button is pressed. onCreateView inflates and binds the layout, and onViewCreated
 * wires the button to submitFeedback. onDestroyView replaces any in-flight request with an empty
 * subscription, so a late response does not touch the binding of a destroyed view.
 */
package com.bratavik.lottery.member.views.information;

import com.bratavik.lottery.core.views.BaseFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.binding.InformationFeedbackFragmentBinding;
import com.bratavik.lottery.member.requests.SuggestionSubmitRequest;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class FeedbackFragment extends BaseFragment {
    /**
     * Holds at most one submit request; setting a new subscription unsubscribes the previous one,
     * so pressing submit twice keeps only the later request alive.
     */
    private final SerialSubscription submitSubscription = new SerialSubscription();

    private InformationFeedbackFragmentBinding binding;

    private void submitFeedback() {
        final Editable phoneEditable = binding.contactEdit.getText();
        final CharSequence contentEditable = binding.contentEdit.getText();

        // Only the content field is checked. When it is empty, a tip is shown and nothing is sent.
        if (TextUtils.isEmpty(contentEditable)) {
            showMessage(R.string.member_suggestion_submit_tip);
            return;
        }

        // An empty contact field is sent as null rather than as an empty string, while the content
        // is always sent because it was checked above.
        submitSubscription.set(
                SuggestionSubmitRequest
                        .create()
                        .setContent(contentEditable.toString())
                        .setContact(TextUtils.isEmpty(phoneEditable) ? null : phoneEditable.toString())
                        .asSimpleObservable()
                        .subscribe(r -> {
                            // Both fields are cleared on any delivered response, before isSuccess
                            // is checked; a failed call goes to the ErrorHandler instead and
                            // leaves the text in place.
                            binding.contactEdit.setText(null);
                            binding.contentEdit.setText(null);

                            if (r.isSuccess()) {
                                // Only a successful response shows its message; a delivered
                                // non-success response just clears the form.
                                showMessage(r.getMessage());
                            }
                        }, ErrorHandler.create(getActivity(), getString(R.string.member_err_suggestion_submit_failure))));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.information_feedback_fragment, container, false);
        binding = InformationFeedbackFragmentBinding.bind(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Swapping in an empty subscription unsubscribes a pending submit, so its callback never
        // writes to the binding after the view is gone.
        submitSubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so binding is already set when the listener is attached.
        binding.submitButton.setOnClickListener(v -> submitFeedback());
    }
}

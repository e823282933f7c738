/*
 * Shows a form for giving diamonds to a user, driven by a GivingDiamondViewModel that the layout
 * binding also reads. The submit button is enabled reactively from the pending-request state and
 * the two text inputs. A click copies both inputs into the presenter and then calls pay. Dialog
 * results go to the presenter first and reach the base class only when it declines them.
 * Subscriptions are added in onViewCreated and dropped in onDestroyView.
 */
package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.rx.logic.BooleanObservable;

import com.jakewharton.rxbinding.widget.RxTextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.guess.R2;
import com.bratavik.lottery.guess.binding.GiftOfDiamondBinding;
import com.bratavik.lottery.guess.diamond.GivingDiamondViewModel;

import rx.subscriptions.CompositeSubscription;

public class GiftOfDiamondFragment extends BaseFragment {

    private GiftOfDiamondBinding binding;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private GivingDiamondViewModel presenter;

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // A true result means the presenter consumed the event, so the base handling is skipped.
        if (presenter.onDialogResult(dialog, event)) {
            return;
        }

        super.handleDialogEvent(dialog, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.Layout.lottery_gift_of_diamond, container, false);
        // The binding is kept so that onViewCreated can wire up its views once the view exists.
        binding = GiftOfDiamondBinding.bind(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes everything but leaves the CompositeSubscription reusable, so
        // bindings added when the view is created again still work.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new GivingDiamondViewModel(this, this);

        binding.setDetail(presenter);

        // Submit is enabled only when no request is pending and both inputs are filled
        BooleanObservable isPending = State.Reference.create().isPending();
        // Example: with no request pending, a username of "bob" and an empty count, the count's
        // isEmpty is true and its negation false, so the combined value is false and the button
        // stays disabled.
        subscriptions.add(ViewBindings.bindView(binding.submitButton).enabled.bind(isPending.negate().and(BooleanObservable.isEmpty(RxTextView.textChanges(binding.usernameInput)).negate()).and(BooleanObservable.isEmpty(RxTextView.textChanges(binding.countInput)).negate())));

        binding.submitButton.setOnClickListener((v) -> {
            // The texts are read at click time, so the presenter gets exactly what is on screen
            // when pay runs.
            presenter.setUserName(binding.usernameInput.getText().toString());
            presenter.setNumber(binding.countInput.getText().toString());
            presenter.pay();
        });

        // In recommend mode the balance line is hidden, as on the diamond records page: the wallet
        // header above shows the count. The inputs stay, as giving needs them.
        if (AppRuntime.isRecommend()) {
            binding.usernameText.setVisibility(View.GONE);
        }
    }

}

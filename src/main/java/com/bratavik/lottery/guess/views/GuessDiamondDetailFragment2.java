/*
 * Lists the user's diamond records as a paged, data-bound list fed by GuessDiamondDetailRequest.
 * It also supplies title bar buttons: back, and a gift button that opens the diamond gift screen.
 * Above the list, a header shows the current diamond count from the user session stream, or hides
 * the header entirely when AppRuntime.isRecommend() is true. onCreateView binds the layout first,
 * so onViewCreated can use the binding.
 */
package com.bratavik.lottery.guess.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.core.ServiceLocator;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import com.bratavik.lottery.guess.BR;
import com.bratavik.lottery.guess.R;
import com.bratavik.lottery.guess.binding.GuessDiamodDetailBinding;
import com.bratavik.lottery.guess.diamond.DiamondDetailViewModel;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;
import com.bratavik.lottery.guess.requests.GuessDiamondDetailRequest;

public class GuessDiamondDetailFragment2 extends ItemListView<GuessDiamondDetailItem, PagedResults<GuessDiamondDetailItem>>
        implements LoginRequirement, TitleBarButtons {
    /**
     * Set in onCreateView and used in onViewCreated and in the subscription, so it must exist
     * before the view is created.
     */
    private GuessDiamodDetailBinding binding;

    @Override
    protected PagedDataSource<PagedResults<GuessDiamondDetailItem>> createDataSource() {
        return GuessDiamondDetailRequest.create();
    }

    @Override
    public View createLeftButton(Context context) {
        // The back button calls this fragment's finish.
        return HeaderViews.createBackButton(context, this::finish);
    }

    @Override
    public View createRightButton(Context context) {
        // Takes the help button's shape but swaps its icon. A tap starts the diamond gift screen from
        // IntentFactory.
        ImageButton button = (ImageButton) HeaderViews.createHelpButton(context);
        button.setImageResource(R.mipmap.lottery_give_diamond);
        button.setOnClickListener(v -> startActivity(ServiceLocator.get(IntentFactory.class).newGiftDiamondIntent()));
        return button;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lottery_guess_diamod_detail, container, false);
        binding = GuessDiamodDetailBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In this mode the diamond header is hidden and the user info stream is never subscribed.
        if (AppRuntime.isRecommend()) {
            binding.detailContainer.setVisibility(View.GONE);
        } else {
            // Each new user info value updates the text. The subscription is tied to the view's
            // lifetime, so it stops when the view is destroyed and does not write into a binding
            // that is gone.
            UserSession.getInstance()
                    .observeUserInfo()
                    .compose(bindUntilDestroyView())
                    .subscribe(userInfo -> {
                        // A null user info leaves the previous text as it is.
                        if (userInfo != null) {
                            String text = "钻石 X " + userInfo.getDiamond();
                            binding.detailText.setText(text);
                        }
                    });
        }

        // Runs in both branches, so the list loads whether or not the header is shown.
        refreshOnFirstLayout();
    }


    @Override
    protected ItemBindingAdapter<GuessDiamondDetailItem> createAdapter() {
        // Each row inflates lottery_guess_diamond_detail_item and binds a DiamondDetailViewModel,
        // built from this fragment and the item, to the viewModel variable.
        return BindingAdapter.create(R.layout.lottery_guess_diamond_detail_item, BR.viewModel, (itemLayoutId, item) ->
                new DiamondDetailViewModel(this, item), null);
    }
}

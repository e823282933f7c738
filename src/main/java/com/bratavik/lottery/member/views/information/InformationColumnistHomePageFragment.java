/*
 * Hosts an author's article list under a collapsible header and fills that header from data the
 * list publishes. onViewCreated puts an InformationArticleListFragment for the same authorId into
 * mainContainer, then listens on the event bus for ShareParams, which that list posts after its
 * first page loads. Each such event replaces the stored share info and author info and redraws the
 * name, bio and avatar. The share button and the app-bar offset listener both read these stored
 * fields, so sharing and the collapsed title only work after that event has arrived.
 */
package com.bratavik.lottery.member.views.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.navigation.ShareHelper;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.binding.InformationColumnistHomePageBinding;
import com.bratavik.lottery.member.params.ShareParams;
import com.bratavik.lottery.member.models.InformationArticleRecords;
import com.bratavik.lottery.member.models.InformationAuthorInfo;

/**
 * Columnist home page: the author's header above the author's article list.
 */
public class InformationColumnistHomePageFragment extends BaseFragment implements PageMarker, Availability {

    private static final String AUTHOR_ID_KEY = "InformationColumnistHomePageFragment_authorId";
    /**
     * Tag under which the share dialog is shown through the fragment manager.
     */
    private static final String SHARE_TAG = "SHARE";

    private Integer authorId;
    private InformationColumnistHomePageBinding binding;
    /**
     * Null until the first ShareParams event, and overwritten by every later one, together with
     * authorInfo.
     */
    private InformationArticleRecords.ShareInfo shareInfo;
    private InformationAuthorInfo authorInfo;

    /**
     * Create the bundled arguments fragment new instance.
     *
     * @param authorId  The id of the author to query.
     */
    public static InformationColumnistHomePageFragment newInstance(Integer authorId) {
        InformationColumnistHomePageFragment fragment = new InformationColumnistHomePageFragment();
        fragment.setArguments(createArguments(authorId));
        return fragment;
    }

    /**
     * Create the columnist home page arguments bundle.
     *
     * @param authorId  The id of the author to query.
     */
    public static Bundle createArguments(Integer authorId) {
        final Bundle bundle = new Bundle();

        // A null authorId leaves the key out, so onParseArguments keeps authorId null and the
        // child list is created with a null author id.
        if (authorId != null) {
            bundle.putInt(AUTHOR_ID_KEY, authorId);
        }

        return bundle;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.information_columnist_home_page, container, false);
        binding = InformationColumnistHomePageBinding.bind(root);
        return root;
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // The saved state is used only when no arguments bundle was set.
        arguments = arguments != null ? arguments : savedInstanceState;

        if (arguments != null && arguments.containsKey(AUTHOR_ID_KEY)) {
            authorId = arguments.getInt(AUTHOR_ID_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.leftButtonView.setOnClickListener(v -> finish());
        binding.rightButtonImage.setOnClickListener(v -> {
            // Before ShareParams has arrived there is nothing to share, so a message is shown and
            // no dialog opens.
            if (shareInfo == null) {
                showMessage("\u8fd8\u672a\u6709\u83b7\u53d6\u5230\u5206\u4eab\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                return;
            }

            // The last field joins title and page URL with no separator, so title T and URL U give
            // TU.
            final ShareInfo info = new ShareInfo(shareInfo.getTitle(),
                    shareInfo.getBrief(),
                    shareInfo.getPageUrl(),
                    shareInfo.getImageUrl(),
                    app.core.AppConfig.getAppIcon(),
                    shareInfo.getTitle() + shareInfo.getPageUrl());

            // getFragmentManager returns null when the fragment is not attached, and then the
            // click does nothing.
            if (getFragmentManager() != null) {
                ShareHelper.showShareDialog(getFragmentManager(), this, info, SHARE_TAG);
            }
        });

        // bindUntilDestroyView ends this subscription with the view, so later events never reach a
        // destroyed binding.
        getEventBus().ofType(ShareParams.class)
                .compose(this.bindUntilDestroyView())
                .subscribe(wrapper -> {
                    shareInfo = wrapper.getShareInfo();

                    authorInfo = wrapper.getAuthorInfo();

                    // Without author info the name and bio are hidden and the avatar loader gets a
                    // null URL, with the default user icon passed as both fallback drawables.
                    if (authorInfo != null) {
                        binding.nameText.setText(authorInfo.getName());
                        binding.bioText.setText(authorInfo.getIntro());
                        binding.nameText.setVisibility(View.VISIBLE);
                        binding.bioText.setVisibility(View.VISIBLE);
                        ImageLoaders.loadImage(binding.avatarImage, authorInfo.getImageUrl(), R.drawable.core_icon_user_default, R.drawable.core_icon_user_default);
                    } else {
                        binding.nameText.setVisibility(View.GONE);
                        binding.bioText.setVisibility(View.GONE);
                        ImageLoaders.loadImage(binding.avatarImage, null, R.drawable.core_icon_user_default, R.drawable.core_icon_user_default);
                    }

                });

        // Show the author's name in the title bar once the header is fully collapsed
        binding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (authorInfo != null) {
                // An offset of zero or more means the header is fully expanded, so the title is
                // cleared.
                if (verticalOffset >= 0) {
                    binding.titleText.setText("");
                } else {
                    // Only an exact match counts as collapsed: with a scroll range of 300, offset
                    // -300 sets the title and fades the root from 0.75 to full opacity over 500
                    // ms, while -299 leaves the title as it was.
                    if (appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset)) {
                        binding.titleText.setText(authorInfo.getName());

                        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.75f, 1.0f);
                        alphaAnimation.setDuration(500);
                        binding.rootLayout.startAnimation(alphaAnimation);
                    }
                }
            }
        });

        // The child list is replaced on each view creation, so a recreated view gets a new list
        // fragment built from the current authorId.
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.replace(binding.mainContainer.getId(), InformationArticleListFragment.newInstance(authorId));

        // commitAllowingStateLoss lets the transaction run even if the fragment's state has
        // already been saved.
        transaction.commitAllowingStateLoss();

        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        ShareHelper.bindActivityResult((BaseActivity)getActivity());
    }
}

/*
 * Inflates the profile layout and binds it to a UserInfoPresenter created in onViewCreated. Dialog
 * results and activity results go to the presenter first, and they reach the base fragment only
 * when the presenter returns false.
 */
package com.bratavik.lottery.member.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.binding.MemberMineFilesBinding;
import com.bratavik.lottery.member.profile.UserInfoPresenter;

/**
 * Profile page bound to UserInfoPresenter; the presenter pushes the avatar back through onAvatarChanged.
 */
public class MineFilesFragment extends BaseFragment implements LoginRequirement, UserInfoPresenter.AvatarCallback {
    /**
     * Set in onCreateView; onAvatarChanged writes through it, so avatar updates need the view to
     * exist.
     */
    private MemberMineFilesBinding binding;
    /**
     * Created in onViewCreated; handleDialogEvent and onActivityResult dereference it, so they
     * rely on the view having been created.
     */
    private UserInfoPresenter filePresenter;

    @Override
    public void onAvatarChanged(Bitmap avatar) {
        binding.avatar.setImageBitmap(avatar);
    }

    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
        // A true result means the presenter handled the event, so the base handler is skipped.
        if (filePresenter.onDialogResult(dialogFragment, event)) {
            return;
        }
        super.handleDialogEvent(dialogFragment, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (filePresenter.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_mine_files, container, false);
        binding = MemberMineFilesBinding.bind(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is passed twice: once as the host and once as the avatar callback.
        filePresenter = UserInfoPresenter.create(this, this);
        binding.setViewModel(filePresenter);
    }
}

/*
 * Shows the chat screen as a ViewPager of tabs, under a title bar with back and settings buttons.
 * The pages depend on the user captured when the fragment is created. Store users get one page per
 * MainChatType with custom tab views, and everyone else gets only the first page with the tabs
 * hidden. ChatPagerAdapter maps each position to a MainChatType and builds the follower list, the
 * recommended-user list or the recent-conversation list for it.
 */
package com.bratavik.lottery.main.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.im.fragment.IMRecentConversationFragment;
import com.bratavik.android.im.fragment.IMSettingFragment;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.UserType;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.pager.TabPagerAdapter;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.main.defines.MainChatType;
import com.bratavik.lottery.main.fragment.ChatFragmentBinding;
import com.bratavik.lottery.recommend.views.FollowerListFragment;
import com.bratavik.lottery.recommend.views.MyRecommendUserListFragment;

public class MainChatFragment extends BaseFragment implements LoginRequirement, TitleBarButtons {

    /**
     * Read once at construction, so a later login or logout does not change which pages this
     * fragment shows.
     */
    UserInfo user = UserSession.getInstance().getUserInfo();
    private ChatFragmentBinding binding;

    @Override
    public View createLeftButton(Context context) {
        // Finishes the host activity, guarded against a fragment that is no longer attached.
        return HeaderViews.createBackButton(context, () -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    public View createRightButton(Context context) {
        // Inflated without a parent, so the title bar supplies its layout params.
        View view = LayoutInflater.from(context).inflate(MainResources.layout.core_header_button_setting, null, false);
        // Opens IMSettingFragment in a SingleFragmentActivity titled with the im_setting string.
        view.setOnClickListener(v -> startActivity(SingleFragmentActivity.newIntent(getString(MainResources.string.im_setting), IMSettingFragment.class, null)));
        return view;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MainResources.layout.main_fragment_chat, container, false);
        binding = ChatFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChatPagerAdapter adapter = new ChatPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below can set a custom
        // view on every tab.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Non-store users have a single page, so the tab strip and its separator are hidden rather
        // than showing one tab.
        if (user == null || user.getBusinessUserType() != UserType.Store) {
            binding.tabLayout.setVisibility(View.GONE);
            binding.tabLayoutSeparator.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tabAt = binding.tabLayout.getTabAt(i);
                if (tabAt != null) {
                    tabAt.setCustomView(adapter.createTabView(i));
                }
            }
        }
    }

    public class ChatPagerAdapter extends TabPagerAdapter {

        ChatPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        MainChatType getChatType(int position) {
            // Positions map to MainChatType ordinals, and out-of-range positions give null.
            return (position >= 0 && position < MainChatType.values().length) ? MainChatType.values()[position] : null;
        }

        @Override
        public int getCount() {
            // Must agree with the user check in onViewCreated. Non-store users get a count of 1,
            // so they only ever see the first MainChatType.
            return (user != null && user.getBusinessUserType() == UserType.Store) ? MainChatType.values().length : 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            MainChatType type = getChatType(position);
            return (type != null) ? type.getName() : null;
        }

        @Override
        public Fragment getItem(int position) {
            // Follower and ViewMyRecommendUser have their own fragments, and any other type falls
            // back to recent conversations.
            MainChatType type = getChatType(position);
            if (type == null)
                return null;
            else if (MainChatType.Follower.equals(type)) {
                return FollowerListFragment.create();
            } else if (MainChatType.ViewMyRecommendUser.equals(type)) {
                return MyRecommendUserListFragment.create();
            } else {
                return IMRecentConversationFragment.create();
            }
        }

        View createTabView(int position) {
            MainChatType type = getChatType(position);
            if (type == null)
                return null;
            // Uses the shared tab item layout and titles it from getPageTitle, so custom tabs
            // carry the same names as the default ones.
            View view = LayoutInflater.from(getActivity()).inflate(MainResources.layout.core_tab_layout_item_tab, null);
            TextView tvTitle = view.findViewById(MainResources.id.core_tab_layout_item_tab_title);
            tvTitle.setText(getPageTitle(position));
            return view;
        }
    }
}

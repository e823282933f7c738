/*
 * Hosts the recent-conversations list and slides it when the list's search bar opens or closes.
 * The fragment calls onToSearchConversation or onCancelSearchConversation. The container then
 * animates 50dp up or down. When the animation ends, the top margin is changed by the same amount,
 * so the layout stays in the moved position. Only after that is the fragment told whether search
 * is active. Both moves are relative, so up and down must alternate.
 */
package com.bratavik.android.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.bratavik.android.im.R;
import com.bratavik.android.im.fragment.IMRecentConversationFragment;
import com.bratavik.android.im.util.DensityUtil;

public class IMRecentConversationActivity extends IMBaseActivity implements IMRecentConversationFragment.ConversationSearchBarListener{

    private IMRecentConversationFragment conversationFragment;
    private View recentConversationContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_recent_conversation);

        // onCreate builds a new fragment each time, and replace leaves only that one in the
        // container.
        initFragment(getIntent());
    }

    private void initFragment(Intent intent) {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();

        // The container is kept because both animations move it and rewrite its margin.
        recentConversationContainer = findViewById(R.id.fragment_container);

        conversationFragment = IMRecentConversationFragment.create();
        conversationFragment.setConversationSearchBarListener(this);

        transaction.replace(R.id.fragment_container, conversationFragment);

        transaction.commit();
    }

    /**
     * 将整体上移
     */
    private void wholeUpAnim(){
        // TranslateAnimation only moves the drawing, not the layout. The real shift is made in
        // onAnimationEnd.
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, DensityUtil.dip2px(IMRecentConversationActivity.this,-50));
        anim.setDuration(100);
        anim.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recentConversationContainer.getLayoutParams();
                // Subtracts 50dp from the current margin rather than setting a fixed value. Two up
                // calls in a row would raise the container by 100dp.
                lp.topMargin-= DensityUtil.dip2px(IMRecentConversationActivity.this,50);
                // Removing the animation first means only the new margin positions the view,
                // rather than the margin plus the finished translation.
                recentConversationContainer.clearAnimation();
                recentConversationContainer.setLayoutParams(lp);
                // The fragment is told only after the container has settled at its new position.
                conversationFragment.setSearchActivated(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        recentConversationContainer.startAnimation(anim);
    }

    /**
     * 整体下移
     */
    private void wholeDownAnim(){
        TranslateAnimation anim = new TranslateAnimation(0.0f,0,0.0f,DensityUtil.dip2px(IMRecentConversationActivity.this,50));
        anim.setDuration(100);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recentConversationContainer.getLayoutParams();
                // Adds back the 50dp that wholeUpAnim removed, returning the margin to its value
                // before search.
                lp.topMargin += DensityUtil.dip2px(IMRecentConversationActivity.this, 50);
                recentConversationContainer.clearAnimation();
                recentConversationContainer.setLayoutParams(lp);
                // Search is marked inactive only once the container is back in place.
                conversationFragment.setSearchActivated(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recentConversationContainer.startAnimation(anim);
    }

    @Override
    public void onToSearchConversation() {
        wholeUpAnim();
    }

    @Override
    public void onCancelSearchConversation() {
        wholeDownAnim();
    }
}

/*
 * Shows a swipeable full-screen pager of images given as a URL array, opening at a given start
 * index. Each page is a PhotoView that shows a rotating pending icon until the shared Volley
 * ImageLoader returns a bitmap or an error, and tapping any page closes the activity. A text
 * indicator shows the position as "current/total". The URL array and start index come from the
 * intent extras on first start and from saved state afterwards, under the same keys.
 */
package com.bratavik.lottery.member.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.widgets.imageviews.PhotoView;

/**
 * 图片浏览页面，左右滑动切换图片，点击图片关闭
 */
public class ImageDisplayActivity extends BaseActivity {
    /**
     * Public so callers and buildIntent share the extra names; onSaveInstanceState reuses them as
     * well.
     */
    public static final String IMAGE_URLS_KEY = "IMAGE_URLS";

    public static final String CURRENT_INDEX_KEY = "CURRENT_INDEX";

    private String[] imageUrls;

    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_image_display);

        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        imageUrls = savedInstanceState.getStringArray(IMAGE_URLS_KEY);
        // If the key is absent, getInt returns 0, so the pager opens on the first image.
        currentIndex = savedInstanceState.getInt(CURRENT_INDEX_KEY);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.core_activity_image_display_pager);
        final TextView pageIndicator = (TextView) findViewById(R.id.core_activity_image_display_indicator);

        // The pager asks this adapter for page views on demand and discards them when they leave
        // its window.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the view that instantiateItem returned, so it can be removed
                // directly.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is built each time a page is instantiated, so a page that was
                // destroyed and comes back issues a fresh load request.
                final PhotoView imageView = new PhotoView(ImageDisplayActivity.this);

                imageView.enable();
                container.addView(imageView);
                // The pending icon spins until the load succeeds or fails; both outcomes clear the
                // animation.
                imageView.setImageResource(R.drawable.core_ic_state_pending);
                Animation rotateAnimation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.core_indicator_ring_rotate);
                imageView.startAnimation(rotateAnimation);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                // 使用ImageLoader加载图片
                RequestManager.getInstance().getImageLoader().get(imageUrls[position], new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response.getBitmap() != null) {
                            imageView.clearAnimation();
                            imageView.setImageBitmap(response.getBitmap());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure, the spinner stops, an error picture replaces it, and a toast
                        // asks the user to try again.
                        imageView.clearAnimation();
                        imageView.setImageResource(R.drawable.forum_pic_error);
                        showMessage("加载图片失败，请稍后再试");
                    }
                });

                return imageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a plain identity
                // check matches them.
                return view == object;
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Integer addition is done first, then concatenation: position 0 of 5 URLs gives
                // 0+1=1, which becomes "1/5".
                pageIndicator.setText(position + 1 + "/" + imageUrls.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The start index is applied after the adapter is attached, so the pager can jump straight
        // to it.
        viewPager.setCurrentItem(currentIndex);
        // Setting the item that is already current does not fire onPageSelected, so the first
        // indicator text is written here directly.
        pageIndicator.setText(viewPager.getCurrentItem() + 1 + "/" + imageUrls.length);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putStringArray(IMAGE_URLS_KEY, imageUrls);
        // The start index held in the field is saved, not the page showing at that moment.
        outState.putInt(CURRENT_INDEX_KEY, currentIndex);
    }

    /**
     * Builds the launch intent from the URL array and a zero-based start index, under the public
     * keys.
     */
    public static Intent buildIntent(String[] imageUrls, int currentIndex) {
        Intent intent = BaseActivity.createIntent(ImageDisplayActivity.class);
        intent.putExtra(IMAGE_URLS_KEY, imageUrls);
        intent.putExtra(CURRENT_INDEX_KEY, currentIndex);

        return intent;
    }
}

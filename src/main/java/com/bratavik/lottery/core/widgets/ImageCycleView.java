/*
 * Shows an endlessly paging, auto-advancing ad banner built on a ViewPager, with one indicator dot
 * per ad. setAds fills the dots and pager and must run before any scrolling does anything, because
 * the timer task and page listener both rely on the dots array. The timer posts page advances
 * through a shared Handler, and any touch cancels it. The idle-state page listener and a delayed
 * restart after the finger lifts start it again. A touch listener on the pager tells parent views
 * to stop intercepting once a drag is mainly horizontal.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.databinding.ImageCycleViewBinding;
import com.bratavik.lottery.core.models.AdInfo;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {
	private Context context = null;
	private ImagePagerAdapter adapter = null;
	public boolean autoPlay = true;
	private ImageView[] dots = null;
	private int intervalMillis = 3000;
	private ImageView currentDot = null;
	private int currentPosition = 0;
	private ImageCycleViewBinding binding;
	private View rootView;
	private Handler handler = new Handler();
	/**
	 * Advances one page and, if still allowed, schedules its next run; it does nothing while dots
	 * is null, meaning setAds has not yet accepted a non-empty list.
	 */
	private Runnable autoScrollTask = new Runnable() {

		@Override
		public void run() {
			if (dots != null) {
				binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
				// restartAutoScroll leaves stopped set to true, so after a restart this repost is
				// skipped and the next tick comes from the listener that reacts when scrolling
				// settles.
				if (!stopped && autoPlay) {
					handler.postDelayed(autoScrollTask, intervalMillis);
				}
			}
		}
	};

	/**
	 * Set by stopAutoScroll and checked only by the timer task before it reposts itself.
	 */
	private boolean stopped;

	public ImageCycleView(Context context) {
		this(context, null);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch anywhere in the banner cancels the pending advance. Lifting or cancelling the
		// gesture schedules a restart one interval later on a new Handler, which removeCallbacks
		// does not cancel.
		stopAutoScroll();
		if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			new Handler().postDelayed(() -> {
                restartAutoScroll();
            }, intervalMillis);
		}
		return super.dispatchTouchEvent(ev);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * 重新开关自动轮播
	 */
	public void resumeAutoScroll() {
		restartAutoScroll();
	}

	/**
	 * 重新开关自动轮播
	 */
	public void restartAutoScroll() {
		// Removes any pending task first, so repeated calls never leave more than one advance
		// queued on the shared handler.
		stopAutoScroll();
		if (autoPlay) {
			handler.postDelayed(autoScrollTask, intervalMillis);
		}
	}

	/**
	 * 暂停自动轮播
	 */
	public void pauseAutoScroll() {
		stopAutoScroll();
	}

	public void stopAutoScroll() {
		stopped = true;
		handler.removeCallbacks(autoScrollTask);
	}

	private int touchSlop;
	/**
	 * True until the first MOVE of a gesture, which then resets the start point in case this
	 * listener missed the DOWN event.
	 */
	boolean needsTouchStart = true;
	private boolean swiping = false;

	private void initViews(Context context) {
		this.context = context;

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflated without a parent and attached only at the end of setAds, so the banner is empty
		// until ads are set.
		rootView = LayoutInflater.from(context).inflate(ResourceIds.layout.core_image_cycle_view, null);
		binding = ImageCycleViewBinding.bind(rootView);

		binding.viewPager.addOnPageChangeListener(new PageChangeListener());
		final PointF downPoint = new PointF();
		final PointF movePoint = new PointF();
		// Stores the press point, then on each move decides whether the drag counts as a
		// horizontal swipe.
		binding.viewPager.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                swiping = false;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (needsTouchStart) {
                    needsTouchStart = false;
                    downPoint.x = event.getX();
                    downPoint.y = event.getY();
                }
                movePoint.x = event.getX();
                movePoint.y = event.getY();
                // A swipe needs horizontal travel beyond the touch slop that also outweighs
                // vertical travel. For example, dx 20, dy 5 and slop 8 give true, while dx 20 and
                // dy 30 give false.
                swiping = Math.abs(downPoint.x - movePoint.x) > touchSlop
                        && Math.abs(downPoint.x - movePoint.x) > Math.abs(downPoint.y - movePoint.y);
                // During a horizontal swipe, this stops a scrolling parent from taking the gesture
                // away from the pager.
                v.getParent().requestDisallowInterceptTouchEvent(swiping);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                needsTouchStart = true;
                swiping = false;
                movePoint.x = event.getX();
                movePoint.y = event.getY();
                v.getParent().requestDisallowInterceptTouchEvent(
                        Math.abs(downPoint.x - movePoint.x) > touchSlop && Math.abs(downPoint.x - movePoint.x) > Math.abs(downPoint.y - movePoint.y)
                );
            }
            // Returning false lets the ViewPager still handle every event itself.
            return false;
        });
	}

	public boolean isSwiping() {
		return swiping;
	}

	public void setAds(ArrayList<AdInfo> ads, ItemClickListener listener, Integer intervalMills) {
		setAds(ads, listener, intervalMills, null);
	}

	public void setAds(ArrayList<AdInfo> ads, ItemClickListener listener, Integer intervalMills, Integer gravity) {
		// An empty or null list leaves the current banner and dots unchanged.
		if (ads == null || ads.size() == 0) return;

		// A null or zero interval keeps the previous value, 3000 ms at first.
		if (intervalMills != null && intervalMills != 0)
			intervalMillis = intervalMills;

		// Clears both the previous root and the old dots so repeated calls rebuild the banner from
		// scratch.
		this.removeAllViews();
		binding.viewGroup.removeAllViews();

		if (gravity != null) {
			binding.viewGroup.setGravity(gravity);
			binding.viewGroup.setPadding(0, 0, 0, 0);
		}

		int count = ads.size();
		// Each dot is a 6 dp square with 3 dp on either side, and only the first one starts out
		// checked.
		int mWidth = DensityUtil.dip2px(context, 6.0F);
		int mMargin = DensityUtil.dip2px(context, 3.0F);
		dots = new ImageView[count];
		for (int i = 0; i < count; i++) {
			currentDot = new ImageView(context);
			LayoutParams params = new LayoutParams(mWidth, mWidth);
			params.leftMargin = mMargin;
			params.rightMargin = mMargin;
			currentDot.setScaleType(ImageView.ScaleType.FIT_XY);
			currentDot.setLayoutParams(params);
			dots[i] = currentDot;
			if (i == 0) {
				dots[i].setBackgroundResource(ResourceIds.drawable.core_cicle_banner_dot_check);
			} else {
				dots[i].setBackgroundResource(ResourceIds.drawable.core_cicle_banner_dot_uncheck);
			}
			binding.viewGroup.addView(dots[i]);
		}

		adapter = new ImagePagerAdapter(context, ads, listener);
		binding.viewPager.setAdapter(adapter);
		// Starts close to the middle of the huge page range so paging can go either way, aligned
		// to a multiple of the ad count so ad 0 is shown first. For example, with 4 ads,
		// 1073741823 % 4 is 3, giving 1073741820.
		int currentItem = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % ads.size());
		// 设置到某个位置
		binding.viewPager.setCurrentItem(currentItem);
		addView(rootView);
	}

	/**
	 * Maps the virtual page positions onto the ad list by taking the position modulo its size, and
	 * reuses image views that were removed.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private Context context;
		private ArrayList<AdInfo> ads = new ArrayList<>();
		private ArrayList<NetworkImageView> recycledViews;
		private ItemClickListener listener;

		public ImagePagerAdapter(Context context, ArrayList<AdInfo> ads, ItemClickListener listener) {
            this.context = context;
            this.ads = ads;
            this.listener = listener;
            this.recycledViews = new ArrayList<NetworkImageView>();
        }

		public void setData(ArrayList<AdInfo> ads) {
			this.ads = ads;
			notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detached views go into a pool that instantiateItem draws from, oldest first.
			NetworkImageView view = (NetworkImageView) object;
			binding.viewPager.removeView(view);
			this.recycledViews.add(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The position wraps onto the list, so page 1073741821 with 4 ads shows ads[1].
			AdInfo ad = ads.get(position % ads.size());
			NetworkImageView img;
			if (recycledViews == null || recycledViews.isEmpty()) {
				img = new NetworkImageView(context);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				img.setLayoutParams(params);
			} else {
				img = recycledViews.remove(0);
			}
			// For a null entry, the view is returned without being added to the container or
			// bound.
			if (ad != null) {
				img.setOnClickListener((View v) -> {
                    // The listener receives the wrapped ad index, not the virtual page position.
                    listener.onItemClick(position % ads.size(), v);
                });
				img.setTag(ad);
				img.setDefaultImageResId(ResourceIds.mipmap.core_ad_default);
				img.setErrorImageResId(ResourceIds.mipmap.core_ad_default);
				img.setImageUrl(ad.getImageUrl(), RequestManager.getInstance().getImageLoader());
				container.addView(img);
			}
			return img;
		}

		@Override
		public int getCount() {
			// Makes paging practically endless, while instantiateItem wraps each position back
			// onto the real ads.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// Restarting here after every settled scroll is what keeps
			// auto-play running.
			if (state == ViewPager.SCROLL_STATE_IDLE)
				restartAutoScroll();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
			currentPosition = index;
			// Turns the virtual page into a dot index, then checks that dot and unchecks all
			// others. For example, page 1073741822 with 4 dots checks dot 2.
			int newIndex = index % dots.length;
			dots[newIndex].setBackgroundResource(ResourceIds.drawable.core_cicle_banner_dot_check);
			for (int i = 0; i < dots.length; i++) {
				if (newIndex != i) {
					dots[i].setBackgroundResource(ResourceIds.drawable.core_cicle_banner_dot_uncheck);
				}
			}
		}

	}

	public interface ItemClickListener {

		public void onItemClick(int position, View v);
	}

}

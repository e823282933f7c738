/*
 * DrawerLayout that takes its content area and left and right drawers from a layout resource, can
 * wrap an activity's content, and toggles drawers on horizontal swipes that start anywhere in the
 * view. dispatchTouchEvent tracks each gesture: a down records the start, and vertical travel
 * beyond touchSlop cancels the swipe. On up, horizontal travel of at least touchSlop either opens
 * the drawer on the side the finger came from or closes the opposite drawer if it is open.
 * subscribeEvents listens on an event bus for EmptyParams, which marks the gesture as handled by
 * content so that its up toggles nothing. clearSubscriptions is meant to follow subscribeEvents.
 */
package com.bratavik.lottery.core.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.core.events.Event;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.params.EmptyParams;

import java.lang.reflect.Field;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 定制DrawerLayout
 * 
 */
public class CustomDrawerLayout extends DrawerLayout {

  /**
   * Swipe length in dp, converted once to pixels as touchSlop; it is both the vertical cancel
   * limit and the horizontal trigger distance.
   */
  private static final float MIN_DRAG_DP = 80f;
  private float touchSlop;
  private DrawerLayout drawerRoot;
  private ViewGroup leftDrawer;
  private ViewGroup rightDrawer;

  private ViewGroup contentContainer;

  private float downX;// 按下的横坐标
  private float downY;// 按下的纵坐标
  private float upX;// 放开的横坐标
  private float moveY;
  /**
   * True from a down until the finger moves vertically beyond touchSlop; only while it is true can
   * the up open or close a drawer.
   */
  private boolean swipeCandidate;
  /**
   * Set by an EmptyParams event during a gesture and cleared on every up, so a touch handled by
   * content blocks drawer toggling for that gesture only.
   */
  private boolean contentTouched;
  private CompositeSubscription subscriptions;

  public CustomDrawerLayout(Context context) {
    this(context, null);
  }

  public CustomDrawerLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    touchSlop = DensityUtil.dip2px(getContext(), MIN_DRAG_DP);
    // The inflated root only serves as a holder: its three children are found by id, detached from
    // it and re-added to this view, content first so the drawers sit above it.
    drawerRoot = (DrawerLayout) inflate(context, ResourceIds.LayoutResources.core_custom_drawerlayout, null);
    leftDrawer = (ViewGroup) drawerRoot.findViewById(ResourceIds.IdResources.left_drawer);
    rightDrawer = (ViewGroup) drawerRoot.findViewById(ResourceIds.IdResources.right_drawer);
    contentContainer = (ViewGroup) drawerRoot.findViewById(ResourceIds.IdResources.content);
    drawerRoot.removeAllViews();
    this.addView(contentContainer);
    this.addView(leftDrawer);
    // Returning true consumes every touch on the left drawer, so touches on it never reach the
    // content beneath.
    leftDrawer.setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
      }
    });
    this.addView(rightDrawer);
    // 通过反射将左侧拖动的边缘触发距离至少设为100
    setEdgeSize(this, 100);

  }

  /**
   * Moves the activity's content into this view. The first ViewGroup child of the decor view's
   * first child gets the theme's windowBackground, is replaced by this view, and is then placed
   * under contentContainer.
   */
  public void attachToActivity(Activity activity) {
    // Having a parent means this view is already in a hierarchy, so a second attach is refused.
    if (getParent() != null) {
      throw new IllegalStateException("This DrawerLayout appears to already be attached");
    }

    Resources.Theme theme = activity.getTheme();
    TypedArray array = theme.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
    // 0 is the fallback when the theme gives no windowBackground resource.
    int background = array.getResourceId(0, 0);
    array.recycle();

    ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
    ViewGroup contentContainer = (ViewGroup) decorView.getChildAt(0);
    ViewGroup contentViewGroup = null;
    for (int i = 0, childCount = contentContainer.getChildCount(); i < childCount; ++i) {
      View child = contentContainer.getChildAt(i);
      if (child instanceof ViewGroup) {
        contentViewGroup = (ViewGroup) child;
        break;
      }
    }
    // If no child ViewGroup is found, nothing is moved and this view stays detached.
    if (contentViewGroup != null) {
      contentViewGroup.setBackgroundResource(background);
      contentContainer.removeView(contentViewGroup);
      contentContainer.addView(this);
      setContent(contentViewGroup);
    }
  }

  public void clearSubscriptions() {
    subscriptions.unsubscribe();
    subscriptions = null;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Tracking happens here, before DrawerLayout's own handling, so it sees every event even when
    // children consume them; each event is still passed on to super.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        swipeCandidate = true;
        break;
      case MotionEvent.ACTION_MOVE:
        moveY = ev.getY();
        // Only vertical travel cancels the swipe; with touchSlop 240 px (80 dp at density 3), a
        // finger drifting 250 px up or down disqualifies it.
        float disY = downY - moveY;
        float absY = Math.abs(disY);
        if (absY > touchSlop) {
          swipeCandidate = false;
        }
        break;
      case MotionEvent.ACTION_UP:
        if (!contentTouched) {
          upX = ev.getX();
          if (swipeCandidate) {
            // 向右滑动打开左边抽屉
            if (upX - downX >= touchSlop) {
              if (isDrawerOpen(Gravity.RIGHT)) {
                if (rightDrawer != null && rightDrawer.getParent() != null) {
                  closeDrawer(Gravity.RIGHT);
                }
              } else {
                if (leftDrawer != null && leftDrawer.getParent() != null) {
                  openDrawer(Gravity.LEFT);
                }
              }
            }
            // 向左滑动打开右边抽屉
            if (downX - upX >= touchSlop) {
              if (isDrawerOpen(Gravity.LEFT)) {
                if (leftDrawer != null && leftDrawer.getParent() != null) {
                  closeDrawer(Gravity.LEFT);
                }
              } else {
                if (rightDrawer != null && rightDrawer.getParent() != null) {
                  openDrawer(Gravity.RIGHT);
                }
              }
            }
          }

        }
        // Reset on every up, whether or not the swipe toggled a drawer.
        contentTouched = false;
        break;
      default:
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected boolean fitSystemWindows(Rect insets) {
    // Applies all system insets as this view's padding and returns true, marking them consumed.
    final int left = insets.left;
    final int right = insets.right;
    setPadding(left, insets.top, right, insets.bottom);
    return true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Forces EXACTLY specs with the given sizes, because DrawerLayout rejects specs that are not
    // exact.
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY));
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    int action = MotionEventCompat.getActionMasked(event);
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        final float x = event.getX();
        final float y = event.getY();
        downX = x;
        downY = y;
        break;
      case MotionEvent.ACTION_MOVE:
        float xMove = event.getX();
        float yMove = event.getY();
        float dx = xMove - downX;
        float dy = yMove - downY;
        float absDx = Math.abs(dx);
        float absDy = Math.abs(dy);
        // A move that is more vertical than horizontal is never intercepted, so children keep
        // vertical scrolling; other moves fall through to DrawerLayout's decision.
        if (absDy > absDx) {
          return false;
        }
      default:
        break;
    }
    return super.onInterceptTouchEvent(event);
  }

  public void openEndDrawer() {
    openDrawer(Gravity.END);
  }

  public void openStartDrawer() {
    openDrawer(Gravity.START);
  }

  private void setContent(ViewGroup content) {
    contentContainer.addView(content);
  }

  /**
   * Creates a new subscription set; each EmptyParams on the bus sets contentTouched until the next
   * up.
   */
  public void subscribeEvents(PublishSubject<Event> eventBus) {
    subscriptions = new CompositeSubscription();
    subscriptions.add(eventBus.ofType(EmptyParams.class).subscribe(new Action1<EmptyParams>() {
      @Override
      public void call(EmptyParams emptyParams) {
        contentTouched = true;
      }
    }));
  }

  /**
   * 通过反射修改抽屉拖动的最小距离
   */
  public static void setEdgeSize(CustomDrawerLayout layout, int sizeDp) {
    try {
      // Uses reflection on the direct superclass to reach DrawerLayout's private left
      // ViewDragHelper and its private mEdgeSize; only the left dragger is changed.
      Field leftDraggerField = layout.getClass().getSuperclass().getDeclaredField("mLeftDragger");
      leftDraggerField.setAccessible(true);
      ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(layout);
      Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
      edgeSizeField.setAccessible(true);
      int defaultEdgeSize = edgeSizeField.getInt(leftDragger);
      Point point = new Point();

      // This can only widen the edge: a current value of 60 with sizeDp 100 gives 100, while 120
      // stays 120. The number is stored as given; if a field lookup fails, the catch leaves the
      // edge size as it was.
      edgeSizeField.setInt(leftDragger, Math.max(defaultEdgeSize, sizeDp));
    } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
    }
  }
}

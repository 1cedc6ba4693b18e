/*
 * Makes a view draggable and tappable inside its parent. The constructor registers this object as
 * the view's touch listener, and onTouch does the work. On down it computes translation bounds
 * from the view's place in its parent. On move it shifts the translation by the finger's delta,
 * clamped to those bounds. On up it either reports a tap or starts a 400 ms animation that settles
 * the view against the left or right bound. The animator calls back into onAnimationUpdate, which
 * moves the view through the same clamping, and the animating flag makes onTouch ignore touches
 * until the animation ends.
 */
package com.xm.ark.adcore.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.xm.ark.utils.PxUtils;

import java.lang.ref.WeakReference;

/**
 * 这个把一个view变成一个可以被拖到 和 点击事件的默认view
 */
public class DragTouchListener implements View.OnTouchListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Held weakly so the listener does not keep the view alive; release clears and nulls it, after
     * which getView returns null.
     */
    private WeakReference<View> viewRef;
    /**
     * Created lazily on the first settle and reused afterwards; it runs 0 to 1 and only its
     * animated fraction is read.
     */
    private ValueAnimator settleAnimator;

    /**
     * Translation at release, the start point of the settle interpolation.
     */
    private float startX;
    private float startY;

    /**
     * End translation of the settle; targetY is set equal to the current Y translation, so a
     * settle moves only horizontally.
     */
    private int targetX;
    private int targetY;
    private final int maxFlingVelocity;
    private final int touchSlop;

    /**
     * Translation bounds, recomputed on each ACTION_DOWN; before the first down all four are zero,
     * so clamping pins the translation at 0.
     */
    private int maxX = 0;
    private int minX;
    private int maxY;
    private int minY;

    /**
     * Raw screen position of the previous move event; each move applies only the delta since this
     * point.
     */
    private float lastRawX;
    private float lastRawY;

    /**
     * Gap kept between the view and each parent edge, 10 dp on every side.
     */
    private int marginLeft = marginPx;
    private int marginTop = marginPx;
    private int marginRight = marginPx;
    private int marginBottom = marginPx;

    private TapListener tapListener;


    private final Context appContext;
    /**
     * Down position and time, used on ACTION_UP to measure total travel and duration for tap
     * detection.
     */
    private float downRawX;
    private float downRawY;
    private long downTime;
    // 是否正在运行动画, 运行中, 屏蔽其他触摸操作
    private boolean animating;


    /**
     * Velocity in px per second beyond which the release direction alone picks the settle side.
     */
    private static final int flingVelocityThreshold = PxUtils.dip2px(300);
    private static final int marginPx = PxUtils.dip2px(10);

    private FloatEvaluator floatEvaluator;

    // 点击事件监听器
    public interface TapListener {
        void onTap(View view);
    }

    /**
     * Obtained or cleared on each down and recycled on each up.
     */
    private VelocityTracker velocityTracker;

    /**
     * Registering here means creating the object is enough to make the view draggable; fling cap
     * and touch slop come from the platform's density-scaled configuration.
     */
    public DragTouchListener(View view) {
        floatEvaluator = new FloatEvaluator();
        viewRef = new WeakReference<>(view);
        view.setOnTouchListener(this);
        appContext = view.getContext().getApplicationContext();
        ViewConfiguration configuration = ViewConfiguration.get(appContext);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    private View getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    private void resetVelocity() {
        // An existing tracker is reused, and clear drops old samples so each gesture measures only
        // its own movement.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.clear();
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void moveViewClamped(View view, float rawX, float rawY) {
        if (view == null) {
            return;
        }
        // Clamps each axis into [min, max]: with minX -270 and maxX 550, a request of 600 becomes
        // 550 and -300 becomes -270.
        float left = Math.min(Math.max(rawX, minX), maxX);
        float top = Math.min(Math.max(rawY, minY), maxY);
        view.setTranslationX(left);
        view.setTranslationY(top);
    }

    /**
     * 启动合拢动画
     */
    private void startSettleAnimation() {
        // The end listener clears animating so touches are accepted again once the settle
        // finishes.
        if (settleAnimator == null) {
            settleAnimator = ObjectAnimator.ofInt(0, 1);
            settleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            settleAnimator.setDuration(400);
            settleAnimator.addUpdateListener(this);
            settleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }
            });
        }
        // Starting again while running would restart the animation, so a settle already in
        // progress keeps going.
        if (!settleAnimator.isRunning()) {
            settleAnimator.start();
        }
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void release() {
        if (settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.cancel();
        }
        settleAnimator = null;
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        releaseVelocityTracker();
        tapListener = null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        View view = getView();
        if (view != null) {
            // Linear interpolation on the interpolated fraction: startX 120, targetX -50 and
            // fraction 0.5 give 35.
            float l = floatEvaluator.evaluate(fraction, startX, targetX);
            float t = floatEvaluator.evaluate(fraction, startY, targetY);
            moveViewClamped(view, l, t);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 动画运行中, 忽略触摸操作
        if (animating) {
            // Returning false leaves the event unconsumed while the view is settling.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downTime = System.currentTimeMillis();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;
                resetVelocity();
                velocityTracker.addMovement(event);

                ViewParent current = v.getParent();
                // Bounds change only when the parent is a View; otherwise the previous gesture's
                // bounds stay.
                if (current instanceof View) {
                    View view = (View) current;
                    int parentWidth = view.getWidth();
                    int parentHeight = view.getHeight();
                    int width = v.getWidth();
                    int height = v.getHeight();

                    int left = v.getLeft();
                    int top = v.getTop();
                    int right = v.getRight();

                    // Example: left 300 with margin 30 gives minX -270, moving the left edge to x
                    // 30; parent width 1080 and right 500 give maxX 550.
                    minX = -(left - marginLeft);
                    maxX = parentWidth - right - marginRight;

                    minY = -(top - marginTop);
                    // top + height is the view's bottom, so maxY keeps the bottom marginBottom
                    // above the parent's bottom edge.
                    maxY = parentHeight - top - height - marginBottom;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }

                final float rawX = event.getRawX();
                final float rawY = event.getRawY();

                final int dx = (int) (rawX - downRawX);
                final int dy = (int) (rawY - downRawY);

                // Total distance from the down point; until it passes touchSlop the view does not
                // move, and lastRaw still advances, so that early travel is never applied.
                final double touch = Math.sqrt(dx * dx + dy * dy);
                if (touch > touchSlop) {
                    // New translation is the current translation plus the delta since the previous
                    // move event.
                    moveViewClamped(v, rawX - lastRawX + v.getTranslationX(), rawY - lastRawY + v.getTranslationY());
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            }
            case MotionEvent.ACTION_UP: {
                final float rawX = event.getRawX();
                final float rawY = event.getRawY();

                final float dx = rawX - downRawX;
                final float dy = rawY - downRawY;

                final double touch = Math.sqrt(dx * dx + dy * dy);
                // A tap needs both less than touchSlop of travel and under 400 ms; a slow press
                // without movement falls through to a settle.
                if (touch < touchSlop && System.currentTimeMillis() - downTime < 400) {
                    if (tapListener != null) {
                        tapListener.onTap(v);
                    }
                } else {
                    float xVelocity = 0;
                    if (velocityTracker != null) {
                        // Units of 1000 give px per second, capped at the platform maximum.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        xVelocity = velocityTracker.getXVelocity();
                    }

                    startX = v.getTranslationX();
                    startY = v.getTranslationY();
                    targetY = (int) v.getTranslationY();
                    // 判断 应该合拢到 哪一侧
                    if ((startX < (minX + maxX) / 2 && xVelocity < flingVelocityThreshold) || (xVelocity < -flingVelocityThreshold)) {
                        targetX = minX;
                    } else {
                        targetX = maxX;
                    }

                    // Set before starting so touches during the settle are ignored.
                    animating = true;
                    startSettleAnimation();
                }
                // The tracker is recycled after every up, so a move without a preceding down
                // records no velocity.
                releaseVelocityTracker();
                break;
            }
            default:
                break;
        }
        // Every other event is consumed so the view receives the whole gesture.
        return true;
    }


}

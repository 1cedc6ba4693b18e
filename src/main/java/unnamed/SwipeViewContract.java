package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 滑动 View 接口
 */
public interface SwipeViewContract {

    /**
     * 获取滑动 View 的主视图
     *
     * @return 滑动View的主视图
     */
    @NonNull
    View getView();

    /**
     * 获取滑动 View 的覆层View
     *
     * @return 滑动View的覆层View
     */
    @NonNull
    View getOverlayView();

    /**
     * Builds the listener that drives an animation for the given direction. The meaning of
     * direction values is left to each implementation.
     */
    ValueAnimator.AnimatorUpdateListener createAnimatorListener(int direction);

    /**
     * 判断是否正在滑动
     */
    boolean isScrolling();

    /**
     * 给 View 的头部，左侧和右侧设置空间
     */
    void setPaddings(int topPadding, int leftPadding, int rightPadding);

    /**
     * 判断是否正在拖动滑动 View
     */
    boolean isDragging();

    /**
     * 变换 View
     */
    void swapViews(ViewSwapParams viewSwapParams, View leftView, View rightView);

    /**
     * 处理 MotionEvent
     *
     * @param motionEvent MotionEvent 对象
     */
    void dispatchTouchEvent(MotionEvent motionEvent);

     /**
      * Turns drag handling on or off. isDragging reports whether a drag is currently in progress.
      */
     void setDraggable(boolean draggable);

    /**
     * Registers the callback that receives this view's swipe events.
     */
    void setCallback(SwipeCallback callback);
}

/*
 * Robolectric tests for the ad views. They cover DragTouchListener's drag, snap-to-side and tap;
 * the radii and back colour that RoundImageView and RoundLayout read from attributes; real corner
 * clipping under native graphics; ShakeView's scaling and auto-hide; and RemoveViewHelper's
 * removal callbacks. Views are measured and laid out by hand with exact specs, and touches are
 * dispatched as single MotionEvents. Settle animations and timers are finished by moving the
 * paused main looper's clock with idleFor.
 */
package com.xm.ark.adcore.ad.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.controller.RemoveViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    /**
     * The activity is made visible so that content views set in the tests are attached to a
     * window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();

    /**
     * Setting the container as content view replaces whatever an earlier call in the same test put
     * there.
     */
    private FrameLayout container(int width, int height) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new FrameLayout.LayoutParams(width, height));
        return container;
    }

    /**
     * Exact measure specs make the sizes independent of the parent's own layout.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * The down time is 0 for every event and the meta state is 0; each event is recycled after
     * dispatch, and the return value is whether the view handled it.
     */
    private static boolean touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    @Test
    public void dragFollowsTheFingerWithinMarginsAndSettlesToTheNearerSide() {
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view, new FrameLayout.LayoutParams(100, 100));
        layout(parent, 400, 800);
        view.layout(100, 100, 200, 200);
        new DragTouchListener(view);
        long t = SystemClock.uptimeMillis();

        touch(view, MotionEvent.ACTION_DOWN, 150, 150, t);
        // Parent 400x800, view at 100..200: a 100 px move on x gives translation 100; the 1350 px
        // move on y is clamped so the bottom rests 10 px above 800, which gives a translation of
        // 590.
        touch(view, MotionEvent.ACTION_MOVE, 250, 1500, t + 500);
        assertEquals(100f, view.getTranslationX(), 0.01f);
        assertEquals(590f, view.getTranslationY(), 0.01f);
        touch(view, MotionEvent.ACTION_UP, 250, 1500, t + 1000);

        // During the settle animation a new touch is not handled; after 450 ms the view's centre
        // at 250, right of the parent's middle at 200, has moved it to the right edge less the 10
        // px margin (translation 190), and touches work again.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 250, 250, t + 1001));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(190f, view.getTranslationX(), 0.01f);
        assertEquals(590f, view.getTranslationY(), 0.01f);
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 250, 250, t + 2000));

        // resting at the left margin, dragged a little to the right, it goes back to the left
        View edge = new View(activity);
        parent.addView(edge, new FrameLayout.LayoutParams(100, 100));
        edge.layout(10, 300, 110, 400);
        new DragTouchListener(edge);
        touch(edge, MotionEvent.ACTION_DOWN, 60, 350, t + 3000);
        touch(edge, MotionEvent.ACTION_MOVE, 90, 350, t + 3500);
        // Its centre ends at 90, left of 200, so it settles back to the left margin and
        // translation 0.
        touch(edge, MotionEvent.ACTION_UP, 90, 350, t + 4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(0f, edge.getTranslationX(), 0.01f);
    }

    @Test
    public void quickTapCallsTheTapListenerUntilReleased() {
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view, new FrameLayout.LayoutParams(100, 100));
        layout(parent, 400, 800);
        DragTouchListener listener = new DragTouchListener(view);
        List<View> taps = new ArrayList<>();
        listener.setTapListener(taps::add);
        long t = SystemClock.uptimeMillis();

        // A down and an up 50 ms apart with a 1 px move count as a tap; after release, the same
        // gesture reaches no listener.
        touch(view, MotionEvent.ACTION_DOWN, 50, 50, t);
        touch(view, MotionEvent.ACTION_UP, 51, 50, t + 50);
        assertEquals(1, taps.size());

        listener.release();
        touch(view, MotionEvent.ACTION_DOWN, 50, 50, t + 100);
        touch(view, MotionEvent.ACTION_UP, 50, 50, t + 150);
        assertEquals(1, taps.size());
    }

    @Test
    public void roundViewsClipToTheRadiiOfTheirAttributes() {
        AttributeSet imageAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imgRadius, "12px")
                .addAttribute(R.attr.imgTopLeftRadius, "4px").build();
        RoundImageView image = new RoundImageView(activity, imageAttrs);
        layout(image, 100, 60);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left; imgRadius
        // 12 fills all of them and imgTopLeftRadius 4 overrides the first pair.
        assertArrayEquals(new float[]{4, 4, 12, 12, 12, 12, 12, 12}, ReflectionHelpers.getField(image, "radii"), 0.01f);

        image.setCusCorner(7);
        // The height changes from 60 to 61 so the view goes through a new size pass and picks up
        // the custom corner.
        layout(image, 100, 61);
        assertArrayEquals(new float[]{7, 7, 7, 7, 7, 7, 7, 7}, ReflectionHelpers.getField(image, "radii"), 0.01f);

        image.setAutoCircle(true);
        layout(image, 80, 80);
        // With autoCircle on, each radius is half the 80 px side.
        assertArrayEquals(new float[]{40, 40, 40, 40, 40, 40, 40, 40}, ReflectionHelpers.getField(image, "radii"), 0.01f);

        AttributeSet layoutAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "9px")
                .addAttribute(R.attr.bottomRightRadius, "2px")
                .addAttribute(R.attr.backColor, "#FF0000").build();
        RoundLayout round = new RoundLayout(activity, layoutAttrs);
        layout(round, 100, 60);
        // bottomRightRadius 2 lands in the third pair, which confirms the corner order.
        assertArrayEquals(new float[]{9, 9, 9, 9, 2, 2, 9, 9}, ReflectionHelpers.getField(round, "radii"), 0.01f);
        assertEquals(0xFFFF0000, (int) ReflectionHelpers.<Integer>getField(round, "backColor"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bottomRightRadiusClipsTheBottomRightCornerOnly() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.imgBottomRightRadius, "30px").build();
        RoundImageView image = new RoundImageView(activity, attrs);
        image.setImageDrawable(new ColorDrawable(Color.BLUE));
        layout(image, 100, 60);
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int saved = canvas.save();
        image.draw(canvas);
        canvas.restoreToCount(saved);

        // With a 30 px bottom-right radius, the corner pixel stays transparent (0) while the
        // bottom-left pixel is blue.
        assertEquals(0, bitmap.getPixel(99, 59));
        assertEquals(Color.BLUE, bitmap.getPixel(0, 59));
    }

    @Test
    public void shakeViewPlaysHidesAfterFiveSecondsAndScalesToFit() {
        FrameLayout container = container(135, 130);
        ShakeView shake = (ShakeView) LayoutInflater.from(activity).inflate(R.layout.view_shake, container, false);
        assertNotNull(shake.findViewById(R.id.tv_title));
        // the animation's asset name is a hidden string: Lottie finds no file, and its default
        // failure listener would throw
        List<Throwable> lottieFailures = new ArrayList<>();
        ((LottieAnimationView) shake.findViewById(R.id.lottie_anim_view)).setFailureListener(lottieFailures::add);

        // In a 135x65 slot the shake view scales to 0.5 once the layout is idled.
        container.addView(shake, new FrameLayout.LayoutParams(135, 65));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, shake.getVisibility());
        assertEquals(0.5f, shake.getScaleX(), 0.01f);
        // The failure listener records exactly one load failure.
        assertEquals(1, lottieFailures.size());

        // The view hides itself after 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.GONE, shake.getVisibility());
    }

    @Test
    public void removalOfTheWatchedChildOrThePlaceholderIsReported() {
        FrameLayout container = container(100, 100);
        View child = new View(activity);
        View other = new View(activity);
        container.addView(child);
        container.addView(other);
        List<String> removed = new ArrayList<>();

        // Removing a different child does not fire the callback; removing the watched child fires
        // it once.
        RemoveViewHelper.watchChildRemoval(container, child, () -> removed.add("child"));
        container.removeView(other);
        assertTrue(removed.isEmpty());
        container.removeView(child);
        assertEquals(1, removed.size());

        FrameLayout adContainer = new FrameLayout(activity);
        container.addView(adContainer);
        // With no child given, a placeholder ObservableRemoveView is added at index 0, and
        // removing all views fires the callback.
        RemoveViewHelper.watchChildRemoval(adContainer, null, () -> removed.add("placeholder"));
        assertTrue(adContainer.getChildAt(0) instanceof ObservableRemoveView);
        adContainer.removeAllViews();
        assertEquals(2, removed.size());
        assertEquals("placeholder", removed.get(1));
    }
}

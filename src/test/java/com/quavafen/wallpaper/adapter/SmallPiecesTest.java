/*
 * Small Robolectric checks on separate classes. They cover view-binding inflation with and without
 * a parent, DrawableOptions built from a reused builder, and CallSettingAdapter rows in a
 * RecyclerView showing titles, selection colours and click ids.
 */
package com.quavafen.wallpaper.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.stepaward.business.drawable.DrawableOptions;
import com.quavafen.wallpaper.R;
import com.zensaza.toolwidgets.databinding.ActivityWidgetTransplantBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up plain Activity
     * as its context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void transplantBindingInflatesItsConstraintLayout() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ActivityWidgetTransplantBinding alone = ActivityWidgetTransplantBinding.inflate(inflater);
        assertTrue(alone.getRoot() instanceof ConstraintLayout);

        FrameLayout parent = new FrameLayout(activity);
        // With attachToParent set to true, the root is added to parent, which leaves parent with
        // exactly one child.
        ActivityWidgetTransplantBinding attached = ActivityWidgetTransplantBinding.inflate(inflater, parent, true);
        assertSame(parent, attached.getRoot().getParent());
        assertEquals(1, parent.getChildCount());
    }

    @Test
    public void drawableOptionsKeepTheErrorIdAndTheUnsetValues() {
        DrawableOptions.Builder builder = new DrawableOptions.Builder().setErrorId(R.drawable.icon_lazy_home_loading);
        DrawableOptions first = builder.build();

        assertEquals(R.drawable.icon_lazy_home_loading, first.getErrorId());
        // Every value not set on the builder reads -1, for both the int getters and the float
        // getters.
        assertEquals(-1, first.getFallbackId());
        assertEquals(-1, first.getFrameIndex());
        assertEquals(-1f, first.getSizeMultiplier(), 0f);
        assertEquals(-1f, first.getThumbnailSize(), 0f);

        // The builder is reused after build, and changing its error id afterwards leaves first
        // untouched, so build takes a snapshot.
        DrawableOptions second = builder.setErrorId(R.drawable.toast_warn).build();
        assertEquals(R.drawable.icon_lazy_home_loading, first.getErrorId());
        assertEquals(R.drawable.toast_warn, second.getErrorId());
    }

    @Test
    public void callSettingRowsShowTitlesSelectionAndClicks() {
        CallSettingAdapter adapter = new CallSettingAdapter(activity);
        List<Integer> clicked = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        adapter.setOnItemClickListener(id -> {
            clicked.add(id);
            return kotlin.Unit.INSTANCE;
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setItems(Arrays.asList(
                new CallSettingAdapter.CallItem(11, "Ring", false),
                new CallSettingAdapter.CallItem(12, "Vibrate", false)));

        // Selection is set before layout, so the rows are bound with the second one already
        // marked.
        adapter.selectItem(12);
        // The list has no window, so it is measured and laid out by hand; an exact 400 by 800
        // leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        assertEquals(2, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_charge);
        TextView second = list.getChildAt(1).findViewById(R.id.tv_charge);
        assertEquals("Ring", first.getText().toString());
        // The unselected row's GradientDrawable is 0xFFF8F8FA and the selected row's is
        // 0xFF239EFF.
        assertEquals(0xFFF8F8FA, ((GradientDrawable) first.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFF239EFF, ((GradientDrawable) second.getBackground()).getColor().getDefaultColor());

        // Clicking the first row reports its id, 11, not its position.
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList(11), clicked);
    }
}

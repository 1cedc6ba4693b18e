/*
 * Holds the views of the preview layout, found once by id so callers reach them as fields. Both
 * inflate methods inflate without attaching and then add the root themselves when asked. bind
 * casts the root to FrameLayout and looks up the title bar, the info text, three buttons, the
 * bottom bar and the list below it. getRoot hands back that FrameLayout.
 */
package com.quavafen.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.view.TitleBarView;

/**
 * View binding for the wallpaper preview layout, whose root is a FrameLayout.
 */
public final class ActivityWxShowPreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TitleBarView titleBar;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView bottomButton;
    @NonNull
    public final TextView toggleButton;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityWxShowPreviewBinding(@NonNull FrameLayout rootView, @NonNull TitleBarView titleBar,
            @NonNull TextView infoText, @NonNull TextView bottomButton, @NonNull TextView toggleButton,
            @NonNull TextView actionButton, @NonNull LinearLayout bottomBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.infoText = infoText;
        this.bottomButton = bottomButton;
        this.toggleButton = toggleButton;
        this.actionButton = actionButton;
        this.bottomBar = bottomBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWxShowPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated with no container layout params and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWxShowPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false returns the layout root itself; passing true here would make
        // LayoutInflater return the parent instead.
        View root = inflater.inflate(R.layout.activity_wx_show_preview, parent, false);
        // When attachToParent is true, parent must not be null. The root is added only after
        // inflation, so bind always receives the inflated root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWxShowPreviewBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, or the cast throws ClassCastException. Each view is
        // searched for only under this root, and the lookups follow the order of the constructor
        // parameters.
        return new ActivityWxShowPreviewBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.titleBar),
                rootView.findViewById(R.id.infoText),
                rootView.findViewById(R.id.bottomButton),
                rootView.findViewById(R.id.toggleButton),
                rootView.findViewById(R.id.actionButton),
                rootView.findViewById(R.id.bottomBar),
                rootView.findViewById(R.id.recyclerView));
    }
}

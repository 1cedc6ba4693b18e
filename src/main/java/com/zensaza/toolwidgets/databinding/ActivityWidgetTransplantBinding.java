/*
 * Wraps the activity_widget_transplant layout, whose root is a ConstraintLayout, in a ViewBinding.
 * Both inflate overloads inflate without attaching, add the view to the parent only when
 * attachToParent is true, then pass the root to bind, which casts it and stores it for getRoot.
 */
package com.zensaza.toolwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zensaza.toolwidgets.R;
import com.obraren.step_obraren.StringCrypto;

public final class ActivityWidgetTransplantBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityWidgetTransplantBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWidgetTransplantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWidgetTransplantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here leaves the attaching to the explicit addView below, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_widget_transplant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWidgetTransplantBinding bind(@NonNull View rootView) {
        // A null view fails with a NullPointerException whose message comes from
        // StringCrypto.decrypt.
        if (rootView == null) {
            throw new NullPointerException(StringCrypto.decrypt("o8FWLXJG/L1vX1GFbSREVw=="));
        }

        return new ActivityWidgetTransplantBinding((ConstraintLayout) rootView);
    }
}

package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.view.View;

/**
 * An empty view that tells when it leaves the window, that is when it is taken out of its
 * container.
 */
public class ObservableRemoveView extends View {

    public interface OnRemoveListener {
        void onRemove();
    }

    private OnRemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The super call comes first, because View expects its detach handling to run.
        super.onDetachedFromWindow();
        // This fires on every detach, including when the whole window goes away, not only on
        // removal from the parent.
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }
}

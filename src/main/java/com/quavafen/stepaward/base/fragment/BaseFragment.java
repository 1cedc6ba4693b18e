package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment that loads its data the first time it resumes, and may take the back key.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Held per instance, so a recreated fragment loads again.
     */
    private boolean loaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            // Set before the call, so lazyLoad runs once even if it throws.
            loaded = true;
            lazyLoad();
        }
    }

    /** Loads the fragment's data, once, when it first shows. */
    public abstract void lazyLoad();

    /** Answers true when the fragment took the back key. */
    public boolean onBackPressed() {
        return false;
    }
}

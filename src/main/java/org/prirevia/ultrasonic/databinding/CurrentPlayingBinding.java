/*
 * Wraps the root LinearLayout of the current_playing layout; inflate builds the view and hands it
 * to bind, which checks and wraps it.
 */
package org.prirevia.ultrasonic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.prirevia.ultrasonic.R;

/**
 * View binding for the current playing layout.
 */
public final class CurrentPlayingBinding {
    private final LinearLayout rootView;

    private CurrentPlayingBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CurrentPlayingBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then calling addView lets attachToParent decide attachment;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.current_playing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CurrentPlayingBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root view that is not a LinearLayout throws ClassCastException here.
        return new CurrentPlayingBinding((LinearLayout) rootView);
    }
}

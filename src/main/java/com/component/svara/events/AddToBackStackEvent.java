package com.component.svara.events;

import android.view.View;

/**
 * View to push onto the screen's back stack.
 */
public class AddToBackStackEvent {

    private final View view;

    public AddToBackStackEvent(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}

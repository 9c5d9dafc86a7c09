/*
 * Called once an animation ends; OnAnimationDoneListenerAdapter forwards onAnimationEnd here.
 */
package com.selvitia.utils.listeners;

public interface OnAnimationDoneListener {
    void onAnimationDone();
}

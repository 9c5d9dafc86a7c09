/*
 * Event carrying a single position index that is set once by the constructor and returned
 * unchanged.
 */
package com.component.svara.events;

public class OpenOptionEvent {

    int mPosition;

    public OpenOptionEvent(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}

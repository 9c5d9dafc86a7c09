/*
 * Mutable event value wrapping one integer mode that the constructor sets and setMode can replace.
 */
package com.component.svara.events;

public class BasicVentilationModeChecked {

    private int mode;

    public BasicVentilationModeChecked(int incomingMode) {
        mode = incomingMode;
    }

    public int getMode(){
        return mode;
    }

    public void setMode(int incomingMode) {
        mode = incomingMode;
    }
}

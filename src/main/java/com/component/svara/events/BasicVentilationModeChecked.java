package com.component.svara.events;

public class BasicVentilationModeChecked {

    private int mode;

    public BasicVentilationModeChecked(int incomingMode) {
        mode = incomingMode;
    }

    /**
     * Returns the mode number, not a boolean, despite its name.
     */
    public int getChecked(){
        return mode;
    }

    public void setChecked(int incomingMode) {
        mode = incomingMode;
    }
}

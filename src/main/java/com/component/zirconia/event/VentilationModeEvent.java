package com.component.zirconia.event;

/**
 * A ventilation mode was chosen for a profile slot.
 */
public class VentilationModeEvent {

    private final int mVentilationMode;

    public VentilationModeEvent(int mode) {
        this.mVentilationMode = mode;
    }

    public int getVentilationMode() {
        return mVentilationMode;
    }
}

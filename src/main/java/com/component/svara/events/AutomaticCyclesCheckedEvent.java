/*
 * Immutable event value that carries a checked flag and an integer level, both fixed when it is
 * built and read through getters.
 */
package com.component.svara.events;

public class AutomaticCyclesCheckedEvent {

    private final boolean checked;
    private final int level;


    public AutomaticCyclesCheckedEvent(boolean checked, int level) {
        this.checked = checked;
        this.level = level;
    }

    public boolean getChecked() {
        return checked;
    }

    public int getLevel() {
        return level;
    }
}

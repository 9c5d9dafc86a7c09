/*
 * Callback that is handed a MagnaVar whose value has changed.
 */
package com.component.kinetic.magnasdk;

public interface MagnaVarChangeListener {
    void onVarChanged(MagnaVar var);
}

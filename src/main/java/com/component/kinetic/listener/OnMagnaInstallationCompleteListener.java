package com.component.kinetic.listener;

/**
 * Implemented by the Application: told when a unit was installed and stored.
 */
public interface OnMagnaInstallationCompleteListener {
    void onMagnaInstallationComplete();
}

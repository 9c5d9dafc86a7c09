package com.component.kinetic.listener;

import com.selvitia.module.business.enums.UserType;

/**
 * Implemented by the control activity: open the settings, offering a switch to this user type.
 */
public interface OnMagnaSettingsClickListener {
    void onMagnaSettingsClicked(UserType userType);
}

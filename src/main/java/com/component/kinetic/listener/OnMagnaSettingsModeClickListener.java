package com.component.kinetic.listener;

import com.selvitia.module.business.enums.UserType;

/**
 * Implemented by the control activity: switch the control screens to this user type.
 */
public interface OnMagnaSettingsModeClickListener {
    void onMagnaModeClicked(UserType userType);
}

package com.component.kinetic.magnasdk;

import java.util.UUID;

/**
 * A service a unit must announce to be listed: its type UUID and name (an empty name matches any).
 */
public class MagnaDeviceServiceFilter {
    UUID uuid_;
    String name_;

    public MagnaDeviceServiceFilter(UUID uuid, String name) {
        uuid_ = uuid;
        name_ = name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MagnaDeviceServiceFilter)) {
            return false;
        }
        MagnaDeviceServiceFilter other = (MagnaDeviceServiceFilter) o;
        return uuid_.equals(other.uuid_) && name_.equals(other.name_);
    }

    @Override
    public int hashCode() {
        return uuid_.hashCode() * 31 + name_.hashCode();
    }
}

package com.selvitia.module.business.managers;

import com.selvitia.module.business.interfaces.VolutionComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The registered product components, in registration order.
 */
public final class VolutionComponentsManager {

    private final List<VolutionComponent> mVolutionComponents = new ArrayList<>();

    /**
     * A component of a class that is already registered is not added again.
     */
    public synchronized void addComponent(VolutionComponent volutionComponent) {
        if (volutionComponent == null) {
            throw new IllegalArgumentException("component must not be null");
        }
        for (VolutionComponent registered : mVolutionComponents) {
            if (registered.getClass() == volutionComponent.getClass()) {
                return;
            }
        }
        mVolutionComponents.add(volutionComponent);
    }

    /**
     * A read-only view in registration order.
     */
    public synchronized List<VolutionComponent> getVolutionComponents() {
        return Collections.unmodifiableList(new ArrayList<>(mVolutionComponents));
    }

    /**
     * The first registered component whose getDeviceType() equals the stored device type, or null
     * when none handles it.
     */
    public synchronized VolutionComponent getComponentByDeviceType(int deviceType) {
        for (VolutionComponent volutionComponent : mVolutionComponents) {
            if (volutionComponent.getDeviceType() == deviceType) {
                return volutionComponent;
            }
        }
        return null;
    }
}

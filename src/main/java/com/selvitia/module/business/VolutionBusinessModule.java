package com.selvitia.module.business;

import android.content.Context;

import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.managers.VolutionComponentsManager;

/**
 * Process-wide entry point of the business module: holds the application context and the
 * registered product components.
 */
public final class VolutionBusinessModule {

    private static final VolutionBusinessModule sInstance = new VolutionBusinessModule();

    private final VolutionComponentsManager mVolutionComponentsManager = new VolutionComponentsManager();
    private Context mContext;

    private VolutionBusinessModule() {
    }

    public static VolutionBusinessModule getInstance() {
        return sInstance;
    }

    /**
     * Keeps the application context, so settings, storage and devices never hold an activity.
     */
    public void setContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        mContext = applicationContext != null ? applicationContext : context;
    }

    /**
     * Null until setContext has been called.
     */
    public Context getContext() {
        return mContext;
    }

    public void registerComponent(VolutionComponent volutionComponent) {
        mVolutionComponentsManager.addComponent(volutionComponent);
    }

    public VolutionComponentsManager getVolutionComponentsManager() {
        return mVolutionComponentsManager;
    }
}

package com.component.svara.presenters;

import nucleus.presenter.Presenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base presenter that optionally registers with the event bus while a view is attached.
 *
 */
public class BasePresenter<ViewType> extends Presenter<ViewType> {

    /**
     * This flag is read on every take and drop, so it must not change while a view is attached, or
     * register and unregister stop pairing up.
     */
    protected boolean mShouldUseEventBus = false;
    protected Object mEventContext = this;

    @Override
    protected void onDropView() {
        // Unregister using the given context (typically, "this")

        if (mShouldUseEventBus) {
            EventBus.getDefault().unregister(mEventContext);
        }

        super.onDropView();
    }

    @Override
    protected void onTakeView(ViewType view) {
        // Register using the given context (typically, "this")
        if (mShouldUseEventBus) {
            EventBus.getDefault().register(mEventContext);
        }

        super.onTakeView(view);
    }
}

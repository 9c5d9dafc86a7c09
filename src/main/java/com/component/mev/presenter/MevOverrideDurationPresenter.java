/*
 * Only attaches its MevOverrideDurationActivity view, storing it as activeView after the base
 * setup; it sends no device commands.
 */
package com.component.mev.presenter;

import com.component.mev.activities.MevOverrideDurationActivity;

import org.greenrobot.eventbus.Subscribe;

public class MevOverrideDurationPresenter extends MevBasePresenter<MevOverrideDurationActivity> {
    @Subscribe
    @Override
    public void onTakeView(MevOverrideDurationActivity activity) {
        super.onTakeView(activity);
        activeView = activity;
    }

}

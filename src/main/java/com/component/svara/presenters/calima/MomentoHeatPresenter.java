package com.component.svara.presenters.calima;

import com.component.svara.activities.calima.MomentoHeatActivity;

/**
 * Presenter of the heating-level screen. The screen reads and writes the heater itself, so this
 * adds nothing to the shared Calima presenter.
 */
public class MomentoHeatPresenter extends CalimaBasePresenter<MomentoHeatActivity> {
}

package com.component.svara.activities.calima;

/**
 * The multi-mode screen for Hyper-family fans: the same screen and presenter (HyperMultiModePresenter,
 * inherited from MultiModeActivity) as the Calima multi-mode, opened for the Hyper routing.
 */
public class HyperMultiModeActivity extends MultiModeActivity {
}

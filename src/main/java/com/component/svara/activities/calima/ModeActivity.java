package com.component.svara.activities.calima;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.component.svara.R;
import com.component.svara.presenters.ModePresenter;

import nucleus.factory.RequiresPresenter;

/**
 * Shown while a stored device (intent extra "id") is connected and read; the presenter then opens
 * the device's mode screen and closes this one.
 */
@RequiresPresenter(ModePresenter.class)
public class ModeActivity extends BaseActivity<ModePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_spinner_view);
    }

    public void removeLoadingSpinnerView() {
        findViewById(R.id.loading_spinner).setVisibility(View.GONE);
    }

    /**
     * The device could not be connected or read: back to the device list.
     */
    public void deviceNotFound() {
        removeLoadingSpinnerView();
        new AlertDialog.Builder(this)
                .setMessage(R.string.device_not_found_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setCancelable(false)
                .show();
    }
}

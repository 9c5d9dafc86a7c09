/*
 * Base for the hyper activities: it inflates a shared shell with a toolbar, inflates the
 * subclass's layout (given to the constructor) into the content container and then binds annotated
 * views. Toolbar helpers add a back arrow titled with the active device's display name, a settings
 * cog and a text button. The cog and the button post ShowSettingsEvent and ButtonClickedEvent on
 * the default EventBus instead of calling subclasses, so only subscribers registered at that
 * moment react. Two static fields carry the silent hours list view and the slot being edited from
 * one activity to another and outlive any single instance. connectionLost shows a non-cancelable
 * dialog, but only in subclasses that register with EventBus.
 */
package com.component.svara.activities.calima;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.component.svara.R;
import com.component.svara.events.ButtonClickedEvent;
import com.component.svara.events.ConnectionLostEvent;
import com.component.svara.events.ShowSettingsEvent;
import com.component.svara.models.SilentHours;
import com.component.svara.views.calima.SilentHoursView;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.utils.SDKResourceHelper;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HyperBaseActivity<PresenterType extends Presenter> extends NucleusAppCompatActivity<PresenterType> {
    /**
     * Static, so the value is shared by every instance and survives the activity that set it;
     * EditSilentHoursDetailsActivity reads the slot list from it.
     */
    protected static SilentHoursView mBaseSilentHoursSlots;
    /**
     * The slot currently being edited, shared the same way between activities.
     */
    protected static SilentHours mSilentHoursSlot;

    protected View toolbarRootView;
    protected Toolbar mToolbar;

    /**
     * Set by the subclass constructor and inflated into the content container in onCreate.
     */
    protected final int layoutId;

    protected HyperBaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the shell must exist before the toolbar lookups, and the subclass layout
        // must be inflated before ButterKnife.bind, whose required-view lookups would otherwise
        // fail.
        setContentView(R.layout.hyper_activity_base);

        toolbarRootView = findViewById(R.id.toolbar);

        mToolbar = findViewById(R.id.pax_toolbar_top);
        setSupportActionBar(mToolbar);
        // Subclasses call this again after super.onCreate; each call resets the icon and listener
        // and re-reads the title.
        setupBackPressToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        ViewGroup group = findViewById(R.id.activityContent);
        getLayoutInflater().inflate(layoutId, group, true);
        ButterKnife.bind(this);
    }

    private void setupToolbar(Drawable home, View.OnClickListener listener) {
        mToolbar.setNavigationIcon(home);
        mToolbar.setNavigationOnClickListener(listener);

        // Read active device and get display name to set it on the title
        String itemName = "";

        try {
            SvaraDatabaseStorage svaraDatabaseStorage = SvaraDatabaseStorage.getInstance(this);
            // Any exception while reading the active device leaves the title empty instead of
            // stopping the screen.
            itemName = svaraDatabaseStorage.readAddedDevice(svaraDatabaseStorage.getActiveDeviceId()).getDisplayName();
        } catch (Exception e) {
            // Ignored
        }

        mToolbar.setTitle(itemName);
        mToolbar.setTitleTextColor(Color.WHITE);
    }

    void setupBackPressToolbar() {
        Drawable home = SDKResourceHelper.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        // SRC_ATOP tints the arrow's opaque pixels with the global tint color and keeps its shape.
        home.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);

        setupToolbar(home, v -> onBackPressed());
    }

    protected void setupSettings() {
        Drawable cog = SDKResourceHelper.getDrawable(this, R.drawable.ic_settings);
        cog.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);

        setupSettingsToolbar(cog, v -> showSettings());
    }

    protected void setupSettingsToolbar(Drawable cog, View.OnClickListener listener) {
        ImageView cogImageView = toolbarRootView.findViewById(R.id.toolbar_settings_button);
        cogImageView.setVisibility(View.VISIBLE);
        cogImageView.setImageDrawable(cog);
        cogImageView.setOnClickListener(listener);
        // Removing the overflow icon leaves the cog as the only settings entry in the toolbar.
        mToolbar.setOverflowIcon(null);
    }

    protected void setupToolbarButton() {
        setupButtonToolbar(v -> buttonClickedEvent());
    }

    protected void setupButtonToolbar(View.OnClickListener listener) {
        TextView button = toolbarRootView.findViewById(R.id.toolbar_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    private void showSettings() {
        // Subclasses handle this through a ShowSettingsEvent subscriber, such as HyperModeActivity
        // opening silent hours.
        EventBus.getDefault().post(new ShowSettingsEvent());
    }

    private void buttonClickedEvent() {
        // Picked up by subscribers such as EditSilentHoursDetailsActivity, which saves its slot on
        // this event.
        EventBus.getDefault().post(new ButtonClickedEvent());
    }

    @Subscribe
    public void connectionLost(ConnectionLostEvent event) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.connection_was_lost)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .setCancelable(false)
                .create();

        alertDialog.show();
        // Buttons are looked up after show(), because an AlertDialog's buttons are not available
        // before it is shown.
        Button buttonOk = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button buttonCancel = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonOk.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        buttonOk.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        buttonCancel.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        buttonCancel.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }
}

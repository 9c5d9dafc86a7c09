/*
 * Lists a fan's silent-hours slots and lets the user add, edit or delete them. Reading starts 500
 * ms after create: a progress dialog shows while the presenter reads, addSilentHoursSlot adds each
 * slot that has a positive start time, and onSilentHoursReadingComplete closes the dialog and
 * refreshes the view. Adds and edits go through EditSilentHoursDetailsActivity, and on a
 * successful result the slot held in mSilentHoursSlot is sent to the presenter. Deletes and edit
 * requests arrive as events, which are received only between onResume and onPause.
 */
package com.component.svara.activities.calima;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.svara.R;
import com.component.svara.events.DeleteSlotEvent;
import com.component.svara.events.OpenOptionEvent;
import com.component.svara.models.SilentHours;
import com.component.svara.presenters.calima.SilentHoursPresenter;
import com.component.svara.views.calima.SilentHoursView;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(SilentHoursPresenter.class)
public class SilentHoursActivity extends HyperBaseActivity<SilentHoursPresenter> {

    /**
     * These request codes tell onActivityResult whether the editor was opened to add a slot or to
     * edit one.
     */
    private static final int SH_ADD_REQUEST_CODE = 1001;
    private static final int SH_EDIT_REQUEST_CODE = 1000;

    @BindView(R.id.silent_hours_details_view)
    protected SilentHoursView mMevSilentHoursView;
    private DialogFragment mProgressDialog;

    public SilentHoursActivity() {
        super(R.layout.silent_hours_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before anything touches mMevSilentHoursView.
        ButterKnife.bind(this);

        setupBackPressToolbar();

        mToolbar.setTitle(getString(com.component.mev.R.string.TxtMevSilentHours));
        mToolbar.setTitleTextColor(Color.WHITE);

        // As on the extract unit's screen, the fan's slots are read 500 ms after the screen opens.
        new Handler().postDelayed(() -> readSilentHoursInfo(), 500);
    }

    @Override
    protected void onResume() {
        // EventBus throws when a subscriber that is already registered registers again, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void openOption(OpenOptionEvent openOptionEvent) {
        Intent i = new Intent(this, EditSilentHoursDetailsActivity.class);
        // The view and the chosen slot are stored in the shared fields before the editor starts;
        // on return, mSilentHoursSlot is what gets saved.
        mBaseSilentHoursSlots = mMevSilentHoursView;
        mSilentHoursSlot = mMevSilentHoursView.getSilentHoursItem(openOptionEvent.getPosition());
        startActivityForResult(i, SH_EDIT_REQUEST_CODE);
    }

    @OnClick(R.id.add_slot_fab)
    void fabOnClick() {
        // At the slot limit, a dialog that cannot be cancelled shows instead and no editor opens.
        if (mMevSilentHoursView.getSlotsCount() == SilentHoursPresenter.SILENT_HOURS_MAX_SLOTS_NUMBER) {
            new AlertDialog.Builder(this)
                    .setMessage(com.component.mev.R.string.TxtMevEmptySlots)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            dialog.dismiss()
                    )
                    .setCancelable(false)
                    .show();
        } else {
            Intent i = new Intent(this, EditSilentHoursDetailsActivity.class);
            // Marks this editor launch as an add rather than an edit.
            i.putExtra("isNewItemAdding", true);
            mBaseSilentHoursSlots = mMevSilentHoursView;
            startActivityForResult(i, SH_ADD_REQUEST_CODE);
        }
    }

    public void readSilentHoursInfo() {
        mProgressDialog = new ProgressDialogFragment();
        // The dialog is kept in a field so onSilentHoursReadingComplete can dismiss it.
        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        getPresenter().readSilentHoursInfo();
    }

    public void addSilentHoursSlot(SilentHours silentHoursSlots) {
        // Slots with a start time of 0 or less are not shown.
        if (silentHoursSlots.getStartTime() > 0) {
            mMevSilentHoursView.addSilentHoursItem(silentHoursSlots);
        }
    }

    public void onSilentHoursReadingComplete() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mMevSilentHoursView.profileUpdateComplete();
    }

    @Subscribe
    public void deleteSlot(DeleteSlotEvent deleteSlotEvent) {
        final int rowId = deleteSlotEvent.getRowId();
        final SilentHours slot = mMevSilentHoursView.getSilentHoursItemByRowId(rowId);
        getPresenter().deleteSilentHoursSlot(slot);
        // The view refresh waits 200 ms after the delete request, as it does after an edit or an
        // add.
        new Handler().postDelayed(() ->
                mMevSilentHoursView.profileUpdateComplete(), 200);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, sends nothing to the presenter and leaves the list
        // as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SH_EDIT_REQUEST_CODE) {
                getPresenter().updateSilentHoursSlot(mSilentHoursSlot);
                new Handler().postDelayed(() ->
                        mMevSilentHoursView.profileUpdateComplete(), 200);
            } else if (requestCode == SH_ADD_REQUEST_CODE) {
                getPresenter().updateSilentHoursSlot(mSilentHoursSlot);
                // On an add, the slot joins the list only after the 200 ms delay, and then the
                // view refreshes.
                new Handler().postDelayed(() -> {
                    mMevSilentHoursView.addSilentHoursItem(mSilentHoursSlot);
                    mMevSilentHoursView.profileUpdateComplete();
                }, 200);
            }
        }
    }
}

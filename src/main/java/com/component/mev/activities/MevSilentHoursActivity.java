/*
 * Lists the device's silent-hours slots and routes adding, editing and deleting them. Half a
 * second after creation it asks the presenter to read the slots behind a progress dialog. Slots
 * are fed in one at a time through addSilentHoursSlot, and onSilentHoursReadingComplete closes the
 * dialog and refreshes the view. Edits and additions happen in a separate screen started for a
 * result, with the list view and chosen slot left in the inherited fields mBaseSilentHoursSlots
 * and mSilentHoursSlot. On a successful result the slot is passed to the presenter and the view is
 * refreshed after a short delay.
 */
package com.component.mev.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.mev.R;
import com.component.mev.R2;
import com.component.mev.event.DeleteSlotEvent;
import com.component.mev.event.MevSilentHoursSlotCountEvent;
import com.component.mev.event.OpenOptionEvent;
import com.component.mev.models.MevSilentHours;
import com.component.mev.presenter.MevSilentHoursPresenter;
import com.component.mev.utils.Constants;
import com.component.mev.view.MevSilentHoursView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(MevSilentHoursPresenter.class)
public class MevSilentHoursActivity extends BaseActivity<MevSilentHoursPresenter> {
    /**
     * The request codes tell onActivityResult whether the editor was opened to add a new slot or
     * to edit an existing one.
     */
    private static final int SH_ADD_REQUEST_CODE = 1001;
    private static final int SH_EDIT_REQUEST_CODE = 1000;

    @BindView(R2.id.silent_hours_details_view)
    protected MevSilentHoursView mMevSilentHoursView;
    FloatingActionButton addSlotFab;
    private DialogFragment mProgressDialog;

    public MevSilentHoursActivity() {
        super(R.layout.mev_silent_hours_activity);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The button is also looked up by hand because onSlotCountChanged changes its visibility,
        // while its click is bound through @OnClick.
        addSlotFab = findViewById(R.id.add_slot_fab);
        mToolbar.setTitle(getString(R.string.TxtMevSilentHours));
        mToolbar.setTitleTextColor(Color.WHITE);

        new Handler().postDelayed(() -> readSilentHoursInfo(), 500);

    }

    @Override
    protected void onResume() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void openOption(OpenOptionEvent event) {
        Intent intent = new Intent(this, MevEditSilentHoursDetailsActivity.class);
        // Both the list view and the tapped slot are left in the inherited fields before
        // launching, and onActivityResult later sends mSilentHoursSlot to the presenter.
        mBaseSilentHoursSlots = mMevSilentHoursView;
        mSilentHoursSlot = mMevSilentHoursView.getSilentHoursItem(event.getPosition());
        startActivityForResult(intent, SH_EDIT_REQUEST_CODE);
    }


    @Subscribe
    public void onSlotCountChanged(MevSilentHoursSlotCountEvent event) {
        // At the maximum slot count the button is hidden but keeps its place in the layout; any
        // other count shows it.
        addSlotFab.setVisibility(event.getSlotCount() == Constants.SILENT_HOURS_MAX_SLOTS_NUMBER
                ? View.INVISIBLE : View.VISIBLE);
    }


    @OnClick(R2.id.add_slot_fab)
    void fabOnClick() {
        // Checks the view's own count again, so a tap at the maximum shows a message instead of
        // opening the editor.
        if (mMevSilentHoursView.getSlotsCount() == Constants.SILENT_HOURS_MAX_SLOTS_NUMBER) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.TxtMevEmptySlots)
                    .setPositiveButton(android.R.string.ok, ((dialog1, which) -> dialog1.dismiss()))
                    .setCancelable(false)
                    .show();

        } else {
            Intent intent = new Intent(this, MevEditSilentHoursDetailsActivity.class);
            // The isNewItemAdding extra marks this launch as an addition, and no slot is
            // preselected.
            intent.putExtra("isNewItemAdding", true);
            mBaseSilentHoursSlots = mMevSilentHoursView;
            startActivityForResult(intent, SH_ADD_REQUEST_CODE);
        }
    }


    public void readSilentHoursInfo() {
        mProgressDialog = new ProgressDialogFragment();
        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        getPresenter().readSilentHoursInfo();
    }


    public void addSilentHoursSlot(MevSilentHours slot) {

        // A slot whose start and end both equal the deleted-item marker stands for a deleted slot
        // and is not shown.
        if (!(slot.getStartTime() == Constants.SILENT_HOURS_DELETED_ITEM_START_END_TIME
                && slot.getEndTime() == Constants.SILENT_HOURS_DELETED_ITEM_START_END_TIME)) {

            mMevSilentHoursView.addSilentHoursItem(slot);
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
        int rowId = deleteSlotEvent.getRowId();

        // The row id is resolved to its slot through the view before the presenter deletes it. The
        // view is refreshed 200 ms later without waiting for a completion callback.
        getPresenter().deleteSilentHoursSlot(mMevSilentHoursView.getSilentHoursItem(rowId));

        new Handler().postDelayed(() -> mMevSilentHoursView.profileUpdateComplete(), 200);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the list as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == SH_EDIT_REQUEST_CODE) {
                getPresenter().updateSilentHoursSlot(mSilentHoursSlot);

                new Handler().postDelayed(() -> mMevSilentHoursView.profileUpdateComplete(), 200);


            } else if (requestCode == SH_ADD_REQUEST_CODE) {
                // An addition goes through the same update call as an edit; only after the delay
                // is the slot also appended to the view and the view refreshed.
                getPresenter().updateSilentHoursSlot(mSilentHoursSlot);

                new Handler().postDelayed(() -> {
                    mMevSilentHoursView.addSilentHoursItem(mSilentHoursSlot);
                    mMevSilentHoursView.profileUpdateComplete();

                }, 200);
            }

        }
    }


}

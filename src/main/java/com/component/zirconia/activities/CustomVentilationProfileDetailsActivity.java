/*
 * Shows the time slots of one custom ventilation profile and lets the user edit, add or delete
 * them. The profile id arrives as the ProfileId extra (default 0) and picks both the toolbar title
 * and what the presenter reads; a progress dialog stays up until onProfileReadingComplete. Edits
 * and additions happen in another screen started for a result. The slot list view and the chosen
 * slot are first left in BaseActivity's static fields, and on RESULT_OK the presenter writes
 * mVentilationProfileSlot and the view refreshes 200 ms later.
 */
package com.component.zirconia.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.event.DeleteSlotEvent;
import com.component.zirconia.event.OpenOptionEvent;
import com.component.zirconia.models.VentilationProfile;
import com.component.zirconia.presenter.VentilationProfileDetailsPresenter;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.view.VentilationProfileDetailsView;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(VentilationProfileDetailsPresenter.class)
public class CustomVentilationProfileDetailsActivity extends BaseActivity<VentilationProfileDetailsPresenter> {

    @BindView(R.id.vent_profile_details_view)
    protected VentilationProfileDetailsView mVentProvileDetailsView;

    private int mProfileId;

    private DialogFragment mProgressDialog;

    /**
     * Request codes that tell an edit result from an add result in onActivityResult.
     */
    private static final int VENT_EDIT_REQUEST_CODE = 1000;
    private static final int VENT_ADD_REQUEST_CODE = 1001;

    public CustomVentilationProfileDetailsActivity() {
        super(R.layout.vent_profile_details_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        header.setVisibility(View.GONE);

        mProfileId = getIntent().getIntExtra("ProfileId", 0);
        // Indexes the six base names, so the id has to be 0 to 5 or get throws.
        String ventProfileName = mCustomVentProfileArray.get(mProfileId);

        mToolbar.setTitle(ventProfileName);
        mToolbar.setTitleTextColor(Color.WHITE);

        readVentilationProfileInfo(mProfileId);
    }

    @Override
    protected void onResume() {
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * A tapped slot is handed on through static fields before the edit screen starts, since only
     * the profile id goes into the intent.
     */
    @Subscribe
    public void openOption(OpenOptionEvent event) {
        Intent intent = new Intent(this, EditVentilationProfileDetailsActivity.class);
        intent.putExtra("ProfileId", mProfileId);
        mBaseVentilationProfileSlots = mVentProvileDetailsView;
        mVentilationProfileSlot = mVentProvileDetailsView.getVentilationProfile(event.getPosition());
        startActivityForResult(intent, VENT_EDIT_REQUEST_CODE);
    }

    @OnClick(R.id.add_slot_fab)
    void fabOnClick() {
        // When the view already holds VENT_PROFILE_SLOTS_NUMBER slots, only a notice is shown;
        // otherwise the edit screen opens in add mode with isNewItemAdding set.
        if (mVentProvileDetailsView.getSlotsCount() == Constants.VENT_PROFILE_SLOTS_NUMBER) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.TextVentProfileNoEmptySlots)
                    .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> dialog.dismiss())
                    .setCancelable(false).create();
            alertDialog.show();
            Button okButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
            okButton.setBackgroundColor(this.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
            okButton.setTextColor(this.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        } else {
            Intent intent = new Intent(this, EditVentilationProfileDetailsActivity.class);
            intent.putExtra("ProfileId", mProfileId);
            intent.putExtra("isNewItemAdding", true);
            mBaseVentilationProfileSlots = mVentProvileDetailsView;
            startActivityForResult(intent, VENT_ADD_REQUEST_CODE);
        }
    }

    /**
     * Shows the progress dialog before asking the presenter, so onProfileReadingComplete has a
     * dialog to dismiss.
     */
    public void readVentilationProfileInfo(int profileId) {
        mProgressDialog = new ProgressDialogFragment();
        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        getPresenter().readVentilationProfileInfo(profileId);
    }

    public void addVentProfileSlot(VentilationProfile p) {
        // A day bit mask of 0 or below has no day bit set, so that slot is not shown; any positive
        // mask is added.
        if(p.getDayBitMask() > 0) {
            mVentProvileDetailsView.addVentilationProfile(p);
        }
    }

    public void onProfileReadingComplete() {
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
        mVentProvileDetailsView.profileUpdateComplete();
    }

    @Subscribe
    public void deleteSlot(DeleteSlotEvent event) {
        int rowId = event.getRowId();
        // The slot is looked up by its row id in the view, and the view is refreshed 200 ms later
        // without waiting on the presenter.
        getPresenter().deleteVentProfileSlot(mVentProvileDetailsView.getVentilationProfileByRowId(rowId));
        new Handler().postDelayed(() -> mVentProvileDetailsView.profileUpdateComplete(), 200);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results change nothing. For an add, mVentilationProfileSlot is whatever the
        // shared field holds when the result arrives, since this screen does not set it before
        // starting the add.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == VENT_EDIT_REQUEST_CODE) {
                getPresenter().updateVentProfileSlot(mVentilationProfileSlot);
                new Handler().postDelayed(() -> mVentProvileDetailsView.profileUpdateComplete(), 200);
            }else if(requestCode == VENT_ADD_REQUEST_CODE){
                getPresenter().updateVentProfileSlot(mVentilationProfileSlot);
                new Handler().postDelayed(() -> {
                    mVentProvileDetailsView.addVentilationProfile(mVentilationProfileSlot);
                    mVentProvileDetailsView.profileUpdateComplete();
                }, 200);
            }
        }
    }
}

/*
 * Shows the unit's input settings as tabs and sends edits back. After a half-second delay it shows
 * a progress dialog and asks the presenter for the system settings. The completion event builds a
 * pager adapter from those settings and links the tabs to it. A button event sends the adapter's
 * settings, with the current tab index, through the presenter. The EventBus subscription starts in
 * onResume and lasts until onDestroy.
 */
package com.component.mev.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.adapters.MevInputPagerAdapter;
import com.component.mev.event.ButtonClickedEvent;
import com.component.mev.event.SettingsReadingCompleteEvent;
import com.component.mev.models.MevSystemSettings;
import com.component.mev.presenter.MevIOFunctionPresenter;
import com.google.android.material.tabs.TabLayout;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Input/OutputView
 */
@RequiresPresenter(MevIOFunctionPresenter.class)
public class MevIOFunctionActivity extends BaseActivity<MevIOFunctionPresenter> {

    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;

    private DialogFragment mProgressDialog;

    public MevIOFunctionActivity() {
        super(R.layout.mev_io_function_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.TxtMevInputFunc));
        mToolbar.setTitleTextColor(Color.WHITE);
        setupToolbarButton();
        new Handler().postDelayed(() -> readSystemSettings(), 500);
    }

    @Override
    protected void onResume() {
        // EventBus rejects registering the same subscriber twice, and onResume runs on every
        // return to the screen, so the check is needed.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Events posted while paused are still delivered, so a read that finishes in the
        // background fills the tabs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void readSystemSettings() {
        mProgressDialog = new ProgressDialogFragment();
        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        getPresenter().readSystemSettings();
    }

    @Subscribe
    public void onSettingsReadComplete(final SettingsReadingCompleteEvent event) {
        if (mProgressDialog != null) mProgressDialog.dismiss();
        MevSystemSettings systemSettings = getPresenter().getSystemSettings();
        // A new adapter replaces any previous one, so each completed read rebuilds the tabs from
        // the latest settings.
        MevInputPagerAdapter adapter = new MevInputPagerAdapter(getSupportFragmentManager(), systemSettings, this);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Subscribe
   public void onButtonEvent(ButtonClickedEvent event){
        // Settings are taken from the adapter class's static accessor, not from the presenter's
        // copy, and the current tab index is passed along with them.
        MevSystemSettings settings = MevInputPagerAdapter.getSettings();
        int currentItem = mViewPager.getCurrentItem();
        getPresenter().sendSettings(settings, currentItem);
    }

    /**
     * Confirms a save with a long toast.
     */
    public void onSettingsSendComplete(){
        Toast.makeText(this, getString(R.string.TxtMevSettingsSave), Toast.LENGTH_LONG).show();
    }

}

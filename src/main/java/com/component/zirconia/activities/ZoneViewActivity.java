/*
 * Shows the active device's zones as pages in a view pager with tabs, using a zone count kept in a
 * static field across instances. On creation, if no added zones are stored, it reads zone headers
 * through the presenter behind a progress dialog; otherwise it rebuilds the pages at once from the
 * stored count. Pull-to-refresh clears stored zone info and asks for the global banner; when the
 * banner completion event arrives, it reads the zone headers again without a dialog. fillZoneInfo
 * shows the content: it records the count, plays a one-time entry animation and installs a fresh
 * pager adapter at the page saved in onPause. Event bus events reach this screen only between
 * onResume and onPause.
 */
package com.component.zirconia.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.adapters.ZonePagerAdapter;
import com.component.zirconia.event.CloseActivityEvent;
import com.component.zirconia.event.EmptyZoneEvent;
import com.component.zirconia.event.GlobalBannerReadingCompleteEvent;
import com.component.zirconia.presenter.ZoneViewPresenter;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.google.android.material.tabs.TabLayout;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.dialogs.ProgressDialogFragment;
import com.selvitia.utils.utils.AlertManager;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(ZoneViewPresenter.class)
public class ZoneViewActivity extends BaseActivity<ZoneViewPresenter> {
    /**
     * Zone count from the last fillZoneInfo call. Because it is static, a new instance can rebuild
     * pages from it without a read. It starts at 0 in a new process.
     */
    private static int sZonesCount;
    @BindView(R.id.zone_title)
    protected TextView mZoneTitle;

    @BindView(R.id.top_line)
    protected ImageView mTopLine;

    @BindView(R.id.bottom_line)
    protected ImageView mBottomLine;

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.zone_view_pager)
    protected ViewPager mZoneViewPager;

    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;

    /**
     * true until the first fillZoneInfo call. While it is true, onResume does not rebuild the
     * pages, and the entry animation and tab setup have not yet run.
     */
    private boolean mIsShowInitAnimation = true;

    private DialogFragment mProgressDialog;

    /**
     * Page index saved in onPause and restored by fillZoneInfo; it is 0 for a new instance.
     */
    private int mPosition;

    /**
     * true from the start of a refresh until its banner completion event is handled. It gates that
     * handler and makes onResume repeat the banner read instead of rebuilding pages.
     */
    private boolean isGlobalBannerReadingInProgress = false;

    public ZoneViewActivity() {
        super(R.layout.zone_view_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A set flag means the stored zone info is out of date, so it is dropped and the
        // empty-store branch below reads it again.
        if (SharedPreferencesManager.getInstance().isZoneInfoUpdated()) {
            ZirconiaDatabaseStorage.getInstance(this.getApplicationContext()).clearZoneInfo();
        }
        // In this branch the header stays invisible until fillZoneInfo shows it. With stored
        // zones, no read is made and the pages come from sZonesCount.
        if (ZirconiaDatabaseStorage.getInstance(this.getApplicationContext()).readAddedZones().isEmpty()) {
            this.header.setVisibility(View.INVISIBLE);
            readZoneViewHeader(true);
        } else {
            fillZoneInfo(sZonesCount);
        }
        // Cleared after the check so the next creation uses the stored info unless the flag is set
        // again.
        SharedPreferencesManager.getInstance().setZoneInfoUpdated(false);
        // The toolbar title is the active device's display name from device storage.
        String activeDeviceDisplayName = SvaraDatabaseStorage.getInstance(this).readAddedDevice(SvaraDatabaseStorage.getInstance(this).getActiveDeviceId()).getDisplayName();
        this.mToolbar.setTitle(activeDeviceDisplayName);
        this.mToolbar.setTitleTextColor(Color.WHITE);
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ZoneViewActivity.this.mZoneTitle.setVisibility(View.INVISIBLE);
                ZoneViewActivity.this.mTopLine.setVisibility(View.INVISIBLE);
                ZoneViewActivity.this.mBottomLine.setVisibility(View.INVISIBLE);
                ZoneViewActivity.this.mZoneViewPager.setVisibility(View.INVISIBLE);
                ZoneViewActivity.this.mTabLayout.setVisibility(View.INVISIBLE);
                // Stored zone info is dropped first so the later header read starts from an empty
                // store.
                ZirconiaDatabaseStorage.getInstance(ZoneViewActivity.this.getApplicationContext()).clearZoneInfo();
                // Set before the request so the completion handler accepts the event and onResume
                // knows a refresh is pending.
                isGlobalBannerReadingInProgress = true;
                getPresenter().readGlobalBannerInfo();
            }
        });
        this.mZoneViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is disabled while pages are being dragged, so horizontal swipes
                // don't start a refresh.
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });
    }

    private void enableDisableSwipeRefresh(boolean enable) {
        if (this.mSwipeRefreshLayout != null) {
            this.mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    @Subscribe
    public void onGlobalBannerReadingCompleted(GlobalBannerReadingCompleteEvent event) {
        // Only this screen's pending refresh is answered; a second completion is ignored.
        if (!isGlobalBannerReadingInProgress) {
            return;
        }
        // The header is re-initialised with the fresh banner. Zone headers are then read without a
        // progress dialog, since the refresh spinner is already showing.
        header.init(this);
        isGlobalBannerReadingInProgress = false;
        readZoneViewHeader(false);
    }

    @Override
    protected void onResume() {
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Once any fill has run, each resume rebuilds the pages from sZonesCount at mPosition, for
        // example after returning from another screen. Before the first fill nothing happens here,
        // because the header read is still pending.
        if (!mIsShowInitAnimation && !isGlobalBannerReadingInProgress) {
            fillZoneInfo(sZonesCount);
        } else if (isGlobalBannerReadingInProgress) {
            // The completion event may have arrived while unregistered, so the banner is read again.
            getPresenter().readGlobalBannerInfo();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Events posted while paused are not delivered to this screen.
        EventBus.getDefault().unregister(this);
        // Remembered so the next fillZoneInfo, which installs a new adapter, returns to the same
        // page.
        mPosition = mZoneViewPager.getCurrentItem();
        super.onPause();
    }

    /**
     * isShowProgress true shows a modal progress dialog, as on first open. Refreshes pass false.
     */
    public void readZoneViewHeader(boolean isShowProgress) {
        // A new dialog is created on each call; fillZoneInfo dismisses whichever one is stored in
        // mProgressDialog.
        if (isShowProgress) {
            this.mProgressDialog = new ProgressDialogFragment();
            this.mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
        // Content stays hidden while the read runs; fillZoneInfo makes it visible again.
        this.mZoneTitle.setVisibility(View.INVISIBLE);
        this.mTopLine.setVisibility(View.INVISIBLE);
        this.mBottomLine.setVisibility(View.INVISIBLE);
        this.mZoneViewPager.setVisibility(View.INVISIBLE);
        this.mTabLayout.setVisibility(View.INVISIBLE);
        getPresenter().readZoneHeaderInfo();
    }

    @Subscribe
    public void closeActivity(CloseActivityEvent event) {
        finish();
    }

    @Subscribe
    public void showEmptyZoneDialog(EmptyZoneEvent event) {
        new AlertManager(this).showAlertDialog("", getString(R.string.TextNoDeviceZone));
    }

    /**
     * count is the number of pages given to the adapter and is also stored in sZonesCount for
     * later rebuilds. After the first call, further calls skip the animation and only replace the
     * adapter.
     */
    public void fillZoneInfo(int count) {
        // Dismisses a dialog shown by an earlier readZoneViewHeader(true).
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss();
        }
        sZonesCount = count;
        this.mZoneTitle.setVisibility(View.VISIBLE);
        this.mTopLine.setVisibility(View.VISIBLE);
        this.mBottomLine.setVisibility(View.VISIBLE);
        this.mZoneViewPager.setVisibility(View.VISIBLE);
        this.mTabLayout.setVisibility(View.VISIBLE);
        this.header.setVisibility(View.VISIBLE);
        this.header.init(this);
        if (mIsShowInitAnimation) {
            this.mIsShowInitAnimation = false;
            Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.view_appearance);
            this.mZoneTitle.startAnimation(fadeInAnimation);
            Animation topLineAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_to_left);
            this.mTopLine.startAnimation(topLineAnimation);
            Animation bottomLineAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_to_right);
            this.mBottomLine.startAnimation(bottomLineAnimation);
            // Tabs are linked to the pager only once; with autoRefresh set to true, the tabs
            // follow each new adapter set below.
            this.mTabLayout.setupWithViewPager(this.mZoneViewPager, true);
            // One animation object starts on both the pager and the tabs, so they fade in together
            // 600 ms after the title and lines start.
            Animation pagerAnimation = AnimationUtils.loadAnimation(this, R.anim.view_appearance);
            pagerAnimation.setStartOffset(600);
            this.mZoneViewPager.startAnimation(pagerAnimation);
            this.mTabLayout.startAnimation(pagerAnimation);
        }
        // A new adapter is built on every call so the page count matches count; the saved
        // mPosition is then restored.
        ZonePagerAdapter pagerAdapter = new ZonePagerAdapter(this, getSupportFragmentManager(), count);
        this.mZoneViewPager.setAdapter(pagerAdapter);
        this.mZoneViewPager.setCurrentItem(this.mPosition);
        // Ends a pull-to-refresh spinner if one is showing.
        this.mSwipeRefreshLayout.setRefreshing(false);
    }
}

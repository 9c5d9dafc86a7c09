/*
 * Lets the user choose one override duration from a single-choice list and stores it in shared
 * preferences. The list rows come from a string array resource, and mIntervalList holds the stored
 * value for each row at the same position, so the two must keep the same order and length. The
 * saved choice is pre-checked on creation. A ButtonClickedEvent, received only while the screen is
 * in front, saves the checked row and closes the screen.
 */
package com.component.mev.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.R2;
import com.component.mev.event.ButtonClickedEvent;
import com.component.mev.presenter.MevOverrideDurationPresenter;
import com.selvitia.module.business.managers.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(MevOverrideDurationPresenter.class)
public class MevOverrideDurationActivity extends BaseActivity<MevOverrideDurationPresenter> {
    private int timePosition;
    private List<Integer> mIntervalList;
    @BindView(R2.id.duration_view)
    protected ListView mDurationListView;
    private DialogFragment mProgressDialog;


    public MevOverrideDurationActivity() {
        super(R.layout.mev_override_duration_activity);
        // Maps row position to stored value: position 0 is 30, 1 is 60, 2 is 120 and 3 is 240.
        mIntervalList = new ArrayList<>(Arrays.asList(30, 60, 120, 240));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.TxtMevUserOverrideDuration));
        mToolbar.setTitleTextColor(Color.WHITE);
        setupToolbarButton();

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.override_duration_array,
                android.R.layout.simple_list_item_single_choice);
        mDurationListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mDurationListView.setAdapter(adapter);

        int overrideDurationTime = SharedPreferencesManager.getInstance().getOverrideDurationTime();
        // Maps the stored value back to a row; for example, 120 gives position 2, and a value not
        // in the list gives -1.
        timePosition = mIntervalList.indexOf(overrideDurationTime);
        mDurationListView.setItemChecked(timePosition, true);
    }


    @Override
    protected void onResume() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregistering on pause means button events are handled only while this screen is in
        // front.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onButtonEvent(ButtonClickedEvent event) {

        int checkedItemPosition = mDurationListView.getCheckedItemPosition();

        // The toast is shown before the value is written, and finish closes the screen right after
        // saving.
        Toast.makeText(this, getString(R.string.TxtMevDurationSettingsUpdated), Toast.LENGTH_LONG).show();
        SharedPreferencesManager.getInstance().setOverrideDurationTime(mIntervalList.get(checkedItemPosition));

        finish();

    }
}

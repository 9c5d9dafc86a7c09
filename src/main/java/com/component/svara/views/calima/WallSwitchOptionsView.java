/*
 * Shows a five-way radio group for the wall switch's extended running time and turns the user's
 * pick into an event on the default EventBus. init inflates the options layout and hands its root
 * to setRootView. setup then checks the stored value and only afterwards attaches the listener
 * that posts, and it uses mExtendedRuntimeRadioGroup without a null check, so the group must be
 * bound before setup runs.
 */
package com.component.svara.views.calima;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.events.RunningTimeChangedEvent;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

/**
 * The extended running time of the wall switch: 5, 10, 15, 30 or 60 minutes. A choice made by the
 * user is posted as a RunningTimeChangedEvent in minutes.
 */
public class WallSwitchOptionsView extends BaseView {

    /**
     * One radio button per running time; setup both sets and listens to its checked id.
     */
    @BindView(R2.id.extended_runtime_radio_group)
    protected RadioGroup mExtendedRuntimeRadioGroup;

    public WallSwitchOptionsView(Context context) {
        super(context);
    }

    public WallSwitchOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallSwitchOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        // The layout is inflated without a parent and its root handed to BaseView's setRootView.
        mContext = context;
        mRootView = inflate(mContext, R.layout.wall_switch_options_view, null);
        setRootView(mRootView);
    }

    /**
     * Shows the stored running time; a value that is none of the five choices selects nothing.
     */
    public void setup(int runningTime) {
        // The listener is attached after the stored value is checked, so only a user choice posts.
        mExtendedRuntimeRadioGroup.setOnCheckedChangeListener(null);
        // Maps minutes to a button, e.g. 15 checks the fifteen-minute button; any other number,
        // such as 20 or 0, matches no case and check is not called.
        switch (runningTime) {
            case 5:
                mExtendedRuntimeRadioGroup.check(R.id.extended_runtime_five_minutes_radio_button);
                break;
            case 10:
                mExtendedRuntimeRadioGroup.check(R.id.extended_runtime_ten_minutes_radio_button);
                break;
            case 15:
                mExtendedRuntimeRadioGroup.check(R.id.extended_runtime_fifteen_minutes_radio_button);
                break;
            case 30:
                mExtendedRuntimeRadioGroup.check(R.id.extended_runtime_thirty_minutes_radio_button);
                break;
            case 60:
                mExtendedRuntimeRadioGroup.check(R.id.extended_runtime_sixty_minutes_radio_button);
                break;
        }

        // Maps the checked button back to minutes, the reverse of the switch above; a checked id
        // that is none of the five, such as -1 when the group is cleared, posts nothing.
        mExtendedRuntimeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.extended_runtime_five_minutes_radio_button) {
                // Posting goes through EventBus.getDefault(), so every subscriber on the default
                // bus receives the minutes.
                EventBus.getDefault().post(new RunningTimeChangedEvent(5));
            } else if (checkedId == R.id.extended_runtime_ten_minutes_radio_button) {
                EventBus.getDefault().post(new RunningTimeChangedEvent(10));
            } else if (checkedId == R.id.extended_runtime_fifteen_minutes_radio_button) {
                EventBus.getDefault().post(new RunningTimeChangedEvent(15));
            } else if (checkedId == R.id.extended_runtime_thirty_minutes_radio_button) {
                EventBus.getDefault().post(new RunningTimeChangedEvent(30));
            } else if (checkedId == R.id.extended_runtime_sixty_minutes_radio_button) {
                EventBus.getDefault().post(new RunningTimeChangedEvent(60));
            }
        });
    }
}

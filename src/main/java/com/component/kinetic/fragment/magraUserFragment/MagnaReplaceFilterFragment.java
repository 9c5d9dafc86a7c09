/*
 * Guides the user through a filter change in three stages on one layout: a start prompt, a
 * countdown while the device is prepared, then instructions with a Done button that calls
 * resetFilter on the device. Starting the countdown turns on commissioner mode, asks the device to
 * prepare for filter replacing and starts a Repeater that drives tick. onStop turns commissioner
 * mode and the timer off and records that it did so, and onStart uses that flag to resume,
 * restarting the countdown if one was running. The settings menu item is hidden while this
 * fragment is attached.
 */
package com.component.kinetic.fragment.magraUserFragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.kinetic.R;
import com.component.kinetic.fragment.commissioner.BaseMagnaCommissionerFragment;
import com.selvitia.utils.utils.Repeater;

public class MagnaReplaceFilterFragment extends BaseMagnaCommissionerFragment {
    /**
     * Length of the countdown in seconds, and also the value it restarts from in onStart.
     */
    private static final int SECONDS_TO_WAIT = 15;
    @BindView(R.id.buttonLeft)
    Button leftButton;
    @BindView(R.id.buttonRight)
    Button rightButton;
    @BindView(R.id.message)
    TextView messageView;
    @BindView(R.id.timer)
    TextView timerView;
    /**
     * tick is driven by this Repeater at the 1000 ms interval it is built with; it is started in
     * switchToWaitingLayout and stopped in switchToInstructionsLayout and in onStop.
     */
    private final Repeater timerRepeater = new Repeater(this::tick, 1000L);
    private int remainingSecondsToWait = SECONDS_TO_WAIT;
    /**
     * Set only when onStop has ended commissioner mode, so onStart restarts that mode only in this
     * case.
     */
    private boolean commissionerModeStopped;

    public MagnaReplaceFilterFragment() {
        super(R.layout.fragment_magna_replace_filter);
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        MenuItem item = menu.findItem(R.id.settings);
        if(item != null)
            item.setVisible(false);
    }

    @Override
    public void onDetach() {
        // Rebuilding the menu on detach lets the settings item hidden in onPrepareOptionsMenu come
        // back.
        requireActivity().invalidateOptionsMenu();
        super.onDetach();
    }

    @Override
    protected void initView(final View view, @Nullable final Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // In the first stage the right button closes the screen and the left button starts the
        // countdown.
        rightButton.setOnClickListener(v -> close());
        leftButton.setOnClickListener(v -> switchToWaitingLayout());
    }

    private void switchToWaitingLayout() {
        messageView.setText(R.string.magna_change_filter_wait_message);
        updateTimerView();
        timerView.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.GONE);
        rightButton.setText(R.string.cancel);

        startCommissionerMode();
        // Commissioner mode is started before the device is told to prepare, and the timer is
        // started last.
        getDevice().prepareFilterReplacing();
        timerRepeater.start();
    }

    private void tick() {
        // Trace: the count starts at 15 and each tick shows it and then subtracts one, so the
        // values 15 down to 1 are shown; the tick that finds 0 moves on to the instructions.
        if(remainingSecondsToWait > 0){
            updateTimerView();
            remainingSecondsToWait--;
        }  else {
            switchToInstructionsLayout();
        }
    }

    private void updateTimerView() {
        timerView.setText(String.valueOf(remainingSecondsToWait));
    }

    private void switchToInstructionsLayout() {
        // The timer is stopped first so no further tick runs after the layout has changed.
        timerRepeater.stop();

        messageView.setText(R.string.magna_change_filter_instruction);
        timerView.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);

        leftButton.setText(R.string.button_done);
        // The left button now finishes the change instead of starting another countdown, and the
        // right button still closes.
        leftButton.setOnClickListener(v -> done());
        rightButton.setOnClickListener(v -> close());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning to the screen resumes what onStop ended; the wait starts over.
        if(commissionerModeStopped){
            commissionerModeStopped = false;
            // A visible timer means onStop interrupted the countdown, so the whole waiting stage
            // runs again, including prepareFilterReplacing; otherwise only commissioner mode is
            // restored.
            if(timerView.getVisibility() == View.VISIBLE){
                remainingSecondsToWait = SECONDS_TO_WAIT;
                switchToWaitingLayout();
            } else {
                startCommissionerMode();
            }
        }
    }

    @Override
    public void onStop() {
        if(isInCommissionerMode()){
            stopCommissionerMode();
            commissionerModeStopped = true;
        }
        // The timer is stopped even outside commissioner mode, so no tick touches the views while
        // the fragment is stopped.
        timerRepeater.stop();
        super.onStop();
    }

    private void close() {
        requireActivity().onBackPressed();
    }

    private void done() {
        // Resets the filter on the device, then leaves only the right button, relabelled Done,
        // which still calls close.
        getDevice().resetFilter();
        messageView.setText(R.string.magna_change_filter_done_message);
        leftButton.setVisibility(View.GONE);
        rightButton.setText(R.string.button_done);
    }
}

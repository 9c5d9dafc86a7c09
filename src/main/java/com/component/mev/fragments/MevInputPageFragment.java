/*
 * Shows one of three input-setting pages, chosen by the page number in its arguments. Pages 0 and
 * 1 show low and high threshold seekbars, each with an action mode. Page 2 hides the seekbar block
 * and uses the same two rows for two digital inputs. Every page reads and writes one static
 * MevSystemSettings, so setSettingsValue has to run before the view is created, and getSettings
 * later returns the edited object. Moving a seekbar stores its value at once, and tapping a mode
 * label opens a dialog whose choice is both shown and stored.
 */
package com.component.mev.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.mev.R;
import com.component.mev.models.MevSystemSettings;

import java.util.Locale;

public class MevInputPageFragment extends Fragment {

    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Shared by every instance, so all pages edit the same settings object.
     */
    private static MevSystemSettings sMevSystemSettings;

    private static final int ANALOGUE_INPUT_1 = 0;
    private static final int ANALOGUE_INPUT_2 = 1;
    private static final int DIGITAL_ANALOGUE_INPUT = 2;

    /**
     * Seekbar maximum, so a threshold runs from 0 to 99.
     */
    private static final int MAX_THR_VALUE = 99;

    /**
     * Mode codes kept in the settings. getFanMode turns them into labels, and the dialog can write
     * every one of them except FAN_MODE_NORMAL.
     */
    protected static final int FAN_MODE_LOW = 1;
    protected static final int FAN_MODE_NORMAL = 2;
    protected static final int FAN_MODE_BOOST = 3;
    protected static final int FAN_MODE_PURGE = 4;

    @BindView(R.id.seekbar_layout)
    protected LinearLayout mSeekbarLayout;

    @BindView(R.id.low_threshold_value)
    protected TextView mAnalogLowThrValue;

    @BindView(R.id.high_threshold_value)
    protected TextView mAnalogHighThrValue;

    @BindView(R.id.low_threshold_seekbar)
    protected SeekBar mLowThrSeekbar;

    @BindView(R.id.high_threshold_seekbar)
    protected SeekBar mHighThrSeekbar;

    @BindView(R.id.low_action_mode)
    protected TextView mLowActionModeValue;

    @BindView(R.id.high_action_mode)
    protected TextView mHighActionModeValue;

    @BindView(R.id.low_io_action_text)
    protected TextView mLowActionText;

    @BindView(R.id.high_io_action_text)
    protected TextView mHighActionText;

    private int mPage;

    /**
     * The page goes into the arguments bundle rather than a field, so onCreate can read it again
     * when the framework recreates the fragment.
     */
    public static MevInputPageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        MevInputPageFragment fragment = new MevInputPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void setSettingsValue(MevSystemSettings mevSystemSettings) {
        sMevSystemSettings = mevSystemSettings;
    }

    public static MevSystemSettings getSettings() {
        return sMevSystemSettings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, mPage stays 0, which is ANALOGUE_INPUT_1.
        if (getArguments() != null) {
            mPage = getArguments().getInt(ARG_PAGE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.mev_analogue_input_tab, container, false);

        // Binding has to come before initAnalogueScreen, because that method uses the bound views.
        ButterKnife.bind(this, mRootView);

        // configure existing view elements
        initAnalogueScreen(mPage);

        return mRootView;
    }

    @OnClick(R.id.high_action_mode)
    public void onAnalogueHighModeClick() {
        // Maps the page to the Device that tells the dialog which setting to write. Any other page
        // value does nothing.
        switch(mPage) {
            case ANALOGUE_INPUT_1:
                ShowModeDialog(Device.ANALOGUE1_HIGH_ACTION);
                break;

            case ANALOGUE_INPUT_2:
                ShowModeDialog(Device.ANALOGUE2_HIGH_ACTION);
                break;

            case DIGITAL_ANALOGUE_INPUT:
                ShowModeDialog(Device.DIGITAL_ANALOGUE_HIGH_ACTION);
                break;
        }
    }

    @OnClick(R.id.low_action_mode)
    public void onAnalogueLowModeClick() {
        // Same mapping as the high-mode click, but for the low-threshold action.
        switch(mPage) {
            case ANALOGUE_INPUT_1:
                ShowModeDialog(Device.ANALOGUE1_LOW_ACTION);
                break;

            case ANALOGUE_INPUT_2:
                ShowModeDialog(Device.ANALOGUE2_LOW_ACTION);
                break;

            case DIGITAL_ANALOGUE_INPUT:
                ShowModeDialog(Device.DIGITAL_ANALOGUE_LOW_ACTION);
                break;
        }
    }

    private void initAnalogueScreen(final int page) {
        // show only Digital/Analogue input tab we are using
        int layoutVisibility = (page != DIGITAL_ANALOGUE_INPUT) ? View.VISIBLE : View.GONE;

        mSeekbarLayout.setVisibility(layoutVisibility);

        // set initial values in UI elements
        mLowThrSeekbar.setMax(MAX_THR_VALUE);
        mHighThrSeekbar.setMax(MAX_THR_VALUE);

        // For pages 0 and 1, the switch below sets these texts again from the matching input's
        // values.
        String lowThrValue = Integer.toString(page == ANALOGUE_INPUT_1 ?
                sMevSystemSettings.getAnInp1LowThrValue() :
                sMevSystemSettings.getAnInp2LowThrValue());
        String highThrValue = Integer.toString(sMevSystemSettings.getAnInp2HighThrValue());

        mAnalogLowThrValue.setText(lowThrValue);
        mAnalogHighThrValue.setText(highThrValue);

        // configure UI elements for different tabs
        switch (page) {
            case ANALOGUE_INPUT_1:
                int anInp1LowThrAction = sMevSystemSettings.getAnInp1LowThrAction();
                int anInp1HighThrAction = sMevSystemSettings.getAnInp1HighThrAction();

                mLowActionModeValue.setText(getFanMode(anInp1LowThrAction));
                mHighActionModeValue.setText(getFanMode(anInp1HighThrAction));

                // Progress is set before the listeners below are attached, so these starting
                // values are not passed back through the setters.
                mLowThrSeekbar.setProgress(sMevSystemSettings.getAnInp1LowThrValue());
                mHighThrSeekbar.setProgress(sMevSystemSettings.getAnInp1HighThrValue());

                mAnalogLowThrValue.setText(String.format(Locale.getDefault(), "%d", sMevSystemSettings.getAnInp1LowThrValue()));
                mAnalogHighThrValue.setText(String.format(Locale.getDefault(), "%d", sMevSystemSettings.getAnInp1HighThrValue()));
                break;

            case ANALOGUE_INPUT_2:
                int anInp2LowThrAction = sMevSystemSettings.getAnInp2LowThrAction();
                int anInp2HighThrAction = sMevSystemSettings.getAnInp2HighThrAction();

                mLowActionModeValue.setText(getFanMode(anInp2LowThrAction));
                mHighActionModeValue.setText(getFanMode(anInp2HighThrAction));

                mLowThrSeekbar.setProgress(sMevSystemSettings.getAnInp2LowThrValue());
                mHighThrSeekbar.setProgress(sMevSystemSettings.getAnInp2HighThrValue());

                mAnalogLowThrValue.setText(String.format(Locale.getDefault(), "%d", sMevSystemSettings.getAnInp2LowThrValue()));
                mAnalogHighThrValue.setText(String.format(Locale.getDefault(), "%d", sMevSystemSettings.getAnInp2HighThrValue()));
                break;

            case DIGITAL_ANALOGUE_INPUT:
                int dig1Input = sMevSystemSettings.getDigitalInput1();
                int dig2Input = sMevSystemSettings.getDigitalInput2();
                // Relabels the two action rows, so on this page the low row means digital input 1
                // and the high row means digital input 2.
                mLowActionText.setText(R.string.TxtMevDigi1Action);
                mHighActionText.setText(R.string.TxtMevDigi2Action);

                mLowActionModeValue.setText(getFanMode(dig1Input));
                mHighActionModeValue.setText(getFanMode(dig2Input));
                break;
        }

        // This runs on every progress change, not only on release, so the stored setting follows
        // the thumb while it is dragged. Any page other than ANALOGUE_INPUT_1 writes the input 2
        // value.
        mLowThrSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mAnalogLowThrValue.setText(String.format(Locale.getDefault(), "%d", progress));
                if (page == ANALOGUE_INPUT_1) {
                    sMevSystemSettings.setAnInp1LowThrValue(progress);
                } else {
                    sMevSystemSettings.setAnInp2LowThrValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same as the low seekbar, but for the high threshold.
        mHighThrSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mAnalogHighThrValue.setText(String.format(Locale.getDefault(), "%d", progress));
                if (page == ANALOGUE_INPUT_1) {
                    sMevSystemSettings.setAnInp1HighThrValue(progress);
                } else {
                    sMevSystemSettings.setAnInp2HighThrValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Offers three modes, and the chosen list index maps to a stored code: index 0 gives
     * FAN_MODE_LOW (1), index 1 gives FAN_MODE_BOOST (3) and index 2 gives FAN_MODE_PURGE (4). The
     * label and the setting named by device are updated together. Cancel closes the dialog without
     * changing either.
     */
    private void ShowModeDialog(final Device device) {
        final CharSequence[] options = {getString(R.string.TxtMevLow), getString(R.string.TxtMevBoost),
                getString(R.string.TxtMevPurge)};

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.TxtMevSelectMode));
        builder.setItems(options, (dialog, item) -> {
            String mMode;
            int fanMode;

            switch (item) {
                case 0:
                    fanMode = FAN_MODE_LOW;
                    mMode = getString(R.string.TxtMevLow);
                    break;

                case 1:
                    fanMode = FAN_MODE_BOOST;
                    mMode = getString(R.string.TxtMevBoost);
                    break;

                case 2:
                    fanMode = FAN_MODE_PURGE;
                    mMode = getString(R.string.TxtMevPurge);
                    break;

                default:
                    // Any other index shows the Low label but stores 0, which getFanMode also
                    // shows as Low.
                    mMode = getString(R.string.TxtMevLow);
                    fanMode = 0;
                    break;
            }

            // draw selected Mode
            switch(device) {
                case ANALOGUE1_HIGH_ACTION:
                    mHighActionModeValue.setText(mMode);
                    // set selected mode to settings
                    sMevSystemSettings.setAnInp1HighThrAction(fanMode);
                    break;

                case ANALOGUE1_LOW_ACTION:
                    mLowActionModeValue.setText(mMode);
                    // set selected mode to settings
                    sMevSystemSettings.setAnInp1LowThrAction(fanMode);
                    break;

                case ANALOGUE2_HIGH_ACTION:
                    mHighActionModeValue.setText(mMode);
                    // set selected mode to settings
                    sMevSystemSettings.setAnInp2HighThrAction(fanMode);
                    break;

                case ANALOGUE2_LOW_ACTION:
                    mLowActionModeValue.setText(mMode);
                    // set selected mode to settings
                    sMevSystemSettings.setAnInp2LowThrAction(fanMode);
                    break;

                // On the digital page, the low row sets digital input 1 and the high row sets
                // digital input 2.
                case DIGITAL_ANALOGUE_LOW_ACTION:
                    mLowActionModeValue.setText(mMode);
                    // set selected mode to settings
                    sMevSystemSettings.setDigitalInput1(fanMode);
                    break;

                case DIGITAL_ANALOGUE_HIGH_ACTION:
                    mHighActionModeValue.setText(mMode);
                    // set selected mode to settings
                    sMevSystemSettings.setDigitalInput2(fanMode);
                    break;
            }
            dialog.dismiss();
        });

        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Turns a stored mode code into its label. Codes outside 1 to 4 fall to the default, so 2
     * shows Normal, while 0 or 7 shows Low.
     */
    protected String getFanMode(int fanMode) {
        switch (fanMode) {
            case FAN_MODE_LOW:
                return getString(R.string.TxtMevLow);

            case FAN_MODE_NORMAL:
                return getString(R.string.TxtMevNormal);

            case FAN_MODE_BOOST:
                return getString(R.string.TxtMevBoost);

            case FAN_MODE_PURGE:
                return getString(R.string.TxtMevPurge);

            default:
                return getString(R.string.TxtMevLow);
        }
    }

    /**
     * Names each input and threshold pair the mode dialog can write, so one dialog serves all six
     * action settings.
     */
    enum Device {
        ANALOGUE1_LOW_ACTION,
        ANALOGUE1_HIGH_ACTION,
        ANALOGUE2_LOW_ACTION,
        ANALOGUE2_HIGH_ACTION,
        DIGITAL_ANALOGUE_LOW_ACTION,
        DIGITAL_ANALOGUE_HIGH_ACTION
    }
}

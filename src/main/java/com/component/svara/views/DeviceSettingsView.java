/*
 * Settings screen for a device: a radio group that picks how values are shown, plus buttons to
 * reset, reset values, delete and rename. The selected unit is an int (0, 1 or 2) that is posted
 * on the default EventBus and written to SvaraDatabaseStorage, and it is read back each time the
 * view is attached. Reset, reset values and delete first ask for confirmation in a non-cancelable
 * dialog and post their event only on yes.
 */
package com.component.svara.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.DeleteEvent;
import com.component.svara.events.ResetEvent;
import com.component.svara.events.ResetValuesEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("WeakerAccess")
public class DeviceSettingsView extends BaseView {

    @BindView(R2.id.units_radio_group)
    protected RadioGroup mUnitsRadioGroup;

    @BindView(R2.id.show_percentage)
    protected RadioButton mShowUnitsRadioButton;

    @BindView(R2.id.show_rpm)
    protected RadioButton mShowRpmRadioButton;

    @BindView(R2.id.show_lps)
    protected RadioButton mShowLpsRadioButton;

    public DeviceSettingsView(Context context) {
        super(context);
    }

    public DeviceSettingsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceSettingsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        mRootView = inflate(context, R.layout.device_settings_view, null);
        mRootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setRootView(mRootView);

        // Each radio button gets the accent-tinted drawable from setupRadioButtonDrawable in place
        // of its default button image.
        mShowUnitsRadioButton.setButtonDrawable(setupRadioButtonDrawable());
        mShowRpmRadioButton.setButtonDrawable(setupRadioButtonDrawable());
        mShowLpsRadioButton.setButtonDrawable(setupRadioButtonDrawable());

        mUnitsRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The default 0 covers show_percentage and any other id; for example, checking
            // show_rpm posts 1 and stores 1.
            int selectedUnit = 0;

            if (checkedId == R.id.show_rpm) {
                selectedUnit = 1;
            } else if (checkedId == R.id.show_lps) {
                selectedUnit = 2;
            }

            EventBus.getDefault().post(new SelectedUnitChangedEvent(selectedUnit));

            SvaraDatabaseStorage.getInstance(mContext).setActiveUnit(selectedUnit);
        });
    }

    private Drawable setupRadioButtonDrawable() {
        final Drawable drawableRadioButton = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        // SRC_ATOP paints the accent color only over the drawable's opaque pixels, which keeps its
        // shape.
        drawableRadioButton.setColorFilter(SDKResourceHelper.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        return drawableRadioButton;
    }

    @Override
    protected void onAttachedToWindow() {
        // check() fires the listener set in init only when the choice differs from the current
        // one, and in that case the same unit is posted and stored again. A stored value outside 0
        // to 2 leaves the group unchanged.
        int activeUnit = SvaraDatabaseStorage.getInstance(mContext).getActiveUnit();

        switch (activeUnit) {
            case 0:
                mUnitsRadioGroup.check(R.id.show_percentage);
                break;
            case 1:
                mUnitsRadioGroup.check(R.id.show_rpm);
                break;
            case 2:
                mUnitsRadioGroup.check(R.id.show_lps);
                break;
        }
        super.onAttachedToWindow();
    }

    @OnClick(R2.id.device_settings_reset_values_button)
    @SuppressWarnings("UnusedReturnValue")
    public void onResetValuesButtonClick() {
	    // This flow is shared by all three dialogs: yes posts the event, no only dismisses, and
	    // setCancelable(false) stops back or an outside tap from closing the dialog.
	    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
	    builder.setMessage(R.string.are_you_sure_you_want_to_reset_mode_values)
			    .setPositiveButton(R.string.simple_yes, (dialog, id) -> EventBus.getDefault().post(new ResetValuesEvent()))
			    .setNegativeButton(R.string.simple_no, (dialog, id) -> dialog.dismiss())
			    .setCancelable(false);
	    AlertDialog alert = builder.create();
	    alert.show();

	    // The buttons are colored after show() because AlertDialog creates them only when it is
	    // shown; before that, getButton returns null.
	    setButtonColors(builder, alert.getButton(AlertDialog.BUTTON_POSITIVE));
	    setButtonColors(builder, alert.getButton(AlertDialog.BUTTON_NEGATIVE));
    }

	@OnClick(R2.id.device_settings_reset_button)
	@SuppressWarnings("UnusedReturnValue")
	public void onResetButtonClick() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// Unlike the values reset above, confirming here posts ResetEvent, which is a separate
		// event from ResetValuesEvent.
		builder.setMessage(R.string.are_you_sure_you_want_to_reset_device)
				.setPositiveButton(R.string.simple_yes, (dialog, id) -> EventBus.getDefault().post(new ResetEvent()))
				.setNegativeButton(R.string.simple_no, (dialog, id) -> dialog.dismiss())
				.setCancelable(false);

		final AlertDialog alert = builder.create();
		alert.show();

		setButtonColors(builder, alert.getButton(AlertDialog.BUTTON_POSITIVE));
		setButtonColors(builder, alert.getButton(AlertDialog.BUTTON_NEGATIVE));
	}

	@OnClick(R2.id.device_settings_delete_button)
	@SuppressWarnings("UnusedReturnValue")
	public void onDeleteButtonClick() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// Deletion posts DeleteEvent only after the user confirms; this view removes nothing
		// itself.
		builder.setMessage(R.string.are_you_sure_you_want_to_delete_device)
				.setPositiveButton(R.string.simple_yes, (dialog, id) -> EventBus.getDefault().post(new DeleteEvent()))
				.setNegativeButton(R.string.simple_no, (dialog, id) -> dialog.dismiss())
				.setCancelable(false);

		final AlertDialog alert = builder.create();
		alert.show();

		setButtonColors(builder, alert.getButton(AlertDialog.BUTTON_POSITIVE));
		setButtonColors(builder, alert.getButton(AlertDialog.BUTTON_NEGATIVE));
	}

	/**
	 * Both colors come from the builder's context, which is the view's context passed in when the
	 * builder was made.
	 */
	private void setButtonColors(AlertDialog.Builder builder, final Button button) {
		button.setTextColor(ContextCompat.getColor(builder.getContext(), R.color.dialog_btn_text_color));
		button.setBackgroundColor(ContextCompat.getColor(builder.getContext(), R.color.dialog_btn_bg));
	}

	@OnClick(R2.id.device_settings_change_name_button)
	@SuppressWarnings("unused")
	public void onChangeNameClick() {
		// Renaming has no dialog here; this only posts the event for a subscriber to act on.
		EventBus.getDefault().post(new ChangeNameClickedEvent());
	}

}

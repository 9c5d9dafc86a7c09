/*
 * A view with two toggles, one for week days and one for weekends, that reports each user change
 * on the default EventBus. init inflates the layout and creates both switches in code inside their
 * bound frames. setup then sets their state and attaches the listeners, so setup must run after
 * init.
 */
package com.component.svara.views;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.events.BasicVentilationWeekDaysChecked;
import com.component.svara.events.BasicVentilationWeekEndsChecked;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("SpellCheckingInspection")
public class BasicVentilationOptionsView extends BaseView {

	@BindView(R2.id.weekends_switch_frame)
	protected RelativeLayout mWeekendsSwitchFrame;

	@BindView(R2.id.weekends_image_view)
	protected ImageView weekendsImage;

	@BindView(R2.id.weekdays_image_view)
	protected ImageView weekdaysImage;

	@BindView(R2.id.weekdays_switch_frame)
	protected RelativeLayout mWeekdaysSwitchFrame;

	/**
	 * These switches are created in init rather than bound from the layout, so they stay null
	 * until init has run.
	 */
	private SwitchCompat mWeekendsSwitch;
	private SwitchCompat mWeekdaysSwitch;

	public BasicVentilationOptionsView(Context context) {
		super(context);
	}

	public BasicVentilationOptionsView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public BasicVentilationOptionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void init(final Context context) {
		this.mContext = context;
		this.mRootView = inflate(context, R.layout.basic_ventilation_options_view, null);
		this.mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setRootView(this.mRootView);

		// One theme wrapper is shared, so both switches are styled with SwitchTheme.
		ContextThemeWrapper switchContext = new ContextThemeWrapper(mContext, R.style.SwitchTheme);
		mWeekdaysSwitch = new SwitchCompat(switchContext);
		mWeekdaysSwitchFrame.addView(mWeekdaysSwitch);

		// In night mode both icons are drawn through the ScreenUtils.NEGATIVE color matrix, which
		// inverts their colors.
		if (ScreenUtils.IsNightMode(mContext)) {
			weekendsImage.setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
			weekdaysImage.setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
		}

		mWeekendsSwitch = new SwitchCompat(switchContext);
		mWeekendsSwitchFrame.addView(mWeekendsSwitch);
	}

	public void setup(final boolean isWeekDaysChecked, final boolean isWeekendsChecked) {
		// Listeners are removed before setChecked so that restoring the stored state does not post
		// events as if the user had toggled. A repeated setup call replaces the old listeners
		// instead of posting.
		mWeekdaysSwitch.setOnCheckedChangeListener(null);
		mWeekendsSwitch.setOnCheckedChangeListener(null);

		mWeekdaysSwitch.setChecked(isWeekDaysChecked);
		mWeekendsSwitch.setChecked(isWeekendsChecked);

		// From here on, each toggle posts one event that carries its new checked state.
		mWeekdaysSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EventBus.getDefault().post(new BasicVentilationWeekDaysChecked(isChecked));
			}
		});

		mWeekendsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EventBus.getDefault().post(new BasicVentilationWeekEndsChecked(isChecked));
			}
		});
	}
}

/*
 * Shows a radio group of five modes. When the continue frame is clicked, it turns the checked
 * button into a mode number and posts it as a ProfessionalModeSelectedEvent. init inflates the
 * layout. The click handler reads the group at click time, so the event reflects whatever is
 * checked then.
 */
package com.component.svara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.events.ProfessionalModeSelectedEvent;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class ProfessionalModeSelectionView extends BaseView {
    @BindView(R2.id.professional_mode_selection_radiogroup)
    RadioGroup mModeRadioGroup;

    public ProfessionalModeSelectionView(Context context) {
        super(context);
    }

    public ProfessionalModeSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfessionalModeSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        mRootView = inflate(context, R.layout.professional_mode_selection_view, null);
        setRootView(mRootView);
    }

    @OnClick(R2.id.professional_mode_selection_continue_frame)
    public void continueClick() {
        // Stays 0 when nothing is checked (id -1) or the id matches none of the buttons, so those
        // cases post the same value as the multi mode button.
        int mode = 0;
        if (mModeRadioGroup.getCheckedRadioButtonId() == R.id.professional_mode_selection_radiobutton_multi_mode) {
            mode = 0;
        } else if (mModeRadioGroup.getCheckedRadioButtonId() == R.id.professional_mode_selection_radiobutton_draft_shutter_mode) {
            mode = 1;
        } else if (mModeRadioGroup.getCheckedRadioButtonId() == R.id.professional_mode_selection_radiobutton_wall_t_mode) {
            mode = 2;
        } else if (mModeRadioGroup.getCheckedRadioButtonId() == R.id.
                professional_mode_selection_radiobutton_wall_mode) {
            mode = 3;
        } else if (mModeRadioGroup.getCheckedRadioButtonId() ==
                R.id.professional_mode_selection_radiobutton_heat_distribution_mode) {
            mode = 4;
        }

        // The event is posted on every click, even when the selection did not change.
        EventBus.getDefault().post(new ProfessionalModeSelectedEvent(mode));
    }
}

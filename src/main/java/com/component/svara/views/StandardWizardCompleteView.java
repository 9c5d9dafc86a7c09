/*
 * Shows the last step of a standard wizard. Its two buttons post a finalise or a cancel event on
 * the default EventBus, and the subscriber that handles the wizard reacts to them. setCompleteText
 * fills the bound text view.
 */
package com.component.svara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.events.CancelStandardWizardEvent;
import com.component.svara.events.FinaliseStandardWizardEvent;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class StandardWizardCompleteView extends BaseView
{
    @BindView(R2.id.standard_wizard_complete_text)
    public TextView mCompleteText;

    public StandardWizardCompleteView(Context context)
    {
        super(context);
    }

    public StandardWizardCompleteView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StandardWizardCompleteView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context)
    {
        mContext = context;
        mRootView = inflate(context, R.layout.standard_wizard_complete_view, null);

        setRootView(mRootView);
    }

    @OnClick(R2.id.standard_wizard_complete_finalise_button)
    public void onFinaliseClick()
    {
        EventBus.getDefault().post(new FinaliseStandardWizardEvent());
    }

    @OnClick(R2.id.standard_wizard_complete_cancel_button)
    public void onCancelClick()
    {
        EventBus.getDefault().post(new CancelStandardWizardEvent());
    }

    /**
     * mCompleteText is set by the binding class. Calling this before binding or after unbind
     * throws NullPointerException.
     */
    public void setCompleteText(String text)
    {
        mCompleteText.setText(text);
    }
}

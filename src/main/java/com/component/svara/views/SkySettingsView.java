/*
 * Shows the device settings screen, filling its parent, with a delete button and a change-name
 * button. Delete asks for confirmation in a dialog and posts DeleteEvent to the default EventBus
 * only on Yes. Change name posts ChangeNameClickedEvent at once.
 */
package com.component.svara.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.OnClick;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.DeleteEvent;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class SkySettingsView extends BaseView {

    public SkySettingsView(Context context) {
        super(context);
    }

    public SkySettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkySettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(final Context context) {
        mContext = context;
        mRootView = inflate(mContext, R.layout.sky_settings_view,
                null);
        // Match-parent params are set on the root because it was inflated with no parent that
        // could supply layout params.
        FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mRootView.setLayoutParams(matchParentParams);
        setRootView(mRootView);
    }

    /**
     * Returns the radio_button drawable tinted with colorAccent; SRC_ATOP paints the color only
     * where the drawable already has pixels, keeping its shape.
     */
    private Drawable setupRadioButtonDrawable() {
        Drawable drawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        drawable.setColorFilter(SDKResourceHelper.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        return drawable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @OnClick(R2.id.device_settings_delete_button)
    public void onDeleteButtonClick() {
        // Non-cancelable, so the user must choose Yes or No; Yes posts DeleteEvent and the dialog
        // closes through the normal button click, while No only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.are_you_sure_you_want_to_delete_device)
                .setPositiveButton(R.string.simple_yes, (dialog, which) -> EventBus.getDefault().post(new DeleteEvent()))
                .setNegativeButton(R.string.simple_no, (dialog, which) -> dialog.dismiss())
                .setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();

        // Both buttons exist only after show(), so they are styled after it.
        Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        positive.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        positive.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        negative.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        negative.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));

    }

    @OnClick(R2.id.device_settings_change_name_button)
    public void onChangeNameClick() {
        EventBus.getDefault().post(new ChangeNameClickedEvent());
    }
}

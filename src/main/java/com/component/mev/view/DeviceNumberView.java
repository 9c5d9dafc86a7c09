/*
 * Shows a single device number over an image, switching the image's enabled state and the text
 * colour to mark whether that device is uploading.
 */
package com.component.mev.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.R2;

import java.util.Locale;

public class DeviceNumberView extends RelativeLayout
{
    @BindView(R2.id.image)
    protected ImageView     mImageView;
    @BindView(R2.id.text)
    protected TextView      mTextView;

    public DeviceNumberView(Context context)
    {
        super(context);
        View view = inflate(context, R.layout.device_number, this);

        ButterKnife.bind(this, view);
    }

    /**
     * The image state and the text colour are always changed together, so the two never show
     * different states.
     */
    public void updateUploadingState(final boolean isUploading)
    {
        mImageView.setEnabled(isUploading);
        mTextView.setTextColor(isUploading ? Color.BLACK : Color.WHITE);
    }

    public void setDeviceNumber(int number)
    {
        // %d with the default locale renders the digits in that locale's numbering system.
        mTextView.setText(String.format(Locale.getDefault(), "%d", number));
    }
}

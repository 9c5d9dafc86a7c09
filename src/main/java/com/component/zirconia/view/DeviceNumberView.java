package com.component.zirconia.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;

import java.util.Locale;

/**
 * Only a Context constructor exists, so this view can be created in code only. XML inflation needs
 * the AttributeSet constructor.
 */
public class DeviceNumberView extends RelativeLayout
{
    @BindView(R.id.image)
    protected ImageView mImageView;
    @BindView(R.id.text)
    protected TextView mTextView;

    public DeviceNumberView(Context context)
    {
        super(context);
        View parent = inflate(context, R.layout.device_number, this);

        ButterKnife.bind(this, parent);
    }

    /**
     * While uploading, the image is enabled and the number turns black; otherwise the number is
     * white.
     */
    public void updateUploadingState(boolean isUploading)
    {
        mImageView.setEnabled(isUploading);
        mTextView.setTextColor(isUploading ? Color.BLACK : Color.WHITE);
    }

    /**
     * With the default locale, the number may be rendered in that locale's digits.
     */
    public void setDeviceNumber(int deviceNumber)
    {
        mTextView.setText(String.format(Locale.getDefault(), "%d", deviceNumber));
    }

}

/*
 * A device info row that pairs an icon with a text line, used for either signal strength or
 * battery level. init inflates the layout into this view, binds both widgets and keeps the context
 * for string lookups. setSignalStrengthValue either switches the row to an RS-485 icon with no
 * text or shows a dBm reading with a bar icon. setBatteryValue sets a fixed label and a colored
 * battery icon chosen from the level.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.utils.Constants;

import java.util.Locale;

public class DeviceInfoViewCombinedItem extends RelativeLayout
{
    private Context mContext;

    @BindView(R.id.device_info_image_item)
    protected ImageView mImageItem;
    @BindView(R.id.device_info_text_item)
    protected TextView mTextItem;

    public DeviceInfoViewCombinedItem(Context context)
    {
        super(context);

        init(context);
    }

    public DeviceInfoViewCombinedItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public DeviceInfoViewCombinedItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context)
    {
        View view = inflate(context, R.layout.device_info_combined_item, this);
        ButterKnife.bind(this, view);

        mContext = context;
    }

    public void setSignalStrengthValue(int signalStrengthValue)
    {
        // The RS-485 value is tested first, so it never reaches the text or bar logic. The other
        // branch makes the text visible again because an earlier call may have hidden it.
        if(signalStrengthValue == Constants.RS_485_SIGNAL_STRENGTH)
        {
            mTextItem.setVisibility(GONE);
            mImageItem.setImageResource(R.drawable.ic_zirconia_rs485);
        }
        else
        {
            mTextItem.setVisibility(VISIBLE);
            if (signalStrengthValue == Constants.RSSI_VALUE_EMPTY)
                mTextItem.setText(String.format(Locale.getDefault(), "%s: --", mContext.getString(R.string.TextRadioStrength)));
            else
                mTextItem.setText(String.format(Locale.getDefault(), "%s: %d dBm", mContext.getString(R.string.TextRadioStrength), signalStrengthValue));

            // The empty value is checked before the ranges, so it never gets a bar icon. Above -64
            // gives 4 bars, exactly -64 gives 3, -74 to -65 gives 2, and -75 or lower gives 1; for
            // example, -70 shows 2 bars and -80 shows 1.
            if (signalStrengthValue == Constants.RSSI_VALUE_EMPTY)
                mImageItem.setImageResource(R.drawable.ic_zirconia_signal_strength0);
            else if (signalStrengthValue > -64)
                mImageItem.setImageResource(R.drawable.ic_zirconia_signal_strength4);
            else if (signalStrengthValue > -65)
                mImageItem.setImageResource(R.drawable.ic_zirconia_signal_strength3);
            else if (signalStrengthValue > -75)
                mImageItem.setImageResource(R.drawable.ic_zirconia_signal_strength2);
            else
                mImageItem.setImageResource(R.drawable.ic_zirconia_signal_strength1);
        }
    }

    public void setBatteryValue(int batteryValue)
    {
        mTextItem.setText(R.string.BatteryLevelItem);
        // 71 to 100 is green, 51 to 70 orange, 31 to 50 yellow and 1 to 30 red; 0, negatives and
        // anything over 100 show the empty icon, so 70 is orange and 101 is empty.
        if(batteryValue <= 100 && batteryValue > 70)
            mImageItem.setImageResource(R.drawable.ic_zirconia_battery_green);
        else if (batteryValue <= 70 && batteryValue > 50)
            mImageItem.setImageResource(R.drawable.ic_zirconia_battery_orange);
        else if (batteryValue <= 50 && batteryValue > 30)
            mImageItem.setImageResource(R.drawable.ic_zirconia_battery_yellow);
        else if (batteryValue <= 30 && batteryValue > 0)
            mImageItem.setImageResource(R.drawable.ic_zirconia_battery_red);
        else
            mImageItem.setImageResource(R.drawable.ic_zirconia_battery_empty);
    }

}

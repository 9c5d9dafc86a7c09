/*
 * A device info row that holds a single text line, which each setter formats as a localized label,
 * a colon and a value, so the last setter called wins. init inflates the text layout into this
 * view and binds the TextView.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;

import java.util.Locale;

public class DeviceInfoViewTextItem extends RelativeLayout
{
    @BindView(R.id.device_info_text_item)
    protected TextView mTextItem;

    public DeviceInfoViewTextItem(Context context)
    {
        super(context);

        init(context);
    }

    public DeviceInfoViewTextItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public DeviceInfoViewTextItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context)
    {
        View view = inflate(context, R.layout.device_info_text_item, this);
        ButterKnife.bind(this, view);
    }

    public void setDeviceName(String deviceName)
    {
        mTextItem.setText(String.format(Locale.getDefault(),"%s: %s", getResources().getString(R.string.TextDevicename), deviceName));
    }

    /**
     * Decodes a packed decimal version: the millions are the major part, the thousands the minor
     * part and the last three digits the patch, so 2013005 shows 2.13.5. The major part is not
     * limited to three digits, and a negative input yields negative parts.
     */
    public void setFwVersion(int fwVerison)
    {
        int fwMajor, fwMinor, fwPatch;

        fwMajor = fwVerison / 1000000;
        fwMinor = (fwVerison / 1000) % 1000;
        fwPatch = fwVerison % 1000;

        mTextItem.setText(String.format(Locale.getDefault(),"%s: %d.%d.%d", getResources().getString(R.string.TextFirmwareVersion), fwMajor, fwMinor, fwPatch));
    }

    public void setCO2Value(int co2Value)
    {
        mTextItem.setText(String.format(Locale.getDefault(),"%s: %d", getResources().getString(R.string.Co2ValueItem), co2Value));
    }
}

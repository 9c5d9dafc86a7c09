/*
 * One option row that shows a tinted icon and a name; clicks go to its selector view. The layout
 * is inflated straight into this LinearLayout and bound in the constructor.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.R2;

public class VentilationProfileViewItem extends LinearLayout {
    @BindView(R2.id.icon)
    protected ImageView mIcon;

    @BindView(R2.id.name)
    protected TextView mNameTextView;

    @BindView(R2.id.selector)
    protected View mSelector;

    public VentilationProfileViewItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.vent_profile_view_item, this));
    }

    // Set option name
    public void setOptionName(String optionName) {
        mNameTextView.setText(optionName);
    }

    // Set option image
    public void setOptionImg(String optionImg) {
        Context context = getContext();
        // Looks up the drawable by its resource name at runtime in this app's package;
        // getIdentifier returns 0 when no drawable has that name.
        int rId = context.getResources().getIdentifier(optionImg, "drawable", context.getPackageName());
        mIcon.setImageResource(rId);
        // The tint is set again on every call, after the new image.
        mIcon.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
    }

    // Set item click listener
    public void setItemClickListener(OnClickListener listener) {
        mSelector.setOnClickListener(listener);
    }
}

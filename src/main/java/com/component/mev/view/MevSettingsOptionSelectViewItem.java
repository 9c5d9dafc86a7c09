/*
 * One row of the settings option list, with a name and an icon resolved by drawable name. Unlike
 * MevOptionSelectVIewItem, it has no info icon and inflates its own mev_settings layout.
 */
package com.component.mev.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.R2;
import com.component.mev.utils.Utils;
import com.selvitia.utils.utils.ScreenUtils;

public class MevSettingsOptionSelectViewItem extends LinearLayout
{
    @BindView(R2.id.option_select_item_name)
    protected TextView mNameTextView;
    @BindView(R2.id.option_select_item_selector)
    protected View mSelector;
    @BindView(R2.id.option_select_item_image)
    protected ImageView mIcon;
    /**
     * Used for the package name when resolving icons and for the night mode check.
     */
    private Context mContext;
    public MevSettingsOptionSelectViewItem(Context context)
    {
        super(context);

        mContext = context;
        init();
    }

    private void init()
    {
        View view = inflate(getContext(), R.layout.mev_settings_option_select_view_adapter_item, this);

        ButterKnife.bind(this, view);
    }

    public void setOptionName(String name)
    {
        mNameTextView.setText(name);
    }

    public void setOptionImg(String img)
    {
        // A name with no matching drawable resolves to 0.
        int drawableResourceId =this.getResources().getIdentifier(img, "drawable", mContext.getPackageName());
        mIcon.setImageResource(drawableResourceId);
        // Night mode adds the negative colour filter, and nothing here removes it later.
        if(Utils.IsNightMode(mContext))
        {
            mIcon.setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
        }
    }

    public void setItemClickListener(OnClickListener listener)
    {
        // Only the selector view receives clicks, not the whole row.
        mSelector.setOnClickListener(listener);
    }
}

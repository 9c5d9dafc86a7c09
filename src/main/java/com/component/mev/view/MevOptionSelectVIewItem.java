/*
 * One row of an option list: a name, an icon looked up by drawable name, and an info icon that can
 * be hidden. Clicks are taken only on the selector view, not on the whole row.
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

public class MevOptionSelectVIewItem extends LinearLayout
{
    @BindView(R2.id.option_select_item_name)
    protected TextView mNameTextView;
    @BindView(R2.id.option_select_item_selector)
    protected View mSelector;
    @BindView(R2.id.option_select_item_image)
    protected ImageView mIcon;
    @BindView(R2.id.info_icon)
    protected ImageView mInfoIcon;
    /**
     * Kept from the constructor for the package name and for the night mode check in setOptionImg.
     */
    private Context mContext;

    public MevOptionSelectVIewItem(Context context)
    {
        super(context);

        mContext = context;
        init();
    }

    private void init()
    {
        View view = inflate(getContext(), R.layout.settings_option_select_view_adapter_item, this);

        ButterKnife.bind(this, view);
    }

    public void setOptionName(String name)
    {
        mNameTextView.setText(name);
    }

    public void setOptionImg(String img)
    {
        // getIdentifier returns 0 when no drawable has that name in this package.
        int drawableResourceId =this.getResources().getIdentifier(img, "drawable", mContext.getPackageName());
        mIcon.setImageResource(drawableResourceId);
        // The negative colour filter is only ever added here, never removed, so a row that was
        // tinted stays tinted.
        if(Utils.IsNightMode(mContext))
        {
            mIcon.setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
        }
    }

    public void hideOptionImages()
    {
        // Only the info icon is hidden; the option icon stays visible.
        mInfoIcon.setVisibility(GONE);
    }

    public void setItemClickListener(OnClickListener listener)
    {
        mSelector.setOnClickListener(listener);
    }
}

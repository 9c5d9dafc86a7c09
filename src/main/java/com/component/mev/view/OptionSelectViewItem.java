/*
 * Renders one option row: an icon, a name, and a value shown either as text or as a fixed smiley
 * image, plus a selector view that takes clicks. The constructor inflates and binds the row
 * layout, and callers then fill it through the setters. Night mode is read on each setter call,
 * where it turns text white instead of black and draws images through a negative color matrix.
 */
package com.component.mev.view;

import android.content.Context;
import android.graphics.Color;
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

public class OptionSelectViewItem extends LinearLayout {


    /** UI Elements **/
    @BindView(R2.id.option_select_item_image)
    protected ImageView mIcon;

    @BindView(R2.id.item_image)
    protected ImageView mImgValue;

    @BindView(R2.id.option_select_item_name)
    protected TextView mNameTextView;

    @BindView(R2.id.option_select_item_selector)
    protected View mSelector;

    @BindView(R2.id.item_value)
    protected TextView mTextValue;

    /**
     * This is the context given at construction. It is used for the night-mode checks, while
     * getContext() is used for inflation and resources.
     */
    private Context mContext;

    /**
     * Class constructor
     */
    public OptionSelectViewItem(Context context) {
        super(context);
        mContext = context;
        init();
    }


    /**
     * init view
     */
    private void init() {
        // Inflating with this as the root merges the row's views into this LinearLayout before
        // binding.
        View inflatedLayout = inflate(getContext(), R.layout.option_select_view_item, this);
        ButterKnife.bind(this, inflatedLayout);


    }


    /** Set the menu item's name **/
    public void setOptionName(String optionName) {
        mNameTextView.setText(optionName);

        mNameTextView.setTextColor(Utils.IsNightMode(mContext)?Color.WHITE: Color.BLACK);
    }

    /** Set the option's image **/
    public void setOptionImg(String imgName) {
        Context context = getContext();
        // The drawable is resolved by name at runtime, and getIdentifier returns 0 when no
        // drawable has that name.
        int id = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
        mIcon.setImageResource(id);

        if (Utils.IsNightMode(mContext))
            mIcon.setColorFilter(new
                    ColorMatrixColorFilter(ScreenUtils.NEGATIVE));

    }

    /** Add listener to the item's selector **/
    public void setItemClickListener(OnClickListener listener) {
        // Only the selector view receives clicks, not the whole row.
        mSelector.setOnClickListener(listener);
    }

    /** Set an option's value **/
    public void setOptionStringValue(String value) {
        // The text value and the image value are exclusive. The one not in use is set to GONE so
        // it takes no space.
        mImgValue.setVisibility(GONE);
        mTextValue.setVisibility(VISIBLE);
        mTextValue.setText(value);
        mTextValue.setTextColor(Utils.IsNightMode(mContext)?Color.WHITE: Color.BLACK);
    }


    /** Option img **/
    public void setOptionImgValue() {
        // The image value is always the same smiley drawable. Only its visibility and night-mode
        // filter vary.
        mImgValue.setVisibility(VISIBLE);
        mTextValue.setVisibility(GONE);
        mImgValue.setImageResource(R.drawable.ic_zirconia_smiley_face);
        if (Utils.IsNightMode(mContext))
            mImgValue.setColorFilter(new
                    ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
    }

}

/*
 * Renders one settings row with an icon, a name, an info icon and a clickable selector view. The
 * constructor inflates and binds the layout, and the setters then fill it. In night mode the
 * option icon is drawn through a negative color matrix, while the name keeps the layout's own text
 * color.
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

public class SettingsOptionSelectViewItem extends LinearLayout {


    /** UI Elements **/
    @BindView(R2.id.option_select_item_image)
    protected ImageView mIcon;

    @BindView(R2.id.info_icon)
    protected ImageView mInfoIcon;

    @BindView(R2.id.option_select_item_name)
    protected TextView mNameTextView;

    @BindView(R2.id.option_select_item_selector)
    protected View mSelector;

    /**
     * This is the construction context, used only for the night-mode check in setOptionImg.
     */
    private Context mContext;

    /**
     * Class constructor
     */
    public SettingsOptionSelectViewItem(Context context) {
        super(context);
        mContext = context;
        init();
    }


    /**
     * init view
     */
    private void init() {
        View inflatedLayout = inflate(getContext(), R.layout.settings_option_select_view_adapter_item, this);
        ButterKnife.bind(this, inflatedLayout);
    }


    /** Set the menu item's name **/
    public void setOptionName(String optionName) {

        mNameTextView.setText(optionName);

    }

    /** Set the option's image **/
    public void setOptionImg(String imgName) {
        Context context = getContext();
        // The drawable is looked up by name at runtime, and getIdentifier returns 0 when no such
        // drawable exists.
        int id = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
        mIcon.setImageResource(id);

        if (Utils.IsNightMode(mContext))
            mIcon.setColorFilter(new
                    ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
    }

    /**
     * Hides only the info icon. The option icon stays visible.
     */
    public void hideOptionImages() {
        mInfoIcon.setVisibility(View.GONE);
    }



    /** Add listener to the item's selector **/
    public void setItemClickListener(OnClickListener listener) {
        // Clicks are taken by the selector view rather than by the whole row.
        mSelector.setOnClickListener(listener);
    }


}

/*
 * Builds one row of the product picker. The constructor inflates the row layout into this
 * FrameLayout and caches the icon and name views, and setters fill them. getResourceForProduct
 * turns a displayed product name back into an icon by comparing it with the localized product-name
 * strings, so a caller can pass its result straight to setProductIcon.
 */
package com.selvitia.wrapper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.selvitia.wrapper.R;

/**
 * A row of the product list: icon and name.
 */
public class ProductSelectItemView extends FrameLayout {

    private final ImageView mIcon;
    private final TextView mName;

    public ProductSelectItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.product_select_view_adapter_item, this, true);
        // Set in code because the row is created without a parent; it fills the list's width and
        // wraps its content height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIcon = findViewById(R.id.product_select_item_icon);
        mName = findViewById(R.id.product_select_item_name);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        // The listener goes on the selector view inside the layout, not on the row itself.
        findViewById(R.id.product_select_item_selector).setOnClickListener(listener);
    }

    public void setProductIcon(@DrawableRes int icon) {
        mIcon.setImageResource(icon);
    }

    public void setProductName(String name) {
        mName.setText(name);
    }

    @DrawableRes
    public int getResourceForProduct(String productName) {
        // Names are compared with strings from the current locale, so a name built from the same
        // resources, as in Utils.prepareProductList, matches; productName must not be null, since
        // equals is called on it.
        Context context = getContext();
        if (productName.equals(context.getString(R.string.product_name_sky))) {
            return R.drawable.ic_sky_device;
        } else if (productName.equals(context.getString(R.string.product_name_kinetic))) {
            return R.drawable.ic_kinetic_device;
        } else if (productName.equals(context.getString(R.string.product_name_fcu))) {
            return R.drawable.ic_fcu_device;
        } else if (productName.equals(context.getString(R.string.product_name_mzcu))) {
            return R.drawable.ic_mzcu_device;
        } else if (productName.equals(context.getString(R.string.product_name_momento))) {
            return R.drawable.ic_momento_device;
        } else if (productName.equals(context.getString(R.string.product_name_mev))) {
            return R.drawable.ic_mev_device;
        } else if (productName.equals(context.getString(R.string.product_name_hyper))) {
            return R.drawable.ic_hyper_icon;
        }
        // Any name not matched above falls back to the Calima icon, including the Calima name
        // itself and the products without a branch here.
        return R.drawable.ic_calima_device;
    }
}

/*
 * Draws one row of the settings option list: a name, an icon looked up by drawable name, and an
 * info icon. The code that creates a row calls its setters and attaches a click listener to the
 * selector area. A row can be collapsed to zero height and restored without being removed from its
 * list.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;

public class SettingsOptionSelectViewItem extends LinearLayout {

    private View mView;

    @BindView(R.id.info_icon)
    protected ImageView mInfoIcon;

    @BindView(R.id.icon)
    protected ImageView mIcon;

    @BindView(R.id.option_select_item_name)
    protected TextView mNameTextView;

    @BindView(R.id.option_select_item_selector)
    protected View mSelector;

    public SettingsOptionSelectViewItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Because this is passed as root, inflate attaches the layout and returns this item, so
        // mView is the item itself.
        mView = inflate(getContext(), R.layout.settings_option_select_view_adapter_item, this);

        ButterKnife.bind(this, mView);

        mInfoIcon.setImageResource(R.drawable.ic_info);
    }

    public void setOptionName(String string) {
        mNameTextView.setText(string);
    }

    /**
     * The icon is found by resource name at run time, and getIdentifier returns 0 when no drawable
     * has that name. In night mode the NEGATIVE filter is applied to the icon.
     */
    public void setOptionImg(String string) {
        Context context = getContext();
        int imgId = context.getResources().getIdentifier(string, "drawable", context.getPackageName());
        mIcon.setImageResource(imgId);
        if (Utils.IsNightMode(context)) {
            mIcon.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
        }
    }

    /**
     * Only the info icon is removed from layout; the option icon set by setOptionImg stays
     * visible.
     */
    public void hideOptionImages() {
        mInfoIcon.setVisibility(GONE);
    }

    /**
     * Collapses the row to zero height at full width while it stays in the list, so list positions
     * do not change; showOption reverses this.
     */
    public void hideOption() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        mView.setLayoutParams(params);
    }

    public void showOption() {
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setItemClickListener(OnClickListener listener) {
        mSelector.setOnClickListener(listener);
    }
}

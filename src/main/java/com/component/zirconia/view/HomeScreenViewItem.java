/*
 * Draws one home-screen row as an icon and a name, inflated straight into this LinearLayout.
 * setOptionImg looks up the icon by drawable name and tints it, and clicks are taken by the
 * row_selector child rather than by the whole item.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;

public class HomeScreenViewItem extends LinearLayout
{
    @BindView(R.id.icon)
    protected ImageView mIcon;

    @BindView(R.id.name)
    protected TextView mNameTextView;

    @BindView(R.id.row_selector)
    protected View mSelector;

    public HomeScreenViewItem(Context context)
    {
        super(context);

        init();
    }

    private void init()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the parent attaches the layout's children directly to the item.
        View view = inflater.inflate(R.layout.home_screen_view_adapter_item, this);
        ButterKnife.bind(this, view);
    }

    public void setOptionName(String name)
    {
        mNameTextView.setText(name);
    }

    public void setOptionImg(String name)
    {
        Context context = getContext();
        // getIdentifier looks the name up among this package's drawables at runtime, and it
        // returns 0 when no drawable has that name.
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        mIcon.setImageResource(resId);
        // Every icon gets the same neutral tint, whichever drawable was loaded.
        mIcon.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
    }

    public void setItemClickListener(OnClickListener onClickListener)
    {
        // Only row_selector receives the click, so taps outside that child are not delivered to
        // the listener.
        mSelector.setOnClickListener(onClickListener);
    }
}

/*
 * Shows one pager page with a single tinted icon chosen by the position stored in the fragment
 * arguments. Positions 0, 1 and 2 map to the stop-fan, ventilation and heat-recovery icons.
 * ProfileVentModeFragment orders them differently, putting heat recovery at 1, ventilation at 2
 * and stop-fan on every other position.
 */
package com.component.zirconia.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;

public class ZoneVentModeFragment extends Fragment {

    /*******************************************************************************************************
     * Members
     *******************************************************************************************************/

    @BindView(R.id.image_view_mode)
    protected ImageView mModeView;

    /**
     * The page's position, kept in the arguments so the page is rebuilt with the same icon.
     */
    private static final String ARG_POSITION = "position";

    /**
     * Set only by the two-argument constructor and never read in this class.
     */
    Context mContext;
    int mPosition;

    /*******************************************************************************************************
     * Class Life Cycle
     *******************************************************************************************************/

    public ZoneVentModeFragment() {
    }

    /**
     * Only the position goes into the arguments, so a rebuilt page keeps its icon but not this
     * context.
     */
    public ZoneVentModeFragment(Context context, int position) {
        this.mContext = context;
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        setArguments(args);
    }

    /*******************************************************************************************************
     * Base Class (Fragment) Life Cycle
     *******************************************************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.vent_mode_item, container, false);
        ButterKnife.bind(this, root);
        // requireArguments throws IllegalStateException if no arguments were set.
        mPosition = requireArguments().getInt(ARG_POSITION);

        // Any position other than 0, 1 or 2 leaves the image view as it was inflated.
        switch (mPosition) {
            case 0:
                mModeView.setImageResource(R.drawable.ic_zirconia_fan_stop);
                break;
            case 1:
                mModeView.setImageResource(R.drawable.ic_zirconia_ventilation_mode);
                break;
            case 2:
                mModeView.setImageResource(R.drawable.ic_zirconia_heat_recovery_fan);
                break;
            default:
                break;
        }
        // The tint is applied even when no icon was set above.
        mModeView.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        return root;
    }
}

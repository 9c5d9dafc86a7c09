/*
 * Shows one page view holding a single icon, chosen by the position stored in the fragment
 * arguments and tinted with one app colour. The position constructor puts the position in a
 * Bundle. onCreateView inflates the layout, binds the icon view, reads the position back and picks
 * the drawable, so a page rebuilt through the empty constructor still gets its icon.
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

public class ProfileVentModeFragment extends Fragment {

    /*******************************************************************************************************
     * Members
     *******************************************************************************************************/

    @BindView(R.id.image_view_mode)
    protected ImageView mModeIcon;

    /**
     * The page's position, kept in the arguments so the page is rebuilt with the same icon.
     */
    private static final String ARG_POSITION = "position";

    /**
     * Set only by the two-argument constructor; it stays null after the empty constructor, and
     * onCreateView never reads it.
     */
    Context mContext;
    int mPosition;

    /*******************************************************************************************************
     * Class Life Cycle
     *******************************************************************************************************/

    public ProfileVentModeFragment() {
    }

    /**
     * Only the position goes into the arguments; the context is held in a plain field and is not
     * restored when the system rebuilds the fragment.
     */
    public ProfileVentModeFragment(Context context, int position) {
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
        // requireArguments throws IllegalStateException if no arguments were set, for example if
        // the empty constructor is used without setArguments.
        mPosition = requireArguments().getInt(ARG_POSITION);

        // Positions 1 and 2 have their own icons; 0 and any other value fall through to the
        // stop-fan icon.
        switch (mPosition) {
            case 1:
                mModeIcon.setImageResource(R.drawable.ic_zirconia_heat_recovery_fan);
                break;
            case 2:
                mModeIcon.setImageResource(R.drawable.ic_zirconia_ventilation_mode);
                break;
            default:
                mModeIcon.setImageResource(R.drawable.ic_zirconia_fan_stop);
        }
        // SRC_ATOP keeps the drawable's shape and alpha and paints it in the tint colour, so every
        // icon shows in the same colour.
        mModeIcon.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        return root;
    }
}

/*
 * A dialog with a pager of mode pages for picking one of three ventilation profile modes. The
 * constructor clamps the starting page into the arguments. onCreateView builds the pager with
 * VentModeAdapter, links the dot tabs and opens on that page. Save maps the current page to a mode
 * number and posts it in a VentilationModeEvent on the default EventBus, without touching storage
 * or the device; cancel just closes.
 */
package com.component.zirconia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.adapters.VentModeAdapter;
import com.component.zirconia.event.VentilationModeEvent;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class VentProfileModeFragment extends DialogFragment {

    /*******************************************************************************************************
     * Members
     *******************************************************************************************************/

    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    @BindView(R.id.tab_dots)
    protected TabLayout mTabLayout;

    /**
     * The page to open on, kept in the arguments so the dialog is rebuilt on the same page.
     */
    private static final String ARG_POSITION = "position";

    private int mPosition;

    /*******************************************************************************************************
     * Class Life Cycle
     *******************************************************************************************************/

    public VentProfileModeFragment() {
    }

    public VentProfileModeFragment(int position) {
        super();
        Bundle args = new Bundle();
        // Positions above 2 start on page 0, for example 5 becomes 0; negative values are stored
        // unchanged.
        args.putInt(ARG_POSITION, position > 2 ? 0 : position);
        setArguments(args);
    }

    /*******************************************************************************************************
     * Base Class (Fragment) Life Cycle
     *******************************************************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_ventilation_mode_dialog, container, false);
        ButterKnife.bind(this, view);
        // Must be read before setCurrentItem below.
        mPosition = requireArguments().getInt(ARG_POSITION);

        VentModeAdapter ventModeAdapter =
                new VentModeAdapter(getContext(), getChildFragmentManager(), false);
        mViewPager.setAdapter(ventModeAdapter);
        mTabLayout.setupWithViewPager(mViewPager, true);

        // Called after setAdapter so the pager has pages to move to.
        mViewPager.setCurrentItem(mPosition);
        return view;
    }

    /*******************************************************************************************************
     * Event Listeners
     *******************************************************************************************************/

    /**
     * Click Listener for cancel button in the dialog
     */
    @OnClick(R.id.cancel)
    public void cancelClick() {
        this.dismiss();
    }

    /**
     * Click Listener for save button in the dialog
     */
    @OnClick(R.id.save)
    public void saveClick() {
        int ventProfileMode = 0;
        // Unlike SelectVentModeFragment, the page maps straight to the value: page 1 gives 1, page
        // 2 gives 2, and page 0 or any other gives 0.
        switch (mViewPager.getCurrentItem()) {
            case 1:
                ventProfileMode = 1;
                break;
            case 2:
                ventProfileMode = 2;
                break;
            default:
                break;
        }

        // post event to update UI
        EventBus.getDefault().post(new VentilationModeEvent(ventProfileMode));
        this.dismiss();
    }

    /**
     * Action1 Callbacks
     */

    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object response) {
        }
    };

    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
        }
    };
}

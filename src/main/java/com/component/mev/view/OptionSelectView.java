/*
 * Hosts a vertical RecyclerView of option rows whose data is kept by an OptionListAdapter.
 * Construction inflates the layout, binds the RecyclerView, gives it a vertical
 * LinearLayoutManager and attaches an adapter built on two empty lists. Afterwards callers push
 * option names and icon names, together with a device or a zone, through the two update methods,
 * which pass them on to that adapter.
 */
package com.component.mev.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.R2;
import com.component.mev.adapters.OptionListAdapter;
import com.component.mev.models.MevDeviceItem;
import com.component.mev.models.MevZoneItem;

import java.util.ArrayList;
import java.util.List;

public class OptionSelectView extends RelativeLayout {


    /*
     *************************** UI ELEMENT **************************************
     */

    /* RecyclerView */
    @BindView(R2.id.option_select_recyclerView)
    protected RecyclerView mRecyclerView;

    /* Adapters */
    private OptionListAdapter mSimpleRecyclerViewAdapter;

    /**
     * Inflated root view
     */
    private View mRootView;

    /**
     * The adapter starts on these two empty lists, and no code in this view adds to them
     * afterwards.
     */
    private List<String> mAvailableOptions = new ArrayList<>();
    private List<String> mAvailableOptionsIcon  = new ArrayList<>();


    /*
    ************************** class CONSTRUCTOR ********************************
    */
    public OptionSelectView(Context context) {
        super(context);
        init(context);
    }

    public OptionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OptionSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * init View
     *
     * @param context the view's context.
     */
    public void init(Context context) {
        // The layout is inflated without a parent and then added with addView, so it becomes one
        // child inside this RelativeLayout. ButterKnife binds against that child's tree.
        mRootView = inflate(context, R.layout.option_select_view, null);
        ButterKnife.bind(this, mRootView);
        addView(mRootView);

        // The layout manager is set before the adapter is attached in setupRecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);


        setupRecyclerView();
    }

    /**
     * setup adapter with a empty list at the beginning
     */
    private void setupRecyclerView() {
        // Declares that adapter content changes do not alter the RecyclerView's own size, which
        // lets it skip relaying out itself on updates.
        mRecyclerView.setHasFixedSize(true);

        mSimpleRecyclerViewAdapter = new OptionListAdapter(mAvailableOptions,mAvailableOptionsIcon); // we start with an empty list
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    /**
     * Passes the new lists and the current device to the adapter, which the constructors have
     * already created through init.
     */
    public void updateOptionsList(List<String> optionsList, List<String> optionsIcon, MevDeviceItem currentDevice) {
        if (mSimpleRecyclerViewAdapter != null) {
            mSimpleRecyclerViewAdapter.updateOptionsList(optionsList,optionsIcon,currentDevice);
        }
    }

    /**
     * This is the zone counterpart of updateOptionsList. The same adapter receives a zone instead
     * of a device.
     */
    public void updateOptionsListForZone(List<String> optionsList, List<String> optionsIcon, MevZoneItem currentZone){
        if (mSimpleRecyclerViewAdapter != null) {
            mSimpleRecyclerViewAdapter.updateOptionsListForZone(optionsList, optionsIcon, currentZone);
        }
    }
}

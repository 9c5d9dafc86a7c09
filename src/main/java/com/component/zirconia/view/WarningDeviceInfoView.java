/*
 * Shows a vertical list of devices that have warnings, through WarningInfoListAdapter. Every
 * constructor runs init, which saves the context, inflates the option-select layout, binds its
 * RecyclerView and gives it a vertical layout manager before creating the adapter. Devices reach
 * the list only through addDevice, which passes each one to the adapter.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.R2;
import com.component.zirconia.adapters.WarningInfoListAdapter;
import com.component.zirconia.models.DeviceItem;

import java.util.ArrayList;
import java.util.List;

public class WarningDeviceInfoView extends RelativeLayout {
    private View mRootView;
    private Context mContext;

    /**
     * Looked up in the inflated root view that init passes to ButterKnife.bind.
     */
    @BindView(R.id.option_select_recyclerView)
    protected RecyclerView mRecyclerView;

    // Adapter for warning info list recycler view
    private WarningInfoListAdapter mSimpleRecyclerViewAdapter;

    // List of available devices having notification available
    private List<DeviceItem> mAvailableDevices = new ArrayList<>();

    public WarningDeviceInfoView(Context context) {
        super(context);
        init(context);
    }

    public WarningDeviceInfoView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public WarningDeviceInfoView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // Stored first because setupRecyclerView passes it to the adapter.
        mContext = context;
        mRootView = inflate(context, R.layout.settings_option_select_view, null);
        ButterKnife.bind(this, mRootView);
        addView(mRootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        setupRecyclerView();
    }

    // Initialize recycler view.
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Set up warning info adapter
        mSimpleRecyclerViewAdapter = new WarningInfoListAdapter(mContext, mAvailableDevices);
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    // Adds device to the active list
    public void addDevice(DeviceItem deviceItem) {
        // The device is passed on only when the adapter exists; init creates it in every
        // constructor.
        if(null != mSimpleRecyclerViewAdapter) {
            mSimpleRecyclerViewAdapter.addDevice(deviceItem);
        }
    }
}

/*
 * Shows a vertical, scrollable list of DeviceItem rows, each row drawn by DeviceFWInfoListAdapter.
 * Every constructor calls init, which inflates the layout, binds the RecyclerView, gives it a
 * vertical LinearLayoutManager and attaches the adapter. After that, callers change the list only
 * through clear, addDevice and updateDevice, and getDevices reads it back, all by handing the call
 * to the adapter.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.adapters.DeviceFWInfoListAdapter;
import com.component.zirconia.models.DeviceItem;

import java.util.ArrayList;
import java.util.List;

public class FWDevicesInfoView extends RelativeLayout
{
    @BindView(R.id.option_select_recyclerView)
    protected RecyclerView mRecyclerView;

    private List<DeviceItem> mAvailableDevices = new ArrayList<DeviceItem>();
    private Context mContext;
    private View mRootView;
    /**
     * Set by setupRecyclerView during init, so it is non-null once any constructor has returned.
     */
    private DeviceFWInfoListAdapter mSimpleRecyclerViewAdapter;

    public FWDevicesInfoView(Context context)
    {
        super(context);
        init(context);
    }

    public FWDevicesInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public FWDevicesInfoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Steps must run in this order: the RecyclerView field is only bound after ButterKnife.bind,
     * and setupRecyclerView relies on that binding.
     */
    public void init(Context context)
    {
        mContext = context;
        // Inflated with no parent, then attached by addView below, so the inflated tree becomes
        // this layout's only child.
        mRootView = inflate(context, R.layout.device_list_select_view, null);

        mRootView.setBackgroundColor(Color.parseColor("#f2eff2"));
        ButterKnife.bind(this, mRootView);
        addView(mRootView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        setupRecyclerView();
    }

    private void setupRecyclerView()
    {
        // The rows live inside a RecyclerView whose own size does not depend on how many items it
        // holds.
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts from the empty mAvailableDevices list.
        mSimpleRecyclerViewAdapter = new DeviceFWInfoListAdapter(mContext, mAvailableDevices);
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    public void clear()
    {
        if (mSimpleRecyclerViewAdapter != null)
            mSimpleRecyclerViewAdapter.clear();
    }

    public void addDevice(DeviceItem device)
    {
        if (mSimpleRecyclerViewAdapter != null)
            mSimpleRecyclerViewAdapter.addDevice(device);
    }

    public void updateDevice(DeviceItem device)
    {
        if (mSimpleRecyclerViewAdapter != null)
            mSimpleRecyclerViewAdapter.updateDevice(device);
    }

    public List<DeviceItem> getDevices()
    {
       // Unlike the other adapter calls there is no null check, so this relies on init having set
       // the adapter.
       return mSimpleRecyclerViewAdapter.getDevices();
    }
}

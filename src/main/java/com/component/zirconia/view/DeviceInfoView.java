/*
 * Hosts a vertical list of device information rows backed by a DeviceInfoListAdapter over a list
 * of Integer entries. Each constructor runs init, which inflates the shared option-select layout
 * with no parent, binds the RecyclerView, sets a vertical linear layout manager and attaches the
 * adapter. Callers fill the list with addInfo and addDeviceItemInfo, empty it with clear, and call
 * update to redraw. All four forward to the adapter and do nothing if it is absent.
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
import com.component.zirconia.adapters.DeviceInfoListAdapter;
import com.component.zirconia.models.DeviceItem;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoView extends RelativeLayout
{
    /**
     * Distinct public codes 0, 1 and 2 that name the image, text and combined info kinds.
     */
    public static final int DEVICE_INFO_TYPE_IMAGE = 0;
    public static final int DEVICE_INFO_TYPE_TEXT = 1;
    public static final int DEVICE_INFO_TYPE_COMBINED = 2;

    @BindView(R.id.option_select_recyclerView)
    protected RecyclerView mRecyclerView;
    private DeviceInfoListAdapter mSimpleRecyclerViewAdapter;
    private List<Integer> mAvailableOptions = new ArrayList<>();

    public DeviceInfoView(Context context)
    {
        super(context);

        init(context);
    }

    public DeviceInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public DeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context)
    {
        // The layout is inflated without a parent and added afterwards, so the layout parameters
        // on its own root are not applied; addView gives it default ones instead.
        View view = inflate(context, R.layout.settings_option_select_view, null);
        ButterKnife.bind(this, view);
        addView(view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        setupRecyclerView(context);
    }

    private void setupRecyclerView(Context context)
    {
        mRecyclerView.setHasFixedSize(true);
        mSimpleRecyclerViewAdapter = new DeviceInfoListAdapter(context, mAvailableOptions);

        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    public void clear()
    {
        if (mSimpleRecyclerViewAdapter != null)
            mSimpleRecyclerViewAdapter.clear();
    }

    /**
     * Rebinds every row from the adapter's current data, for changes that were not already
     * announced with a finer notification.
     */
    public void update()
    {
        if (mSimpleRecyclerViewAdapter != null) mSimpleRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void addInfo(int infoType)
    {
        if (mSimpleRecyclerViewAdapter != null) mSimpleRecyclerViewAdapter.addInfo(infoType);
    }

    public void addDeviceItemInfo(DeviceItem item)
    {
        if (mSimpleRecyclerViewAdapter != null) mSimpleRecyclerViewAdapter.addDeviceItemInfo(item);
    }
}

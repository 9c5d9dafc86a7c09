/*
 * Shows a vertical list of DeviceItem rows through RadioPerformanceAdapter, where each addDevice
 * call also carries a selected flag. Every constructor runs init, which inflates the layout, binds
 * the RecyclerView, sets a vertical layout manager and attaches an adapter built from
 * mAvailableDevices. clear and addDevice change the rows through the adapter, while getCount,
 * isEmpty and getDeviceItem read them back from it.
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
import com.component.zirconia.adapters.RadioPerformanceAdapter;
import com.component.zirconia.models.DeviceItem;

import java.util.ArrayList;
import java.util.List;

public class RadioPerformanceView extends RelativeLayout
{
    @BindView(R.id.option_select_recyclerView)
    protected RecyclerView mRecyclerView;

    private Context mContext;
    private List<DeviceItem> mAvailableDevices = new ArrayList<DeviceItem>();
    private View mRootView;
    private RadioPerformanceAdapter mSimpleRecyclerViewAdapter;

    public RadioPerformanceView(Context context)
    {
        super(context);
        init(context);
    }

    public RadioPerformanceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public RadioPerformanceView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context)
    {
        mContext = context;
        // Uses the same option-select layout as HomeScreenView, and needs only its
        // option_select_recyclerView.
        mRootView = inflate(context, R.layout.settings_option_select_view, null);

        ButterKnife.bind(this, mRootView);
        addView(mRootView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        setupRecyclerView();

    }

    private void setupRecyclerView()
    {
        mRecyclerView.setHasFixedSize(true);
        mSimpleRecyclerViewAdapter = new RadioPerformanceAdapter(mContext, mAvailableDevices);
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    public void clear()
    {
        if (mSimpleRecyclerViewAdapter != null)
            mSimpleRecyclerViewAdapter.clear();
    }

    /**
     * The selected flag goes to the adapter along with the item, and the view keeps no selection
     * state of its own.
     */
    public void addDevice(DeviceItem deviceItem, boolean selected)
    {
        if (mSimpleRecyclerViewAdapter != null)
            mSimpleRecyclerViewAdapter.addDevice(deviceItem, selected);
    }

    public int getCount()
    {
        // The count comes from the adapter's item count, which is what isEmpty tests against zero.
        return mSimpleRecyclerViewAdapter.getItemCount();
    }

    public boolean isEmpty()
    {
        return getCount() == 0;
    }

    /**
     * Position lookup, including any handling of an out-of-range position, is done entirely by the
     * adapter.
     */
    public DeviceItem getDeviceItem(int pos)
    {
        return mSimpleRecyclerViewAdapter.getDeviceItem(pos);
    }

    /**
     * Returns the list that was handed to the adapter at setup, rather than asking the adapter for
     * its current items.
     */
    public List<DeviceItem> getDeviceList()
    {
         return mAvailableDevices;
    }
}

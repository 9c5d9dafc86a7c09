/*
 * Shows a vertical, scrolling list of device items backed by a DataMonitorAdapter. Every
 * constructor calls init, which inflates the shared option-select layout, binds the RecyclerView
 * from it, gives it a linear layout manager and then attaches the adapter over an initially empty
 * list. Callers then fill and empty the list through clear and addDevice, which only forward to
 * the adapter, and read the size back through getCount.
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
import com.component.zirconia.adapters.DataMonitorAdapter;
import com.component.zirconia.models.DeviceItem;

import java.util.ArrayList;
import java.util.List;

public class DataMonitorView extends RelativeLayout
{
    private Context mContext;
    private View mRootView;
    @BindView(R.id.option_select_recyclerView)
    protected RecyclerView mRecyclerView;
    private DataMonitorAdapter mSimpleRecyclerViewAdapter;
    /**
     * Starts empty and is handed to the adapter at setup; nothing else in this class touches it
     * afterwards.
     */
    private List<DeviceItem> mAvailableDevices = new ArrayList<>();

    public DataMonitorView(Context context)
    {
        super(context);

        init(context);
    }

    public DataMonitorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public DataMonitorView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * The steps run in this order because binding must fill mRecyclerView before it is configured,
     * and the layout manager is set before the adapter is attached.
     */
    public void init(Context context)
    {
        mContext = context;
        mRootView = inflate(context, R.layout.settings_option_select_view, null);
        ButterKnife.bind(this, mRootView);
        addView(mRootView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        setupRecyclerView();
    }

    private void setupRecyclerView()
    {
        mRecyclerView.setHasFixedSize(true);
        mSimpleRecyclerViewAdapter = new DataMonitorAdapter(mContext, mAvailableDevices);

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

    /**
     * Has no null check, relying on every constructor having created the adapter through init.
     */
    public int getCount() { return mSimpleRecyclerViewAdapter.getItemCount(); }
}

/*
 * A vertical list of device items shown through MevWarningInfoListAdapter. Each constructor calls
 * init, which stores the context, inflates and attaches the layout, binds the RecyclerView and
 * creates the adapter with that context and an empty device list. Devices are then added one at a
 * time through addDevice.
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
import com.component.mev.adapters.MevWarningInfoListAdapter;
import com.component.mev.models.MevDeviceItem;

import java.util.ArrayList;
import java.util.List;

public class MevWarningDeviceInfoView extends RelativeLayout
{
    /**
     * Must be set before setupRecyclerView, since the adapter is built with it.
     */
    private Context                         mContext                        = null;
    private View                            mRootView = null;
    private MevWarningInfoListAdapter mSimpleRecyclerViewAdapter      = null;

    @BindView(R2.id.option_select_recyclerView)
    protected RecyclerView                      mRecyclerView                   = null;

    /**
     * Given to the adapter once at setup; addDevice goes through the adapter and never touches
     * this field directly.
     */
    private List<MevDeviceItem>            mAvailableDevices  = new ArrayList<>();

    public MevWarningDeviceInfoView(Context context)
    {
        super(context);

        init(context);
    }

    public MevWarningDeviceInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public MevWarningDeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void init(Context context)
    {
        mContext = context;

        // Inflated without a parent and attached with addView, so root layout_ attributes are
        // dropped. bind runs before mRecyclerView is used.
        mRootView = inflate(context, R.layout.settings_option_select_view, null);
        ButterKnife.bind(this, mRootView);
        addView(mRootView);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(lm);

        setupRecyclerView();
    }

    private void setupRecyclerView()
    {
        mRecyclerView.setHasFixedSize(true);
        mSimpleRecyclerViewAdapter = new MevWarningInfoListAdapter(mContext, mAvailableDevices);
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    public void addDevice(MevDeviceItem newItem)
    {
        // The adapter is created in init, so after construction each device is forwarded to it.
        if(mSimpleRecyclerViewAdapter != null)
            mSimpleRecyclerViewAdapter.addDevice(newItem);
    }
}

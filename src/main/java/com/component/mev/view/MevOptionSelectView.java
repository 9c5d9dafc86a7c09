/*
 * A vertical RecyclerView of option names and icons, backed by MevSettingsListAdapter. Every
 * constructor runs init, which inflates the layout, binds the RecyclerView, sets a linear layout
 * manager and creates the adapter over two empty lists. Callers then push content through
 * updateOptionsList, which hands it to the adapter.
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
import com.component.mev.adapters.MevSettingsListAdapter;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MevOptionSelectView extends RelativeLayout
{
    private static final String TAG = LogUtils.makeLogTag(MevOptionSelectView.class);

    private View                                mRootView = null;
    private MevSettingsListAdapter              mSimpleRecyclerViewAdapter      = null;

    @BindView(R2.id.option_select_recyclerView)
    protected RecyclerView                      mRecyclerView                   = null;

    private List<String>                        mAvailableOptions               = new ArrayList<>();
    private List<String>                        mAvailableOptionsIcon               = new ArrayList<>();

    public MevOptionSelectView(Context context)
    {
        super(context);

        init(context);
    }

    public MevOptionSelectView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public MevOptionSelectView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * The layout is inflated without a parent and added afterwards, so layout_ attributes on its
     * root are not applied. Binding must come before setLayoutManager, since mRecyclerView is null
     * until ButterKnife fills it. Calling init again would add a second inflated copy.
     */
    public void init(Context context)
    {
        mRootView = inflate(context, R.layout.settings_option_select_view, null);
        ButterKnife.bind(this, mRootView);
        addView(mRootView);

        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(lm);

        setupRecyclerView();
    }

    private void setupRecyclerView()
    {
        // Fixed size tells RecyclerView that content changes do not alter its own size, so it
        // skips re-measuring itself on updates.
        mRecyclerView.setHasFixedSize(true);
        mSimpleRecyclerViewAdapter = new MevSettingsListAdapter(mAvailableOptions, mAvailableOptionsIcon);
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    public void updateOptionsList(List<String> optionsList,List<String> optionsListIcon)
    {
        // Guards against a call with no adapter; after construction the adapter is always set, so
        // the lists are forwarded.
        if(mSimpleRecyclerViewAdapter != null)
            mSimpleRecyclerViewAdapter.updateOptionsList(optionsList,optionsListIcon);
    }
}

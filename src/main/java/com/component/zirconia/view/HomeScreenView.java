/*
 * Shows a vertical list of string options, each paired with an icon name, through
 * HomeScreenListAdapter. Every constructor runs init, which inflates the layout, binds the
 * RecyclerView, sets a vertical layout manager and attaches an adapter built from two empty lists.
 * After that, updateOptionsList is the only way to change the contents, and it hands the new lists
 * straight to the adapter.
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
import com.component.zirconia.adapters.HomeScreenListAdapter;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical option list for the home screen. It reuses the settings_option_select_view layout for
 * its R.id.option_select_recyclerView.
 */
public class HomeScreenView extends RelativeLayout
{
    private static final String TAG = LogUtils.makeLogTag(SettingsOptionSelectView.class);

    @BindView(R.id.option_select_recyclerView)
    protected RecyclerView mRecyclerView;

    /**
     * The two lists start empty, and the adapter pairs names and icons by position.
     */
    private List<String> mAvailableOptions = new ArrayList<String>();
    private List<String> mAvailableOptionsIcon = new ArrayList<String>();
    private View mRootView;
    private HomeScreenListAdapter mSimpleRecyclerViewAdapter;

    public HomeScreenView(Context context)
    {
        super(context);
        init(context);
    }

    public HomeScreenView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public HomeScreenView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context)
    {
        // The inflated tree is attached by addView, so bind must run against mRootView, not
        // against this view alone.
        mRootView = inflate(context, R.layout.settings_option_select_view, null);

        ButterKnife.bind(this, mRootView);
        addView(mRootView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        setupRecyclerView();
    }

    private void setupRecyclerView()
    {
        // The RecyclerView's size is treated as independent of how many options it holds.
        mRecyclerView.setHasFixedSize(true);
        mSimpleRecyclerViewAdapter = new HomeScreenListAdapter(mAvailableOptions, mAvailableOptionsIcon);
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    /**
     * Replacing the contents is up to the adapter, and the adapter is always set once a
     * constructor has returned.
     */
    public void updateOptionsList(List<String> options, List<String> icons)
    {
        if (mSimpleRecyclerViewAdapter != null)
            mSimpleRecyclerViewAdapter.updateOptionsList(options, icons);
    }
}

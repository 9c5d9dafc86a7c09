/*
 * Shows a vertical list of selectable options, each with a name and an icon name, through
 * VentilationProfileAdapter. Every constructor runs init, which inflates the shared option-select
 * layout, binds its RecyclerView and gives it a vertical layout manager before setting up the
 * adapter. The adapter starts from two empty lists. Content arrives only through
 * updateOptionsList, which hands new names and icons to the adapter.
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
import com.component.zirconia.adapters.VentilationProfileAdapter;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VentilationProfileView extends RelativeLayout {
    private static final String TAG = LogUtils.makeLogTag(SettingsOptionSelectView.class);
    private View mRootView;

    @BindView(R2.id.recyclerView)
    protected RecyclerView mRecyclerView;

    // Adapter for options recycler view
    private VentilationProfileAdapter mSimpleRecyclerViewAdapter;

    // List of options to select from
    private List<String> mAvailableOptions = new ArrayList<>();

    // List of option icons
    private List<String > mAvailableOptionsIcon = new ArrayList<>();

    public VentilationProfileView(Context context) {
        super(context);
        init(context);
    }

    public VentilationProfileView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public VentilationProfileView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // Inflated with no parent and then added with addView, so the layout's root becomes the
        // single child of this view.
        mRootView = inflate(context, R.layout.settings_option_select_view, null);
        ButterKnife.bind(this, mRootView);
        addView(mRootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        setupRecyclerView();
    }

    // Initialize recycler view.
    private void setupRecyclerView() {
        // Tells the RecyclerView that changes in the adapter's content do not change its own size.
        mRecyclerView.setHasFixedSize(true);
        // Set up options adapter
        mSimpleRecyclerViewAdapter = new VentilationProfileAdapter(mAvailableOptions, mAvailableOptionsIcon);
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    // Update options list
    public void updateOptionsList(List<String> options, List<String> icons) {
        // Lists are passed on only when the adapter exists; init creates it in every constructor,
        // so calls made after construction reach it.
        if(null != mSimpleRecyclerViewAdapter) {
            mSimpleRecyclerViewAdapter.updateOptionsList(options, icons);
        }
    }
}

/*
 * Shows a vertical list of settings options backed by a SettingsOptionListAdapter. init inflates
 * the layout, binds its RecyclerView, adds the layout as the only child and installs the adapter,
 * which starts out with two empty lists. Callers then supply option titles and image names through
 * updateOptionsList, which hands both lists to the adapter.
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
import com.component.zirconia.adapters.SettingsOptionListAdapter;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsOptionSelectView extends RelativeLayout {

    private final static String TAG = LogUtils.makeLogTag(SettingsOptionSelectView.class);

    private List<String> mAvailableOptions = new ArrayList<>();
    private List<String> mAvailableOptionsIcon = new ArrayList<>();


    @BindView(R.id.option_select_recyclerView)
    protected RecyclerView mRecyclerView;

    private SettingsOptionListAdapter mSimpleRecyclerViewAdapter;

    private View mRootView;

    public SettingsOptionSelectView(Context context) {
        super(context);
        init(context);
    }

    public SettingsOptionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingsOptionSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {

        // The layout is inflated without a parent and added later with addView, so it is bound
        // before it becomes a child of this view.
        mRootView = inflate(context, R.layout.settings_option_select_view, null);

        ButterKnife.bind(this, mRootView);

        addView(mRootView);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        setupRecyclerView();
    }

    private void setupRecyclerView() {

        // Tells the RecyclerView that changes to its content do not change its own size, so it can
        // skip laying itself out again when items change.
        mRecyclerView.setHasFixedSize(true);

        mSimpleRecyclerViewAdapter = new SettingsOptionListAdapter(mAvailableOptions, mAvailableOptionsIcon);

        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    /**
     * Titles and image names are passed as a pair, and the adapter decides how they line up. The
     * null check matters only before init, because every constructor creates the adapter.
     */
    public void updateOptionsList(List<String> optionsTitles, List<String> optionsImg) {
        if (mSimpleRecyclerViewAdapter != null) {
            mSimpleRecyclerViewAdapter.updateOptionsList(optionsTitles, optionsImg);
        }
    }
}

/*
 * Hosts a vertical RecyclerView of settings rows backed by a SettingsOptionListAdapter.
 * Construction inflates the settings layout, binds the RecyclerView, sets a vertical
 * LinearLayoutManager and attaches an adapter built on two empty lists. Callers then supply option
 * names and icon names through updateOptionsList, which forwards them to that adapter. No device
 * or zone is passed here.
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
import com.component.mev.adapters.SettingsOptionListAdapter;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsOptionSelectView extends RelativeLayout {




    /**
     * Log tag derived from this class, built once per class load.
     */
    private static final String TAG = LogUtils.makeLogTag(SettingsOptionSelectView.class);

    /*
     *************************** UI ELEMENT **************************************
     */

    /* RecyclerView */
    @BindView(R2.id.option_select_recyclerView)
    protected RecyclerView mRecyclerView;

    /* Adapters */
    private SettingsOptionListAdapter mSimpleRecyclerViewAdapter;

    /**
     * Inflated root view
     */
    private View mRootView;

    /**
     * These are the empty initial lists handed to the adapter, and this class never fills them.
     */
    private List<String> mAvailableOptions = new ArrayList<>();
    private List<String> mAvailableOptionsIcon  = new ArrayList<>();


    /*
    ************************** class CONSTRUCTOR ********************************
    */
    public SettingsOptionSelectView(Context context) {
        super(context);
        init(context);
    }

    public SettingsOptionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingsOptionSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * init View
     *
     * @param context the view's context.
     */
    public void init(Context context) {
        // The root is inflated without a parent and then added as a single child of this
        // RelativeLayout, and binding is done against that child.
        mRootView = inflate(context, R.layout.settings_option_select_view, null);
        ButterKnife.bind(this, mRootView);
        addView(mRootView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);


        setupRecyclerView();
    }

    /**
     * setup adapter with a empty list at the beginning
     */
    private void setupRecyclerView() {
        // The RecyclerView's size does not depend on adapter content, so updates need not relayout
        // the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);

        mSimpleRecyclerViewAdapter = new SettingsOptionListAdapter(mAvailableOptions,mAvailableOptionsIcon); // we start with an empty list
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    /**
     * Forwards both lists to the adapter that init created. The guard skips the call while no
     * adapter is set.
     */
    public void updateOptionsList(List<String> optionsList, List<String> optionsIcon) {
        if (mSimpleRecyclerViewAdapter != null) {
            mSimpleRecyclerViewAdapter.updateOptionsList(optionsList,optionsIcon);
        }
    }
}

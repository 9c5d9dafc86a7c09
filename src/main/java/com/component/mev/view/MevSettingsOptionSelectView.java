/*
 * The same vertical option list as MevOptionSelectView, built from the same
 * settings_option_select_view layout but backed by MevSettingsOptionListAdapter. Each constructor
 * calls init, which inflates and attaches the layout, binds the RecyclerView, gives it a vertical
 * LinearLayoutManager and installs the adapter over two empty lists. Content arrives later through
 * updateOptionsList.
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
import com.component.mev.adapters.MevSettingsOptionListAdapter;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MevSettingsOptionSelectView extends RelativeLayout
{
    private static final String TAG = LogUtils.makeLogTag(SettingsOptionSelectView.class);

    private View                                mRootView = null;
    private MevSettingsOptionListAdapter mSimpleRecyclerViewAdapter      = null;

    @BindView(R2.id.option_select_recyclerView)
    protected RecyclerView                      mRecyclerView                   = null;

    /**
     * These empty lists are only handed to the adapter at setup; the view does not read or change
     * them afterwards.
     */
    private List<String>                        mAvailableOptions               = new ArrayList<>();
    private List<String>                        mAvailableOptionsIcon               = new ArrayList<>();

    public MevSettingsOptionSelectView(Context context)
    {
        super(context);

        init(context);
    }

    public MevSettingsOptionSelectView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public MevSettingsOptionSelectView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void init(Context context)
    {
        // Inflated with no parent and then added, so the root's layout_ attributes are ignored.
        // Binding comes before setLayoutManager because mRecyclerView is null until bound.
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
        mRecyclerView.setHasFixedSize(true);
        mSimpleRecyclerViewAdapter = new MevSettingsOptionListAdapter(mAvailableOptions, mAvailableOptionsIcon);
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
    }

    public void updateOptionsList(List<String> optionsList,List<String> optionsListIcon)
    {
        // Forwards both lists to the adapter, which is set from construction on; with no adapter
        // the call does nothing.
        if(mSimpleRecyclerViewAdapter != null)
            mSimpleRecyclerViewAdapter.updateOptionsList(optionsList,optionsListIcon);
    }
}

/*
 * A swipe-to-delete list of silent-hours slots. The view owns mMevSilentHoursSlots and hands the
 * same list object to MevSilentHoursAdapter. Callers add slots with addSilentHoursItem and then
 * call profileUpdateComplete, which sorts the slots by day mask, refreshes the list and posts the
 * slot count on EventBus. Swiping a row either way asks for confirmation. Yes posts a
 * DeleteSlotEvent with the slot's row ID and calls the adapter's removeItem. No redraws the list
 * so the swiped row returns.
 */
package com.component.mev.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.R2;
import com.component.mev.adapters.MevSilentHoursAdapter;
import com.component.mev.event.DeleteSlotEvent;
import com.component.mev.event.MevSilentHoursSlotCountEvent;
import com.component.mev.models.MevSilentHours;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MevSilentHoursView extends RelativeLayout
{
    private static final String TAG = LogUtils.makeLogTag(SettingsOptionSelectView.class);

    private View                                mRootView = null;
    private MevSilentHoursAdapter                 mSimpleRecyclerViewAdapter      = null;

    @BindView(R2.id.option_select_recyclerView)
    protected RecyclerView                      mRecyclerView                   = null;

    /**
     * confirmSwipeToDelete reads this list at the adapter position, so its order must match the
     * rows the adapter shows.
     */
    private List<MevSilentHours>                mMevSilentHoursSlots               = new ArrayList<>();

    public MevSilentHoursView(Context context)
    {
        super(context);

        init(context);
    }

    public MevSilentHoursView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public MevSilentHoursView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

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
        mRecyclerView.setHasFixedSize(true);
        // Cleared before the adapter is built, so the list starts empty at setup.
        mMevSilentHoursSlots.clear();
        mSimpleRecyclerViewAdapter = new MevSilentHoursAdapter(mMevSilentHoursSlots);
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);

        ItemTouchHelper.SimpleCallback simpleItemTouchCallback =
                new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT| ItemTouchHelper.LEFT )
                {
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
                    {
                        return false;
                    }
                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
                    {
                        confirmSwipeToDelete(viewHolder);
                    }
                };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void confirmSwipeToDelete(RecyclerView.ViewHolder viewHolder)
    {
        // The dialog cannot be dismissed without choosing, so the swiped row is always either
        // deleted or restored.
        new AlertDialog.Builder(this.getContext())
                .setMessage(R.string.TxtMevSilentDelMsg)
                .setPositiveButton(com.selvitia.wrapper.R.string.simple_yes, (dialog, which) ->
                {
                    // getAdapterPosition is negative (NO_POSITION) when the row no longer has a
                    // current position, and then nothing is deleted.
                    int adapterRowPosition = viewHolder.getAdapterPosition();
                    if(adapterRowPosition >= 0)
                    {
                        MevSilentHours mevSilentHours = mMevSilentHoursSlots.get(adapterRowPosition);
                        int slotRowId = mevSilentHours.getRowID();
                        // The delete event is posted before removeItem runs, and it carries the
                        // slot's row ID rather than its position.
                        EventBus.getDefault().post(new DeleteSlotEvent(slotRowId));
                        mSimpleRecyclerViewAdapter.removeItem(adapterRowPosition);
                    }
                })
                .setNegativeButton(com.selvitia.wrapper.R.string.simple_no, (dialog, which) ->
                {
                    // A swiped row stays swiped out until the adapter redraws it, so refreshing
                    // brings it back when deletion is refused.
                    mSimpleRecyclerViewAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Adds without notifying the adapter, so the row appears only after profileUpdateComplete or
     * another refresh.
     */
    public void addSilentHoursItem(MevSilentHours mevSilentHours)
    {
        mMevSilentHoursSlots.add(mevSilentHours);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getSlotsCount() - 1.
     */
    public MevSilentHours getSilentHoursItem(int index)
    {
        return mMevSilentHoursSlots.get(index);
    }

    /**
     * Returns the field itself, so changes made through it affect what the adapter shows.
     */
    public List<MevSilentHours> getSilentHoursSlots()
    {
        return mMevSilentHoursSlots;
    }

    /**
     * Sorts ascending by day bitmask. A Monday-only slot (0x01) comes before a Tuesday-only one
     * (0x02), and a Monday plus Wednesday slot (0x05) comes after a Wednesday-only one (0x04).
     * Equal masks keep their insertion order because Collections.sort is stable.
     */
    public void profileUpdateComplete()
    {
        Collections.sort(mMevSilentHoursSlots, (obj1, obj2) ->
                Integer.compare(obj1.getDayBitMask(), obj2.getDayBitMask()));
        if(mSimpleRecyclerViewAdapter != null)
        {
            mSimpleRecyclerViewAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MevSilentHoursSlotCountEvent(mSimpleRecyclerViewAdapter.getItemCount()));
        }
    }

    /**
     * A linear search that returns the first slot with that row ID, or null when none matches.
     */
    public MevSilentHours getSilentHoursItemByRowId(int slotRowId)
    {
        for (MevSilentHours item : mMevSilentHoursSlots)
        {
            if(item.getRowID() == slotRowId)
            {
                return item;
            }
        }
        return null;
    }

    public int getSlotsCount()
    {
        return mMevSilentHoursSlots.size();
    }
}

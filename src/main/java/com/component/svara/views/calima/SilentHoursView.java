/*
 * Shows SilentHours slots in a RecyclerView and deletes a slot when the user swipes it either way
 * and confirms in a dialog. Each constructor creates the slot list before init, which binds the
 * views and hands that list to a SilentHoursAdapter. Callers append slots with addSilentHoursItem
 * and then call profileUpdateComplete, which sorts them by day bit mask and refreshes the adapter.
 * A confirmed delete posts a DeleteSlotEvent with the slot's row ID and removes the row.
 */
package com.component.svara.views.calima;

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

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.adapters.SilentHoursAdapter;
import com.component.svara.events.DeleteSlotEvent;
import com.component.svara.models.SilentHours;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SilentHoursView extends RelativeLayout
{

    private final static String TAG = LogUtils.makeLogTag(SilentHoursView.class);

    private View mRootView;

    @BindView(R2.id.option_select_recyclerView)
    protected RecyclerView mRecyclerView;
    private List<SilentHours> mMevSilentHoursSlots;
    private SilentHoursAdapter mSimpleRecyclerViewAdapter;


    public SilentHoursView(Context context)
    {
        super(context);
        // Created before init because setupRecyclerView clears this list and passes it to the
        // adapter.
        mMevSilentHoursSlots = new ArrayList<>();
        init(context);
    }

    public SilentHoursView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mMevSilentHoursSlots = new ArrayList<>();
        init(context);
    }

    public SilentHoursView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mMevSilentHoursSlots = new ArrayList<>();
        init(context);
    }


    public void init(Context context)
    {

        mRootView = inflate(context, R.layout.settings_option_select_view, null);
        // Binds the annotated fields against the inflated layout, which is then added to this
        // view.
        ButterKnife.bind(this, mRootView);
        addView(mRootView);

        LinearLayoutManager linearLayoutManagerY = new LinearLayoutManager(context);
        linearLayoutManagerY.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManagerY);

        setupRecyclerView();
    }


    private void setupRecyclerView()
    {

        mRecyclerView.setHasFixedSize(true);
        // Empties the freshly created list, so the adapter starts with no rows.
        mMevSilentHoursSlots.clear();

        mSimpleRecyclerViewAdapter = new SilentHoursAdapter(mMevSilentHoursSlots);

        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);
        // No drag directions and an onMove that returns false rule out reordering; left and right
        // swipes both ask for confirmation.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)
        {

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir)
            {
                confirmSwipeToDelete(viewHolder);
            }


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
            {
                return false;
            }
        };

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

    }


    private void confirmSwipeToDelete(final RecyclerView.ViewHolder viewHolder)
    {
        // The dialog cannot be cancelled, so a swiped row always ends up either deleted or
        // redrawn.
        new AlertDialog.Builder(getContext())
                .setMessage(com.component.mev.R.string.TxtMevSilentDelMsg)
                .setPositiveButton(com.selvitia.wrapper.R.string.simple_yes, (dialog, whichButton) ->
                {
                    // The position is read only when Yes is pressed. A negative value such as
                    // RecyclerView.NO_POSITION means the row is no longer bound, and nothing is
                    // deleted.
                    int position = viewHolder.getAdapterPosition();
                    if (position >= 0)
                    {
                        final SilentHours profile = mMevSilentHoursSlots.get(position);
                        int rowID = profile.getRowID();
                        // The event is posted with the row ID before the row is removed from the
                        // adapter.
                        EventBus.getDefault().post(new DeleteSlotEvent(rowID));
                        mSimpleRecyclerViewAdapter.removeItem(position);
                    }
                }).setNegativeButton(com.selvitia.wrapper.R.string.simple_no, (dialog, whichButton) ->
        {
            // Redraws the rows so the one swiped away comes back into place.
            mSimpleRecyclerViewAdapter.notifyDataSetChanged();
            dialog.dismiss();
        }).setCancelable(false).show();
    }


    public void addSilentHoursItem(SilentHours item)
    {
        // Only appends to the list; the adapter is not notified until profileUpdateComplete.
        mMevSilentHoursSlots.add(item);
    }

    public SilentHours getSilentHoursItem(int position)
    {
        return mMevSilentHoursSlots.get(position);
    }

    public List<SilentHours> getSilentHoursSlots()
    {
        // Returns the live list rather than a copy, so changes made through it change this view's
        // slots.
        return mMevSilentHoursSlots;
    }

    /**
     * Sorts ascending by day bit mask. Collections.sort is stable, so slots with equal masks keep
     * the order they were added in.
     */
    public void profileUpdateComplete()
    {
        //
        // Sort slots by their day bit mask.
        //
        Collections.sort(mMevSilentHoursSlots, (slot1, slot2) -> Integer.compare(slot1.getDayBitMask(), slot2.getDayBitMask()));
        if (mSimpleRecyclerViewAdapter != null)
        {
            mSimpleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    public SilentHours getSilentHoursItemByRowId(int rowId)
    {
        // Linear scan that returns the first slot with this row ID, or null if no slot matches.
        for (SilentHours slot : mMevSilentHoursSlots)
        {
            if (slot.getRowID() == rowId)
            {
                return slot;
            }
        }
        return null;
    }

    public int getSlotsCount()
    {
        return mMevSilentHoursSlots.size();
    }

}

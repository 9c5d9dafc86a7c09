/*
 * Shows a vertical, swipeable list of ventilation profile slots and works out each slot's end time
 * from the other slots. Callers add slots with addVentilationProfile and then call
 * profileUpdateComplete, which sorts the slots by day mask, sets every end time and refreshes the
 * adapter. Swiping a row left or right posts a DeleteSlotEvent on the default EventBus with that
 * slot's row ID and then asks the adapter to remove the row. The swipe handler, the getters and
 * the end-time pass all share mVentProfileSlots, and adapter positions are used directly as
 * indexes into it.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.R2;
import com.component.zirconia.adapters.VentilationProfileDetailsAdapter;
import com.component.zirconia.event.DeleteSlotEvent;
import com.component.zirconia.models.VentilationProfile;
import com.component.zirconia.utils.Constants;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VentilationProfileDetailsView extends RelativeLayout {
    private static final String TAG = LogUtils.makeLogTag(SettingsOptionSelectView.class);
    private View mRootView;

    /**
     * Bound from the inflated root view rather than from this layout, so it can be used only after
     * init has run ButterKnife.bind.
     */
    @BindView(R2.id.recyclerView)
    protected RecyclerView mRecyclerView;

    // Adapter for recycler view
    private VentilationProfileDetailsAdapter mSimpleRecyclerViewAdapter;

    // Available slots
    private List<VentilationProfile> mVentProfileSlots = new ArrayList<>();


    public VentilationProfileDetailsView(Context context) {
        super(context);
        init(context);
    }

    public VentilationProfileDetailsView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public VentilationProfileDetailsView(Context context, AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // Inflated with no parent and then added with addView, so the layout's root becomes the
        // single child of this RelativeLayout.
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
        mRecyclerView.setHasFixedSize(true);
        // Set up slots adapter
        mVentProfileSlots.clear();
        mSimpleRecyclerViewAdapter = new VentilationProfileDetailsAdapter(mVentProfileSlots);
        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);

        // Item touch helper for swipe
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Get the index corresponding to the selected position
                int position = viewHolder.getAdapterPosition();
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
                // longer bound, and this check skips that case; a valid position is also an index
                // into mVentProfileSlots, so the list and the adapter must keep the same order.
                if (position >= 0) {
                    // The row ID is read before removeItem runs, so the event names the slot that
                    // was swiped.
                    int slotIdForDeletion = mVentProfileSlots.get(position).getRowID();
                    // Post event to delete the slot id
                    EventBus.getDefault().post(new DeleteSlotEvent(slotIdForDeletion));

                    mSimpleRecyclerViewAdapter.removeItem(position);
                }
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    // Adds ventilation profile to the list
    public void addVentilationProfile(VentilationProfile profile) {
        // The adapter is not notified here; new rows appear once profileUpdateComplete calls
        // notifyDataSetChanged.
        mVentProfileSlots.add(profile);
    }

    // Returns vent profile at selected index
    public VentilationProfile getVentilationProfile(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size - 1.
        return mVentProfileSlots.get(index);
    }

    // Returns the list collection
    public List<VentilationProfile> getVentilationProfileSlots () {
        // Returns the field itself, not a copy, so changes the caller makes are changes to the
        // slots this view works on.
        return mVentProfileSlots;
    }

    // Complete profile update and mark its end times
    public void profileUpdateComplete() {
        // Ascending by day mask; Collections.sort is stable, so slots with equal masks keep the
        // order they were added in, and the order does not change the end times because the search
        // below scans the whole list.
        Collections.sort(mVentProfileSlots, (ventProfile1, ventProfile2) -> {
            int day1 = ventProfile1.getDayBitMask();
            int day2 = ventProfile2.getDayBitMask();
            return Integer.compare(day1, day2);
        });
        // Sets end time for each profile
        int totalSlots = mVentProfileSlots.size();
        // Each slot ends one minute before the nearest later start that shares at least one day
        // bit with it.
        for (int i = 0; i < totalSlots; i++) {
            int slotStart = mVentProfileSlots.get(i).getStartTime();
            int slotDays = mVentProfileSlots.get(i).getDayBitMask();
            // 0 means no later start found yet; the strict less-than below means a slot with the
            // same start time never ends this one.
            int nextStart = 0;
            int j = 0;
            while (j < totalSlots) {
                int otherStart = mVentProfileSlots.get(j).getStartTime();
                int otherDays = mVentProfileSlots.get(j).getDayBitMask();
                if (slotStart < otherStart && (otherDays & slotDays) != 0 && (nextStart == 0 || otherStart < nextStart)) {
                    nextStart = otherStart;
                }
                j++;
            }

            // Next start seconds should be previous minute
            mVentProfileSlots.get(i).setEndTime(nextStart > 0 ? nextStart - Constants.SECONDS_IN_MINUTE
                    : 24 * Constants.SECONDS_IN_HOUR - Constants.SECONDS_IN_MINUTE);
        }
        if(null != mSimpleRecyclerViewAdapter) {
            // Redraws the rows so they show the sorted order and the new end times.
            mSimpleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    // Returns ventilation profile by row id
    public VentilationProfile getVentilationProfileByRowId(int slotIdMain) {
        // Returns the first slot with a matching row ID, or null if none matches.
        for (VentilationProfile profile : mVentProfileSlots) {
            if (profile.getRowID() == slotIdMain)
                return profile;
        }

        return null;
    }

    // Returns total items
    public int getSlotsCount() {
        return mVentProfileSlots.size();
    }
}

/*
 * Shows the slave devices in a RecyclerView driven by a DeviceListAdapter and lets the user delete
 * one by swiping its row either way. A swipe opens a confirmation dialog, and OK there opens a
 * second dialog about resetting the slave. Only OK in that second dialog posts a DeleteDeviceEvent
 * with the device address, and the handler of that event does the removal. Cancelling the first
 * dialog redraws the list. The device list is created here and handed to the adapter during setup.
 */
package com.component.zirconia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.adapters.DeviceListAdapter;
import com.component.zirconia.event.DeleteDeviceEvent;
import com.component.zirconia.models.DeviceItem;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SlaveDevicesView extends RelativeLayout {

    private final static String TAG = LogUtils.makeLogTag(SlaveDevicesView.class);

    /**
     * Handed to the adapter in setupRecyclerView and also read to find the swiped device's
     * address, so its order must match the adapter's rows.
     */
    private List<DeviceItem> mAvailableDevices = new ArrayList<>();

    @BindView(R.id.option_select_recyclerView)
    protected RecyclerView mRecyclerView;

    private DeviceListAdapter mSimpleRecyclerViewAdapter;

    private View mRootView;

    private Context mContext;

    public SlaveDevicesView(Context context) {
        super(context);
        init(context);
    }

    public SlaveDevicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlaveDevicesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        mContext = context;

        mRootView = inflate(mContext, R.layout.device_list_select_view, null);

        // A fixed light background colour is applied to the inflated root in code.
        mRootView.setBackgroundColor(Color.parseColor("#f2eff2"));

        ButterKnife.bind(this, mRootView);

        addView(mRootView);

        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        setupRecyclerView();
    }

    /**
     * Empties the list without notifying the adapter; call onViewUpdated afterwards to refresh the
     * rows.
     */
    public void clear() {
        mAvailableDevices.clear();
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        mSimpleRecyclerViewAdapter = new DeviceListAdapter(mContext, mAvailableDevices);

        mRecyclerView.setAdapter(mSimpleRecyclerViewAdapter);

        // No drag directions and LEFT|RIGHT swipe flags: rows cannot be reordered, onMove always
        // refuses, and a swipe either way starts the delete confirmation.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback =
                new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        return false;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                        confirmSwipeToDelete(viewHolder);
                    }
                };

        new ItemTouchHelper(simpleItemTouchCallback).attachToRecyclerView(mRecyclerView);
    }

    /**
     * Both dialogs are non-cancelable, so the user must press a button, and the reset dialog
     * offers only OK.
     */
    private void confirmSwipeToDelete(final RecyclerView.ViewHolder holder) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this.getContext());
        builder.setMessage(com.selvitia.wrapper.R.string.are_you_sure_you_want_to_delete_device);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {

            AlertDialog.Builder reset_builder =
                    new AlertDialog.Builder(this.getContext());
            reset_builder.setMessage(R.string.TextResetSlave);

            reset_builder.setPositiveButton(android.R.string.ok, (resetDialog, resetWhich) -> {

                // getAdapterPosition returns NO_POSITION (-1) when the holder is no longer bound,
                // for example after the list changed while a dialog was open. In that case nothing
                // is posted and the dialog just closes.
                if (holder.getAdapterPosition() >= 0) {
                    int deviceAddr = mAvailableDevices.get(holder.getAdapterPosition()).getDeviceAddr();
                    EventBus.getDefault().post(new DeleteDeviceEvent(deviceAddr));
                }

                resetDialog.dismiss();
            });
            reset_builder.setCancelable(false);
            AlertDialog reset_alert = reset_builder.create();
            reset_alert.show();
            // AlertDialog creates its buttons only when shown, so getButton and the styling must
            // come after show.
            Button positiveButton = reset_alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
            positiveButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        });

        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            // Nothing was removed, so redrawing the whole list brings back the row that the swipe
            // moved off screen.
            mSimpleRecyclerViewAdapter.notifyDataSetChanged();
            dialog.dismiss();
        });
        builder.setCancelable(false);
        AlertDialog deviceRemoveConfirmDialog = builder.create();
        deviceRemoveConfirmDialog.show();
        // Same button styling as the reset dialog, applied after show for the same reason.
        Button positiveButton = deviceRemoveConfirmDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = deviceRemoveConfirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        positiveButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        negativeButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        negativeButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }


    /**
     * Hands the item to the adapter, which decides how it changes the list.
     */
    public void updateDeviceList(DeviceItem deviceItem) {
        if (mSimpleRecyclerViewAdapter != null) {
            mSimpleRecyclerViewAdapter.updateDeviceList(deviceItem);
        }
    }

    /**
     * getAvailableDevices and getDeviceList return the same live list, so a caller that changes it
     * also changes what the swipe handler reads.
     */
    public List<DeviceItem> getAvailableDevices() {
        return mAvailableDevices;
    }

    /**
     * position is a row position in the adapter, and the adapter does the removal itself.
     */
    public void removeDevice(int position) {
        if (mSimpleRecyclerViewAdapter != null) {
            mSimpleRecyclerViewAdapter.removeItem(position);
        }
    }

    public List<DeviceItem> getDeviceList() {
        return mAvailableDevices;
    }

    /**
     * There is no null check here; this relies on every constructor having created the adapter.
     */
    public void onViewUpdated() {
        mSimpleRecyclerViewAdapter.notifyDataSetChanged();
    }
}

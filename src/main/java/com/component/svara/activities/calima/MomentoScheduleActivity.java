/*
 * Lists the device's schedule slots as rows and lets the user open, add or delete them. Slot data
 * comes from the Control singleton. A slot is skipped if it is inactive or its number is in the
 * deletion list. Both the deletion list and the row-to-slot list are stored on Control, and
 * onCreate reads the deletion list back. dataModels, slotNum and weekdays are parallel lists
 * indexed by row position, so every row added or removed must touch all three. Deleting a row
 * writes an inactive slot to the device, then sets the slot-update flag in a second write and
 * reports the result in a dialog.
 */
package com.component.svara.activities.calima;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.component.svara.R;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.connection.Control;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoResponseSlotData;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MomentoScheduleActivity extends CalimaBaseActivity implements GenericCallbackWithString {
    private static final String TAG = LogUtils.makeLogTag(MomentoScheduleActivity.class);
    private String mFanDescription;
    private CustomAdapter adapter;
    private ProgressBar spinner;
    private RelativeLayout mRootLayout2;
    /**
     * Static, and replaced with Control's slot list on every onCreate.
     */
    private static List<MomentoResponseSlotData> clist = new ArrayList<>();
    /**
     * Holds one weekday-name list per row, appended by weedaysCoversion.
     */
    ArrayList weekdays = new ArrayList();
    MyListView listView;
    TextView addNewEventBtn;
    /**
     * Maps row position to slot number. Item clicks and deletes use it to find the slot.
     */
    ArrayList slotNum = new ArrayList();
    /**
     * Numbers of deleted slots. onCreate replaces it with Control's list when that list is
     * non-empty.
     */
    ArrayList slotNumToDel = new ArrayList();
    private final Stack<View> mBackStack = new Stack<>();
    int durationHr;
    ArrayList<DataModel> dataModels = new ArrayList<>();

    /**
     * Last step of the delete chain, shown after the second write succeeds.
     */
    protected Action1 onDataRead = new Action1() {
        @Override
        public void call(Object o) {
            AlertDialog dialog = new AlertDialog.Builder(MomentoScheduleActivity.this).create();
            dialog.setMessage("Calima is now paired with momento.");

            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    };

    /**
     * Runs after the slot write succeeds. It sets SLOT_DATA_UPDATE to 1 and programs the device
     * again; that second result goes to onDataRead or onError.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_UPDATE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(onDataRead, onError);
        }

    };

    /**
     * A failure in either write of the delete chain ends here. Pressing OK dismisses the dialog
     * and closes the screen.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AlertDialog dialog = new AlertDialog.Builder(MomentoScheduleActivity.this).create();
            dialog.setTitle("Sorry!!");
            dialog.setMessage("Failed to pair calima with momento.");

            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            dialog.show();
        }
    };

    @Override
    void setupLayout(int layoutId, int rootLayoutId) {
        this.setContentView(layoutId);
        this.mRootLayout = findViewById(rootLayoutId);
        this.toolbarRootView = findViewById(R.id.toolbar);
        if (toolbarRootView != null) {
            this.mToolbar = this.toolbarRootView.findViewById(R.id.pax_toolbar_top);
            if (mToolbar != null) {
                setSupportActionBar(this.mToolbar);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout(R.layout.momento_schedule_activity, R.layout.momento_schedule_activity);

        spinner = findViewById(R.id.progressBar1);
        spinner.setVisibility(View.VISIBLE);

        clist = Control.getInstance().getControl();

        listView = findViewById(R.id.list);
        addNewEventBtn = findViewById(R.id.addNewEventBtn);
        setupBackStackMomToolbar();
        getCenterLogo().setVisibility(View.GONE);
        try {
            // If reading the name throws, the title is set to an empty string.
            mFanDescription = ACDeviceConnectionManager.getInstance().getDevice()
                    .getParam(MomentoDevice.Param.FAN_DESCRIPTION.getName(), String.class);
        } catch (Exception e) {
            e.printStackTrace();
            mFanDescription = "";
        }
        setTitle(mFanDescription);

        // Reusing Control's list keeps slots deleted by an earlier instance of this screen hidden.
        if (Control.getInstance().getSlotDeleted().size() > 0) {
            slotNumToDel = Control.getInstance().getSlotDeleted();
        }
        readDataForSlot();
        deleteRowList();
        clickListView();
        clickNewEvent();
        // A one-shot listener that only unregisters itself on the first layout pass.
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                listView.removeOnLayoutChangeListener(this);
            }
        });

    }

    public void clickNewEvent() {
        addNewEventBtn.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), MomentoSchedulePickerView.class)));
    }

    public void clickListView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), MomentoEditScheduleActivity.class);
                // Converts the row position to a slot number through slotNum and passes it as the
                // "Slot Num" extra.
                intent.putExtra("Slot Num", (int) slotNum.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one row per active slot that is not in the deletion list. Only hours count toward the
     * duration, and minutes are ignored.
     */
    public void readDataForSlot() {
        for (MomentoResponseSlotData event : clist) {
            boolean flagDelete = slotNumToDel.contains((int) event.getSlotNum());
            if (flagDelete || event.getActive() == 0) {
                continue;
            }

            // A slot that crosses midnight wraps around the day: start 22, end 6 gives 24 − 16 =
            // 8. A same-day slot from 8 to 17 gives 9. Equal hours give 0.
            if (event.getStrHour() > event.getEndHour()) {
                durationHr = 24 - (event.getStrHour() - event.getEndHour());
            } else {
                durationHr = event.getEndHour() - event.getStrHour();
            }
            // Returns the shared weekdays field, not just this slot's names, so every DataModel
            // receives the same list object.
            ArrayList eventdays = weedaysCoversion(event.getWeekdays());
            dataModels.add(new DataModel(event.getStrHour(),
                    event.getStrMin(),
                    event.getEndHour(), durationHr, eventdays));
            slotNum.add(Integer.valueOf(event.getSlotNum()));
            // Publishes the row-to-slot list to Control after each row is added.
            Control.getInstance().setSlotNum(slotNum);

        }
        // A new adapter is built on each call, so the rebuild in onRestart replaces the previous
        // one.
        adapter = new CustomAdapter(dataModels, getApplicationContext());
        listView.setAdapter(adapter);
        spinner.setVisibility(View.GONE);
    }

    public void deleteRowList() {
        listView.setOnDeleteListener(new MyListView.OnDeleteListener() {
            public void onDelete(int index) {
                // The same index is removed from all three parallel lists to keep them aligned.
                // The slot number is read before its entry is removed.
                dataModels.remove(index);
                weekdays.remove(index);

                int snum = (int) slotNum.get(index);
                slotNum.remove(index);
                // Sets SLOT_DATA_SLOTNUM to the deleted slot's number together with an active flag
                // of 0. The remaining slot fields are all set to 1 before the write.
                ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_SLOTNUM.getName(), (byte) snum);
                ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_ACTIVE.getName(), (byte) 0);
                ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_WEEKDAYS.getName(), (byte) 1);
                ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_STARTHOUR.getName(), (byte) 1);
                ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_STARTMIN.getName(), (byte) 1);
                ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_ENDHOUR.getName(), (byte) 1);
                ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_ENDMIN.getName(), (byte) 1);
                ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_VISIBLE.getName(), (byte) 1);

                // The row leaves the list and enters the deletion list whatever the write's
                // outcome. The result is handled through onSuccess and onError.
                ACDeviceConnectionManager.getInstance().getDevice().programParams()
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(onSuccess, onError);
                // Recorded on Control so that later readDataForSlot calls and new instances skip
                // this slot.
                slotNumToDel.add(snum);
                Control.getInstance().setSlotDeleted(slotNumToDel);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("Working event.getData()onRestart");
        // After 1500 ms the three parallel lists are cleared and rebuilt. Clearing weekdays is
        // needed because weedaysCoversion only ever appends to it.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dataModels.clear();
                slotNum.clear();
                weekdays.clear();
                readDataForSlot();
                adapter.notifyDataSetChanged();
            }
        }, 1500);

    }

    /**
     * Bits run from 64 for Sunday down to 1 for Monday, and names are added in that descending
     * order: mask 5 gives Wednesday, Monday. A mask of 127 is handled separately and lists Monday
     * first. A mask of 0 adds an empty list.
     */
    public ArrayList weedaysCoversion(int weekdaysBitMask) {
        ArrayList weekdayNames = new ArrayList();
        if (weekdaysBitMask == 127) {
            weekdayNames.add(getString(R.string.MondayWeekdays));
            weekdayNames.add(getString(R.string.TuesdayWeekdays));
            weekdayNames.add(getString(R.string.WednesdayWeekdays));
            weekdayNames.add(getString(R.string.ThursdayWeekdays));
            weekdayNames.add(getString(R.string.FridayWeekdays));
            weekdayNames.add(getString(R.string.SaturdayWeekdays));
            weekdayNames.add(getString(R.string.SundayWeekdays));
            weekdays.add(weekdayNames);
            return weekdays;
        } else if (weekdaysBitMask >= 64) {
            weekdaysBitMask = weekdaysBitMask - 64;
            weekdayNames.add(getString(R.string.SundayWeekdays));
        }
        if (weekdaysBitMask >= 32) {
            weekdaysBitMask = weekdaysBitMask - 32;
            weekdayNames.add(getString(R.string.SaturdayWeekdays));
        }
        if (weekdaysBitMask >= 16) {
            weekdaysBitMask = weekdaysBitMask - 16;
            weekdayNames.add(getString(R.string.FridayWeekdays));
        }
        if (weekdaysBitMask >= 8) {
            weekdaysBitMask = weekdaysBitMask - 8;
            weekdayNames.add(getString(R.string.ThursdayWeekdays));
        }
        if (weekdaysBitMask >= 4) {
            weekdaysBitMask = weekdaysBitMask - 4;
            weekdayNames.add(getString(R.string.WednesdayWeekdays));
        }
        if (weekdaysBitMask >= 2) {
            weekdaysBitMask = weekdaysBitMask - 2;
            weekdayNames.add(getString(R.string.TuesdayWeekdays));
        }
        // For masks up to 127, only bit 1 can remain after the earlier subtractions, so checking
        // for equality with 1 is enough.
        if (weekdaysBitMask == 1) {
            weekdayNames.add(getString(R.string.MondayWeekdays));
        }
        weekdays.add(weekdayNames);
        return weekdays;
    }

    @Override
    public void callback(String result) {
        getPresenter();
    }
}

/*
 * Edits one schedule slot of a Momento device, chosen by the "Slot Num" intent extra. On creation
 * it loads the slot list from the Control singleton, hides the minute fields of two 24-hour
 * pickers, and about 900 ms later fills the pickers and the weekday list from the matching slot.
 * Picker listeners keep the start and end fields in step. The save button writes the slot
 * parameters to the device, then a second write sets an update flag, after which a dialog closes
 * the screen. Weekdays chosen in MomentoWeekdays are read back from Control in onRestart, and an
 * EventSlotDataUpdate event also shows the closing dialog.
 */
package com.component.svara.activities.calima;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TimePicker;

import com.component.svara.R;
import com.component.svara.activities.calima.momento.MomAdapterForWeekdays;
import com.component.svara.presenters.calima.HeatDistributionPresenter;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.connection.Control;
import com.selvitia.wrapper.acdeviceconnection.connection.EventSlotDataUpdate;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoResponseSlotData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MomentoEditScheduleActivity extends CalimaBaseActivity implements GenericCallbackWithString {

    private static final String TAG = LogUtils.makeLogTag(MomentoEditScheduleActivity.class);

    private String mFanDescription;
    TimePicker simpleTimePicker,simpleTimePicker2;
    /**
     * Slot being edited, its start and end time, and the day bitmask that saveDataForSlot sends.
     * All are 0 until dataForPickerView, onRestart or a picker listener sets them.
     */
    int slotNum,strHr,strMin,endHr,endMin,weekdaysVal;
    ListView listView;
    private ProgressBar spinner;
    /**
     * weedaysCoversion fills and returns this list, so after its first call weekdaysArrList is the
     * same object; clearing either clears both.
     */
    ArrayList weekdays= new ArrayList();
    ArrayList weekdaysArrList= new ArrayList();
    MomAdapterForWeekdays momAdapterForWeekdays;
    Button button;

    /**
     * Static, so every instance shares it; onCreate replaces it with Control's current list each
     * time.
     */
    private static List<MomentoResponseSlotData> clist = new ArrayList<MomentoResponseSlotData>();

    /**
     * Installs pax_toolbar_top as the action bar only when both the toolbar container and that
     * inner view are found; otherwise no action bar is set here.
     */
    @Override
    void setupLayout(int layoutResId, int rootViewId) {
        setContentView(layoutResId);
        mRootLayout = findViewById(rootViewId);
        toolbarRootView = findViewById(R.id.toolbar);
        if (toolbarRootView != null) {
            mToolbar = toolbarRootView.findViewById(R.id.pax_toolbar_top);
            if (mToolbar != null) {
                setSupportActionBar(mToolbar);
            }

        }
    }
    /**
     * Runs on the main thread because of the MAIN thread mode. It hides the progress bar and shows
     * a dialog that cannot be dismissed by back or outside touch; only OK closes it and finishes
     * the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSlotDataUpdate event) {
        event.getData();

        System.out.println("Working event.getData() t"+event.getData());
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        spinner.setVisibility(View.GONE);

        dialog.setMessage(getString(R.string.eventUpdated));
        DialogInterface.OnClickListener okListener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Unregistering here stops further events reaching a closing screen; onDestroy
                // checks isRegistered first, so this earlier unregister is handled.
                EventBus.getDefault().unregister(MomentoEditScheduleActivity.this);
                MomentoEditScheduleActivity.this.finish();
            }
        };

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), okListener);
        dialog.setCancelable(false);
        dialog.show();


    }
    @Override
    protected void onCreate(Bundle bundle) {
        // Loaded before registering and before the delayed dataForPickerView, which searches this
        // list for the slot.
        clist= Control.getInstance().getControl();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onCreate(bundle);
        setupLayout(R.layout.momento_schedule_pickerview, R.layout.momento_schedule_pickerview);
        // Missing extra falls back to slot 0.
        slotNum= getIntent().getIntExtra("Slot Num",0);
        spinner=findViewById(R.id.progressBar2);
        spinner.setVisibility(View.GONE);
        // The toolbar and logo are set up on every creation, as the layout is inflated anew.
        setupBackStackMomToolbar();
        getCenterLogo().setVisibility(View.GONE);
        String fanDesc="";

        // If the device lookup throws, the title stays the empty fanDesc.
        try {
            fanDesc= ACDeviceConnectionManager.getInstance().getDevice().getParam(MomentoDevice.Param.FAN_DESCRIPTION.getName(), String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(fanDesc);

        // Show only the hour spinner: hide the system minute field and divider
        simpleTimePicker=findViewById(R.id.simpleTimePicker);
        simpleTimePicker.setIs24HourView(true);
        simpleTimePicker.setCurrentMinute(0);
        simpleTimePicker.findViewById(getResources().getSystem().getIdentifier("minute","id","android")).setVisibility(View.GONE);
        simpleTimePicker.findViewById(getResources().getSystem().getIdentifier("divider","id","android")).setVisibility(View.GONE);

        String[] weekdaysArray={ getString(R.string.weekdays)};
        listView=findViewById(R.id.listViewPicker);
        ArrayAdapter arrayAdapter= new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,android.R.id.text1,weekdaysArray);
        // Only sets the initial list display; weekdaysVal itself is not set from this value, so
        // saving still depends on dataForPickerView or onRestart.
        int mWeekdays = Control.getInstance().getWeekdays();
        // 0 means nothing selected; fall back to every day
        if(mWeekdays==0) {
            mWeekdays=127;
        }
        weekdaysArrList=weedaysCoversion(mWeekdays);
        momAdapterForWeekdays= new MomAdapterForWeekdays(weekdaysArrList,getApplicationContext());
        listView.setAdapter(momAdapterForWeekdays);

        simpleTimePicker2=findViewById(R.id.simpleTimePicker2);
        simpleTimePicker2.setIs24HourView(true);
        simpleTimePicker2.setCurrentMinute(0);
        simpleTimePicker2.findViewById(getResources().getSystem().getIdentifier("minute","id","android")).setVisibility(View.GONE);
        simpleTimePicker2.findViewById(getResources().getSystem().getIdentifier("divider","id","android")).setVisibility(View.GONE);

        button=findViewById(R.id.saveBtn);
        button.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        button.setOnClickListener(view -> saveDataForSlot());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first row reacts; it opens MomentoWeekdays, whose choice comes back
                // through Control in onRestart.
                switch (position) {
                    case 0:
                        Intent intent= new Intent(getApplicationContext(), MomentoWeekdays.class);
                        startActivity(intent);
                }
            }
        });

        // The Handler is created on the main thread, so the runnable runs there once about 900 ms
        // after creation; until then no time-change listener is attached to either picker.
        Handler h= new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                dataForPickerView();
            }
        },900);
    }

    @Override
    protected void onDestroy() {
        // Guarded because the event dialog may already have unregistered this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("Working event.getData()onRestart");
        // Runs after every restart, e.g. on return from MomentoWeekdays. Unlike onCreate, a
        // Control value of 0 is kept as is and converts to an empty day list, though
        // saveDataForSlot still sends 0 as 127.
        Handler h= new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                weekdaysVal = Control.getInstance().getWeekdays();
                // Clearing first keeps the shared list at one inner entry; without it each rebuild
                // would add another row.
                weekdaysArrList.clear();
                weekdaysArrList=weedaysCoversion(weekdaysVal);
                momAdapterForWeekdays= new MomAdapterForWeekdays(weekdaysArrList,getApplicationContext());
                listView.setAdapter(momAdapterForWeekdays);
                momAdapterForWeekdays.notifyDataSetChanged();
            }
        },800);


    }

    /**
     * Moving the start hour pushes the end one hour later with the same minute, e.g. start 7:00
     * sets the end picker to 8:00 and endHr to 8.
     */
    private final TimePicker.OnTimeChangedListener startTimeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

            strHr=simpleTimePicker.getHour();
            strMin=simpleTimePicker.getMinute();
            simpleTimePicker2.setHour(strHr+1);
            simpleTimePicker2.setMinute(strMin);
            endHr=simpleTimePicker2.getHour();
            endMin=simpleTimePicker2.getMinute();
        }
    };

    /**
     * The end hour follows the picker, but the end minute is forced back to the start minute, so
     * start and end always share a minute.
     */
    private final TimePicker.OnTimeChangedListener endTimeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            endHr=simpleTimePicker2.getHour();
            endMin=strMin;
            simpleTimePicker2.setMinute(strMin);
        }
    };



    /**
     * Sets the fields and pickers from the entry in clist whose slot number equals slotNum, then
     * attaches the listeners and rebuilds the weekday list from weekdaysVal.
     */
    public void dataForPickerView() {
        // Called from the main-thread Handler, so runOnUiThread runs this body straight away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (MomentoResponseSlotData m : clist) {
                    System.out.println(" slot num value is"+slotNum);
                    System.out.println("The response data slot num"+m.getSlotNum());
                    // If several entries match, the last one wins; if none match, every field
                    // keeps its current value.
                    if (m.getSlotNum() == slotNum) {
                        System.out.println("The response getStrHour"+m.getStrHour());
                        System.out.println("The response getStrMin"+m.getStrMin());
                        System.out.println("The response getEndHour"+m.getEndHour());
                        strHr=m.getStrHour();
                        strMin=m.getStrMin();
                        endHr=m.getEndHour();
                        // The device end minute is ignored; the end always uses the start minute.
                        endMin=strMin;
                        weekdaysVal=m.getWeekdays();
                        simpleTimePicker.setHour(strHr);
                        simpleTimePicker.setMinute(strMin);
                        simpleTimePicker2.setHour(endHr);
                        simpleTimePicker2.setMinute(strMin);
                    }

                }
                simpleTimePicker2.setOnTimeChangedListener(endTimeChangedListener);
                // Both listeners are attached only after the loop above has set the pickers, so
                // those programmatic setHour calls cannot trigger startTimeChangedListener and
                // overwrite the stored end hour with start plus one.
                simpleTimePicker.setOnTimeChangedListener(startTimeChangedListener);

                // Same clear-then-convert step as onRestart, keeping one inner list.
                weekdaysArrList.clear();
                weekdaysArrList=weedaysCoversion(weekdaysVal);
                momAdapterForWeekdays= new MomAdapterForWeekdays(weekdaysArrList,getApplicationContext());
                listView.setAdapter(momAdapterForWeekdays);

            }
        });
    }

    public void saveDataForSlot(){
        spinner.setVisibility(View.VISIBLE);
        // This uses the slot's days, or those chosen through MomentoWeekdays (taken over in
        // onRestart). A result of 0 is sent as 127, every bit from Monday (1) to Sunday (64).
        int weekdaysSel  = weekdaysVal;
        System.out.println(weekdaysSel+"weekdays selected by user is");

        if(weekdaysSel==0){
            weekdaysSel=127;

        }
        // Every value is narrowed to a byte, so only the low 8 bits of each int are sent.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_SLOTNUM.getName(), (byte) slotNum);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_ACTIVE.getName(), (byte) 1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_WEEKDAYS.getName(), (byte) weekdaysSel);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_STARTHOUR.getName(), (byte) strHr);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_STARTMIN.getName(), (byte) strMin);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_ENDHOUR.getName(), (byte) endHr);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_ENDMIN.getName(), (byte) endMin);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_VISIBLE.getName(), (byte) 1);



        // The write runs on an io thread and its result is delivered on the main thread, so
        // onSlotWritten and onError can touch views.
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSlotWritten, onError);
    }

    /**
     * Second step after the update flag is written: shows a confirmation dialog, and its OK button
     * finishes the activity.
     */
    protected Action1 onUpdateFlagWritten = new Action1() {
        public void call(Object o) {

            final AlertDialog confirmationDialog = new AlertDialog.Builder(MomentoEditScheduleActivity.this).create();

            confirmationDialog.setMessage(getString(R.string.eventUpdated));
            DialogInterface.OnClickListener okListener=new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MomentoEditScheduleActivity.this.finish();
                }
            };

            confirmationDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), okListener);
            // Not cancelable, so OK is the only way out of this dialog.
            confirmationDialog.setCancelable(false);
            confirmationDialog.show();

        }
    };

    /**
     * First step after the slot parameters are written: resets Control's total slot read count to
     * 0, then writes SLOT_DATA_UPDATE as 2 in a second programParams call.
     */
    protected Action1 onSlotWritten = new Action1() {
        public void call(Object o) {

            Control.getInstance().setTotalSlotRead(0);

            ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_UPDATE.getName(), (byte) 2);
            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onUpdateFlagWritten, onError);

        }
    };

    /**
     * Passes the string to the presenter only when one exists; the cast throws ClassCastException
     * if the presenter is not a HeatDistributionPresenter.
     */
    @Override
    public void callback(String s) {
        if (getPresenter() != null) {
            ((HeatDistributionPresenter)getPresenter()).setFanDescription(s);
        }
    }



    /**
     * Returns the shared weekdays list after appending one inner list of day names decoded from
     * the bitmask. For 5, 5 ≥ 4 adds Wednesday and leaves 1, 1 ≥ 2 fails, and 1 adds Monday,
     * giving [Wednesday, Monday]. For 0 the inner list is empty.
     */
    public ArrayList  weedaysCoversion(int weekdays) {
        int weekdaysInt= weekdays;
        ArrayList weekdaysName= new ArrayList();
        // The all-days value lists Monday first; any other value lists the set days from Sunday
        // down.
        if (weekdaysInt==127) {
            weekdaysName.add(getString(R.string.MondayWeekdays));
            weekdaysName.add( getString(R.string.TuesdayWeekdays));
            weekdaysName.add( getString(R.string.WednesdayWeekdays));
            weekdaysName.add( getString(R.string.ThursdayWeekdays));
            weekdaysName.add( getString(R.string.FridayWeekdays));
            weekdaysName.add( getString(R.string.SaturdayWeekdays));
            weekdaysName.add( getString(R.string.SundayWeekdays));

            this.weekdays.add(weekdaysName);

            return this.weekdays;
        }
        // Bit 6 is Sunday down to bit 0 for Monday
        if (weekdaysInt >= 64) {
            weekdaysInt = weekdaysInt - 64;
            weekdaysName.add( getString(R.string.SundayWeekdays));
        }
        if (weekdaysInt >= 32) {
            weekdaysInt = weekdaysInt - 32;
            weekdaysName.add( getString(R.string.SaturdayWeekdays));
        }
        if (weekdaysInt >= 16) {
            weekdaysInt = weekdaysInt - 16;
            weekdaysName.add( getString(R.string.FridayWeekdays));
        }
        if (weekdaysInt >= 8) {
            weekdaysInt = weekdaysInt - 8;
            weekdaysName.add( getString(R.string.ThursdayWeekdays));
        }
        if (weekdaysInt >= 4) {
            weekdaysInt = weekdaysInt - 4;
            weekdaysName.add( getString(R.string.WednesdayWeekdays));
        }
        if (weekdaysInt >= 2) {
            weekdaysInt = weekdaysInt - 2;
            weekdaysName.add( getString(R.string.TuesdayWeekdays));
        }
        if (weekdaysInt == 1) {
            weekdaysName.add( getString(R.string.MondayWeekdays));
        }
        this.weekdays.add(weekdaysName);
        return this.weekdays;
    }


    /**
     * Only hides the progress bar; no message is shown and the screen stays open, so saving can be
     * tried again.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {

            spinner.setVisibility(View.GONE);
        }
    };


}

/*
 * Lets the user pick a start hour, an end hour and the weekdays for one schedule slot, then writes
 * that slot to the connected Momento device. onCreate sets up two 24-hour pickers with their
 * minute spinners hidden, a weekday list built from the bitmask held by Control, and a Save
 * button. Saving fills the device's slot parameters and programs them on an io thread. On success
 * a second write sets the update flag, and a confirmation dialog then closes the screen. The
 * weekday mask is read from Control at creation, again after returning from MomentoWeekdays, and
 * again on save, and onError keeps the screen open after either write fails.
 */
package com.component.svara.activities.calima;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MomentoSchedulePickerView extends CalimaBaseActivity implements GenericCallbackWithString {
    private static final String TAG = LogUtils.makeLogTag(com.component.svara.activities.calima.MomentoSchedulePickerView.class);
    TimePicker simpleTimePicker;
    TimePicker simpleTimePicker2;
    /**
     * Start time, read from the first picker; the end picker follows it one hour later.
     */
    int strHr;
    int strMin;
    ListView listView;
    /**
     * Weekday bitmask reread in onRestart; onCreate and saveDataForSlot use their own local copies
     * instead.
     */
    int weekdaysVal;
    Button button;
    /**
     * Outer list that weedaysCoversion appends each converted day list to and returns;
     * weekdaysArrList ends up pointing at this same object.
     */
    ArrayList weekdays = new ArrayList();
    ArrayList weekdaysArrList = new ArrayList();


    MomAdapterForWeekdays momAdapterForWeekdays;

    private ProgressBar spinner;

    private String mFanDescription;

    @Override
    void setupLayout(int layout, int rootLayout) {
        setContentView(layout);
        mRootLayout = findViewById(rootLayout);
        toolbarRootView = findViewById(R.id.toolbar);
        if(toolbarRootView != null){
            mToolbar =  toolbarRootView.findViewById(R.id.pax_toolbar_top);
            if(mToolbar != null){
                setSupportActionBar(mToolbar);
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSlotDataUpdate event) {

        System.out.println("Working event.getData() t"+event.getData());
        String message = this.getString(R.string.eventUpdated);

        AlertDialog dialog = new AlertDialog.Builder(this).create();;

        spinner.setVisibility(View.GONE);

        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                EventBus.getDefault().unregister(MomentoSchedulePickerView.this);
                finish();
            }
        });
        // Non-cancelable, so back or outside taps cannot skip the finish in the OK handler.
        dialog.setCancelable(false);

        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACDeviceConnectionManager.getInstance().getDevice();
        setupLayout(R.layout.momento_schedule_pickerview,R.layout.momento_schedule_pickerview);
        spinner = findViewById(R.id.progressBar2);

        // The toolbar is new on every create, a recreation from saved state included, so its back
        // button and the hidden logo are set up each time.
        setupBackStackMomToolbar();
        getCenterLogo().setVisibility(View.GONE);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }



        // set value on the title bar
        setTitle(ACDeviceConnectionManager.getInstance().getDevice().getParam(MomentoDevice.Param.FAN_DESCRIPTION.getName(), String.class));

        simpleTimePicker = findViewById(R.id.simpleTimePicker); // initiate a time picker
        simpleTimePicker.setIs24HourView(true);
        simpleTimePicker.setCurrentMinute(0);
        // The minute spinner and its divider are looked up by their platform ids and hidden, so
        // only the hour is chosen; minutes stay at the 0 set on the line before.
        simpleTimePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android")).setVisibility(View.GONE);
        simpleTimePicker.findViewById(Resources.getSystem().getIdentifier("divider", "id", "android")).setVisibility(View.GONE);
        simpleTimePicker.setOnTimeChangedListener(startTimeChangedListener);
        // Seeds the start values before any change event, so Save works even if the picker is
        // never touched.
        strHr =simpleTimePicker.getHour();
        strMin =simpleTimePicker.getMinute();

        String str[] ={getString(R.string.weekdays)};
        listView=findViewById(R.id.listViewPicker);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MomentoSchedulePickerView.this, android.R.layout.simple_list_item_1,android.R.id.text1, str);

        // A mask of 0 is treated as 127, every day selected, both here and in saveDataForSlot.
        int weekdaysVal = Control.getInstance().getWeekdays();
        if(weekdaysVal == 0)
        {
            weekdaysVal = 127;
        }
        weekdaysArrList = weedaysCoversion(weekdaysVal);
         momAdapterForWeekdays = new MomAdapterForWeekdays(weekdaysArrList,getApplicationContext());

        listView.setAdapter(momAdapterForWeekdays);
        simpleTimePicker2 = findViewById(R.id.simpleTimePicker2); // initiate a time picker


        simpleTimePicker2.setIs24HourView(true);
        simpleTimePicker2.setCurrentMinute(0);
        simpleTimePicker2.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android")).setVisibility(View.GONE);
        simpleTimePicker2.findViewById(Resources.getSystem().getIdentifier("divider", "id", "android")).setVisibility(View.GONE);
        simpleTimePicker2.setOnTimeChangedListener(endTimeChangedListener);

        // The end picker starts one hour after the start hour; for a start of 9 it shows 10.
        simpleTimePicker2.setHour(strHr+1);

        endHr =simpleTimePicker2.getHour();
        // The end minute copies the start minute instead of being read from the picker.
        endMin=strMin;




        button = findViewById(R.id.saveBtn);
        button.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        button.setOnClickListener(view -> {
            saveDataForSlot();

        });


        // The spinner stays hidden until a save starts.
        spinner.setVisibility(View.GONE);

        // Only row 0 reacts; it opens MomentoWeekdays, whose change is read back in onRestart.
        listView.setOnItemClickListener((parent, view, position, id)->{

            if(position==0){
            Intent intent = new Intent(getApplicationContext(),MomentoWeekdays.class);
            startActivity(intent);}
        });

    }


/**
 * Final step of the save chain: after the update flag is written, it shows the confirmation and
 * finishes the screen on OK. Unlike onEventMainThread it leaves the bus registration to onDestroy.
 */
protected Action1 onUpdateFlagWritten = new Action1() {
    public void call(Object i) {


        AlertDialog dialog = new AlertDialog.Builder(MomentoSchedulePickerView.this).create();

        dialog.setMessage(getString(R.string.eventUpdated));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();

                finish();
            }
        });
        dialog.setCancelable(false);

        dialog.show();

    }



};
/**
 * Second step, run after the slot parameters are written: it resets Control's slot read count to
 * 0, sets SLOT_DATA_UPDATE to 2 and programs again, chaining to onUpdateFlagWritten or onError.
 */
protected Action1 onSlotWritten = new Action1() {
    public void call(Object result) {
        Control.getInstance().setTotalSlotRead(0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_UPDATE.getName(), (byte)2);
        // Programming runs on an io thread and reports on the main thread, which the dialog in
        // onUpdateFlagWritten needs.
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onUpdateFlagWritten, onError);

    }


};


/**
 * Shared by both writes. It hides the spinner, logs the error and tells the user, so the screen
 * stays open and Save can be pressed again.
 */
protected Action1<Throwable> onError = new Action1<Throwable>() {
    public void call(Throwable error) {
        spinner.setVisibility(View.GONE);
        Log.e(TAG, "Saving slot failed", error);
        // Showing a dialog on a finishing activity can fail with a bad window token, so the alert
        // is skipped then.
        if (!isFinishing()) {
            alertNotSave();
        }
    }
};

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from holding or calling a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }




    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("Working event.getData()onRestart");

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                weekdaysVal = Control.getInstance().getWeekdays();
                weekdaysArrList.clear();
      weekdaysArrList  = weedaysCoversion(weekdaysVal);

                momAdapterForWeekdays = new MomAdapterForWeekdays(weekdaysArrList,getApplicationContext());

                listView.setAdapter(momAdapterForWeekdays);
                momAdapterForWeekdays.notifyDataSetChanged();
            }
        }, 800);

    }

    /**
     * Keeps the end one hour after the start: a start of 14:00 moves the end to 15:00. Both end
     * fields are then read back from the second picker.
     */
    private final TimePicker.OnTimeChangedListener startTimeChangedListener = new TimePicker.OnTimeChangedListener() {
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            strHr= simpleTimePicker.getHour();

            strMin= simpleTimePicker.getMinute();
            simpleTimePicker2.setHour((strHr)+1);
            simpleTimePicker2.setMinute(strMin);


            endHr= simpleTimePicker2.getHour();
            endMin= simpleTimePicker2.getMinute();



        }



    };

    int endHr,endMin;
    /**
     * When the end hour changes, the end minute is pinned to the start minute and the weekday
     * adapter is rebuilt over the same list.
     */
    private final TimePicker.OnTimeChangedListener endTimeChangedListener = new TimePicker.OnTimeChangedListener() {

        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            endHr= simpleTimePicker2.getHour();
            endMin=strMin;

            simpleTimePicker2.setMinute(strMin);



            momAdapterForWeekdays = new MomAdapterForWeekdays(weekdaysArrList,getApplicationContext());

            listView.setAdapter(momAdapterForWeekdays);

        }
    };

    /**
     * Converts a weekday bitmask into day names, from bit 64 for Sunday down to bit 1 for Monday.
     * It appends that list to the weekdays field and returns the field itself, so each call adds
     * one more inner list to the same outer object. A mask of 127 adds all seven days, Monday
     * first. Otherwise bits are taken from high to low, so 69 = 64 + 4 + 1 gives Sunday,
     * Wednesday, Monday.
     */
    public ArrayList weedaysCoversion(int weekdaysVal) {
        ArrayList innerList =  new ArrayList();


        int days = weekdaysVal;

        if (days == 127) {
            innerList.add(getString(R.string.MondayWeekdays));
            innerList.add(getString(R.string.TuesdayWeekdays));
            innerList.add(getString(R.string.WednesdayWeekdays));
            innerList.add(getString(R.string.ThursdayWeekdays));
            innerList.add(getString(R.string.FridayWeekdays));
            innerList.add(getString(R.string.SaturdayWeekdays));
            innerList.add(getString(R.string.SundayWeekdays));

            weekdays.add(innerList);
            return weekdays;
        }
        if (days >= 64) {
            days -= 64;
            innerList.add(getString(R.string.SundayWeekdays));

        }
        if (days >= 32) {
            days -= 32;
            innerList.add(getString(R.string.SaturdayWeekdays));
        }
        if (days >= 16) {
            days -= 16;
            innerList.add(getString(R.string.FridayWeekdays));
        }
        if (days >= 8) {
            days -= 8;
            innerList.add(getString(R.string.ThursdayWeekdays));
        }
        if (days >= 4) {
            days -= 4;
            innerList.add(getString(R.string.WednesdayWeekdays));
        }
        if (days >= 2) {
            days -= 2;
            innerList.add(getString(R.string.TuesdayWeekdays));
        }
        // After the higher bits are subtracted, only 0 or 1 remains here for masks under 128.
        if (days == 1) {
            innerList.add(getString(R.string.MondayWeekdays));
        }
        weekdays.add(innerList);

        return weekdays;
    }




    /**
     * Shows an error alert that only dismisses; the screen stays open so the user can change the
     * times and save again.
     */
    public void alertNotSave() {

        AlertDialog dialog = new AlertDialog.Builder(MomentoSchedulePickerView.this).create();
        dialog.setMessage(getString(R.string.eventSavingError));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();


            }
        });


        dialog.show();
    }

    public void saveDataForSlot() {
        Log.d("######", "MSPV: saveDataForSlot, strHr is: " + strHr);
        Log.d("######", "MSPV: saveDataForSlot, endHr is: " + endHr);

        // A start hour equal to the end hour is rejected with the error alert before anything is
        // written.
        if (strHr ==endHr) {
            alertNotSave();
            return;
        }


        // Candidate slot numbers are 0 through 26. Those that Control reports as used are removed,
        // and the first remaining one is taken.
        ArrayList freeSlotNumbers = new ArrayList();

        for(int i =0 ; i < 27 ; i++)
        {
            freeSlotNumbers.add(i);
        }

        ArrayList slotReadFromMomentoDevice = new ArrayList();
        slotReadFromMomentoDevice = Control.getInstance().getSlotNum();


        for(int i =0 ; i < slotReadFromMomentoDevice.size() ; i++)
        {
            for(int j =0 ; j < freeSlotNumbers.size() ; j++) {

                if(freeSlotNumbers.get(j) == slotReadFromMomentoDevice.get(i))
                {
                    freeSlotNumbers.remove(j);
                }
            }
        }


        // When no number is left, slot 0 is written.
        int slotNumToSave = 0;
        if(freeSlotNumbers.size() > 0)
            slotNumToSave = (int) freeSlotNumbers.get(0);




        int weekdaysVal = Control.getInstance().getWeekdays();

        if(weekdaysVal == 0)        {
            weekdaysVal = 127;
        }

        // The spinner shows until onError or the bus confirmation hides it.
        spinner.setVisibility(View.VISIBLE);
        // All slot fields are staged on the device object first and sent together by the single
        // programParams call below. Hours and minutes are cast to byte: 0–23 and 0–59.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_SLOTNUM.getName(), (byte) slotNumToSave);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_ACTIVE.getName(), (byte) 1);

        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_WEEKDAYS.getName(), (byte) weekdaysVal);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_STARTHOUR.getName(), (byte)strHr);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_STARTMIN.getName(), (byte)strMin);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_ENDHOUR.getName(), (byte)endHr);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_ENDMIN.getName(), (byte)endMin);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.SLOT_DATA_VISIBLE.getName(), (byte)1);







        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSlotWritten, onError);



    }

    @Override
    public void callback(String fanDescription) {
        if (getPresenter() != null) {
            ((HeatDistributionPresenter)getPresenter()).setFanDescription(fanDescription);
        }
    }
}

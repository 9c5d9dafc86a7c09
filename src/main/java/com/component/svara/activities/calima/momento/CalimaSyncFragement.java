/*
 * Lists saved devices so the user can link one to the currently connected device, or pick the
 * first row to unlink. onCreate reads every stored device from all components, skips devices with
 * one fixed name, and keeps the rest in lists whose indices line up with the rows after a leading
 * "None" row. A click stages the link parameters with setParam, then writes them with
 * programParams on an IO thread; the result returns on the main thread to one of four handlers,
 * each showing a dialog whose OK button records the paired state where needed and closes the
 * screen.
 */
package com.component.svara.activities.calima.momento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.component.svara.R;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.utils.BaseActivity;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CalimaSyncFragement extends BaseActivity
{
    private static final String TAG = LogUtils.makeLogTag(CalimaSyncFragement.class);

    /**
     * Replaced in onCreate by the list readAllAddedDevices returns, which is this same object
     * after being cleared and refilled.
     */
    private List<VolutionDevice> mVolutionDevices = new ArrayList<VolutionDevice>();
    /**
     * Index i here matches row i + 1 in values, because values starts with the "None" row and both
     * lists grow in the same branch.
     */
    private List<VolutionDevice> mCalimaVolutionDevices = new ArrayList<VolutionDevice>();
    ListView listView;
    VolutionDevice volutionDevice;
    ArrayList<String> values = new ArrayList<String>();
    ArrayList<String> portAddValue = new ArrayList<String>();
    ArrayList<String> deviceSofArr = new ArrayList<String>();
    ArrayList<Integer>devicePinArr = new ArrayList<Integer>();


    public CalimaSyncFragement()
    {
        super(R.layout.momento_calimasync_fragement);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mVolutionDevices = readAllAddedDevices();
        int deviceSize = mVolutionDevices.size();
        // Row 0 is always the unlink choice, even when no devices are stored.
        values.add("None");
        for(int i=0;i<deviceSize;i++)
        {
            volutionDevice = mVolutionDevices.get(i);

            // Devices with this exact name are left out of every list, so they never appear as
            // rows.
            if("Pax Momento".equals(volutionDevice.getName()))
            {
                // Do nothing
            }
            else
            {
                String name = volutionDevice.getDisplayName();
                String address = volutionDevice.getAddress();

                mCalimaVolutionDevices.add(volutionDevice);
                values.add(name);
                portAddValue.add(address);
                devicePinArr.add(volutionDevice.getPin());
            }
        }

        listView = findViewById(R.id.list);

        // This is the array adapter, it takes the context of the activity as a
        // first parameter, the type of list view as a second parameter and your
        // array as a third parameter.
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(
                        this,
                        android.R.layout.simple_list_item_checked,
                        android.R.id.text1,
                        values);

        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // The unlink path writes zero for the activated, status and RSSI parameters, with
                // zero-filled address and PIN arrays of the same 6 and 4 byte sizes the link path
                // uses.
                if (position == 0)
                {
                    // disconnect calima Sync
                    byte  enabled      = 0;
                    byte  status       = 0;
                    int   rssi         = 0;
                    byte[] pinCode     = new byte[4];
                    byte[] btAdd       = new byte[6];
                    ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.CALIMA_SYNC_ACTIVATED.getName(), enabled);
                    ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.CALIMA_SYNC_BT_ADD.getName(), btAdd);
                    ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.CALIMA_SYNC_STATUS.getName(), status);
                    ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.CALIMA_SYNC_RSSI.getName(), rssi);
                    ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.CALIMA_SYNC_PINCODE.getName(), pinCode);

                    // setParam only stages values; nothing reaches the device until programParams
                    // runs, here on an IO thread with the result delivered on the main thread,
                    // where the dialogs can be built.
                    ACDeviceConnectionManager.getInstance().getDevice()
                            .programParams().observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).subscribe(onSuccessDisconnect, onErrorDisconnect);
                }
                else
                {
                    // Shifts by one for the "None" row: with stored devices A (the skipped name),
                    // B and C, the rows are None, B, C, and position 2 maps to index 1, which is
                    // C.
                    VolutionDevice volutionDevice=mCalimaVolutionDevices.get(position-1);
                    String btAddress = volutionDevice.getAddress();
                    // Expects six colon-separated hex pairs; with fewer parts the loop below
                    // throws, and a part that is not hex makes parseInt throw.
                    String[] addressParts = btAddress.split(":");
                    byte[] btAdd = new byte[6];
                    // The PIN goes out as four bytes, most significant first, from toBytes.
                    byte[] pinCode = toBytes(volutionDevice.getPin());

                    for(int i = 0; i < 6; i++) {
                        // Each pair is read as base 16 and cut to one byte, so "AB" gives 171 and
                        // then the signed byte -85; the bytes keep the text order.
                        Integer partValue = Integer.parseInt(addressParts[i], 16); // Get integer value from hexadecimal value.
                        Byte partByte = partValue.byteValue(); // Get Byte value from int
                        btAdd[i] = partByte;
                    }

                    // Same parameters as the unlink path, but activated is 1 and the address and
                    // PIN come from the chosen device, while status and RSSI still start at zero.
                    ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.CALIMA_SYNC_ACTIVATED.getName(), (byte)1);
                    ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.CALIMA_SYNC_BT_ADD.getName(), btAdd);
                    ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.CALIMA_SYNC_STATUS.getName(), (byte)0);
                    ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.CALIMA_SYNC_RSSI.getName(), 0);
                    ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.CALIMA_SYNC_PINCODE.getName(), pinCode);

                    ACDeviceConnectionManager.getInstance().getDevice()
                            .programParams().observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);

                    String linkedDevice= (String) listView.getItemAtPosition(position);

                }
            }
        });
    }

    /**
     * Runs on the main thread after the link is programmed; the paired flag becomes true only when
     * the user presses OK, and then the screen closes.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
            AlertDialog alert = new AlertDialog.Builder(CalimaSyncFragement.this).create();
            alert.setTitle("Success!!");
            alert.setMessage("Calima is now paired with momento.");
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferencesManager.getInstance().setDevicePairedCalima(true);
                    dialog.dismiss();
                    CalimaSyncFragement.this.finish();
                }
            });
            alert.show();

        }
    };


    /**
     * Marks the device as not paired once OK is pressed after a successful unlink.
     */
    protected Action1 onSuccessDisconnect = new Action1() {
        @Override
        public void call(Object o) {
            AlertDialog alert = new AlertDialog.Builder(CalimaSyncFragement.this).create();
            alert.setTitle("Alert!!");
            alert.setMessage("Pairing with momento is disconnected.");
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferencesManager.getInstance().setDevicePairedCalima(false);
                    dialog.dismiss();
                    CalimaSyncFragement.this.finish();
                }
            });
            alert.show();

        }
    };

    /**
     * A failed link also records not paired, so a failed attempt leaves the stored flag false.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            AlertDialog alert = new AlertDialog.Builder(CalimaSyncFragement.this).create();
            alert.setTitle("Sorry!!");
            alert.setMessage("Failed to pair calima with momento.");
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferencesManager.getInstance().setDevicePairedCalima(false);
                    dialog.dismiss();
                    CalimaSyncFragement.this.finish();
                }
            });
            alert.show();
        }
    };

    /**
     * Unlike the other three handlers, this one leaves the stored paired flag untouched.
     */
    protected Action1 onErrorDisconnect = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            AlertDialog alert = new AlertDialog.Builder(CalimaSyncFragement.this).create();
            alert.setTitle("Sorry!!");
            alert.setMessage("Disconnection Failed");
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    CalimaSyncFragement.this.finish();
                }
            });
            alert.show();
        }
    };

    /**
     * Gathers the added devices of every registered component, in component order, into the shared
     * field, which is cleared first so repeated calls do not duplicate entries.
     */
    private List<VolutionDevice> readAllAddedDevices()
    {
        List<VolutionComponent> componentList = VolutionBusinessModule.getInstance().getVolutionComponentsManager().getVolutionComponents();

        mVolutionDevices.clear();
        for(VolutionComponent component : componentList)
        {
            mVolutionDevices.addAll(component.getVolutionDatabaseStorage().readAddedDevices());
        }
        return mVolutionDevices;
    }

    /**
     * Splits the int into four bytes, most significant first: 1234 is 0x000004D2, giving 0x00,
     * 0x00, 0x04, 0xD2, since each cast keeps only the low eight bits of its shift.
     */
    byte[] toBytes(int i)
    {
        byte[] result = new byte[4];

        result[0] = (byte) (i >> 24);
        result[1] = (byte) (i >> 16);
        result[2] = (byte) (i >> 8);
        result[3] = (byte) (i);

        return result;
    }
}

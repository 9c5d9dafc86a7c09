/*
 * Shows the device settings list, with rows to rename the fan, pair with another unit, or reset
 * the device. Renaming stores the new name in the local database for the active device, then
 * writes it to the device; a failed write shows an error and closes the screen. Reset writes a
 * reset value and disconnects, then delete() removes the stored device record and restarts the
 * app. The back text shows "<" followed by the device's fan description, and the back button
 * finishes the activity.
 */
package com.component.svara.activities.calima;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.component.svara.R;
import com.component.svara.activities.calima.momento.CalimaSyncFragement;
import com.component.svara.events.StickyDeleteAddedDeviceEvent;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.utils.utils.RestartApplication;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MomentoSettingScreen extends AppCompatActivity {



    protected Activity activeView;
    /**
     * Holds the last name entered in the rename dialog.
     */
    public String m_Text = "";

    ImageButton backBtn;

    TextView backButtontxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.momento_settings_activity);
        backButtontxt = findViewById(R.id.backBtnText);

        String mFanName;

        // If the device or its parameter cannot be read, the name falls back to empty and the back
        // text reads just "<".
        try {
            mFanName = ACDeviceConnectionManager.getInstance().getDevice().getParam(MomentoDevice.Param.FAN_DESCRIPTION.getName(), String.class);

        } catch (Exception e) {
            mFanName = "";
            e.printStackTrace();
        }

        String finalName = "<" + mFanName;
        backButtontxt.setText(finalName);


          final ListView listView=findViewById(R.id.listView);
        backBtn = findViewById(R.id.backBtnSetting);
        backBtn.setBackgroundColor(Color.TRANSPARENT);



         // The row order sets the switch cases below: 0 rename, 1 pair, 2 reset.
         String str[] ={getString(R.string.ChangeName),getString(R.string.PairWithOtherPaxUnit),getString(R.string.Reset)};

        // Error handler for the rename write; it shows an alert whose OK button closes the screen.
        Action1<Throwable> onError = new  Action1<Throwable>() {
            public void call(Throwable error) {

                AlertDialog dialog = new AlertDialog.Builder(MomentoSettingScreen.this).create();
                dialog.setTitle("Error!!");
                dialog.setMessage("Failed to change name");
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        };


        ArrayList<String> list = new ArrayList<String>(Arrays.asList(str));
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view =super.getView(position, convertView, parent);
                TextView textView=view.findViewById(android.R.id.text1);

                // With three rows, only index 2, the Reset row, is colored red.
                if(position == 2 || position == 3) {
                    textView.setTextColor(Color.RED);
                }
                return view;
            }
        });


      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          public void onItemClick(AdapterView<?>adapterView, View view, int i, long l){
              String item = (String)listView.getItemAtPosition(i);

              switch(i){
                  case 0:
                      // getView() here is the activity's own method, returning the activity as the
                      // dialog context.
                      AlertDialog.Builder builder = new AlertDialog.Builder(getView());
                      builder.setTitle("Enter new name");

// Set up the input
                      final EditText input = new EditText(getView());
// Plain text input
                      input.setInputType(InputType.TYPE_CLASS_TEXT);
                      builder.setView(input);

// Set up the buttons
                      builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              m_Text = input.getText().toString();
                              // The local record is renamed before the device write starts, so
                              // after a failed write the new name stays stored locally while the
                              // error dialog closes the screen.
                              SvaraDatabaseStorage realm = SvaraDatabaseStorage.getInstance(getView());
                              String deviceIDForFilter = realm.getActiveDeviceId();
                              realm.updateDisplayName(deviceIDForFilter, m_Text);
                          ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.FAN_DESCRIPTION.getName(), m_Text);



                              // The write runs on an io thread and reports on the main thread, so
                              // onError can show its dialog.
                              ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {

                                  @Override
                                  public void call(Void aVoid) {
                                      getView();
                                  }
                              },
                                      onError);

                          }
                      });
                      builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              dialog.cancel();
                          }
                      });

                      builder.show();

                      break;

                  case 1:
                      // Pairing is handed to the CalimaSyncFragement screen.
                      Intent intent = new Intent(getApplicationContext(), CalimaSyncFragement.class);

                      startActivity(intent);

                      break;

                  case 2:
                      AlertDialog dialog = new AlertDialog.Builder(MomentoSettingScreen.this).create();
                      dialog.setTitle("Alert!!");
                      dialog.setMessage("Do you want to reset the device");
                      // The only button confirms; cancelling the dialog by back or an outside tap
                      // writes nothing.
                      dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                              // The reset value is staged and sent by programParams. The
                              // disconnect starts only after that write succeeds, and the device
                              // record is deleted only after the disconnect succeeds.
                              ACDeviceConnectionManager.getInstance().getDevice()
                                      .setParam(MomentoDevice.Param.RESET.getName(), (byte) 0x88);
                              ACDeviceConnectionManager.getInstance().getDevice().programParams()

                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribeOn(Schedulers.io())
                                      .subscribe(v -> {

                                          ACDeviceConnectionManager.getInstance().getDevice()

                                                  .disconnect()
                                                  .subscribeOn(AndroidSchedulers.mainThread())
                                                  .observeOn(AndroidSchedulers.mainThread())
                                                  .subscribe(
                                                          v1 -> {
                                                          delete();


                                                      },
                                                          error -> {
                                                              // A failed disconnect or write is reported as a
                                                              // short toast through the business module's context,
                                                              // and delete() is not reached.
                                                              Toast.makeText(
                                                                              VolutionBusinessModule.getInstance().getContext(),
                                                                              "Failed to disconnect from the device",
                                                                              Toast.LENGTH_SHORT
                                                                      )
                                                                      .show();
                                                          }
                                                  );

                                  }, error ->
                                  {
                                      Toast.makeText(
                                                      VolutionBusinessModule.getInstance().getContext(),
                                                      R.string.failed_to_write_to_fan,
                                                      Toast.LENGTH_SHORT
                                              )
                                              .show();

                                  });


                          }
                      });


                      dialog.show();
                      break;
              }

          }
      });


        // Back closes only this screen.
        backBtn.setOnClickListener((v)->{
            finish();
        });
    }

    /**
     * Removes the connected device's stored record and restarts the app once deletion succeeds.
     * The record is read first, so the sticky event can still carry it after deletion. The event
     * is posted right after deletion is requested, not from its success callback, and a failed
     * deletion is only logged.
     */
    private void delete() {

        SvaraDevice device = SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext())
                                         .readAddedDevice(ACDeviceConnectionManager.getInstance().getDevice().getDeviceId());

        SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext())

                .deleteAddedDevice(
                        ACDeviceConnectionManager.getInstance().getDevice().getDeviceId(),
                        new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {

                                RestartApplication restartApplication = new RestartApplication();
                                restartApplication.restart(MomentoSettingScreen.this);
                            }
                        },
                        new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                Log.e(getClass().getName(), "delete VolutionDevice", error);
                            }
                        }

                );

        EventBus.getDefault().postSticky(new StickyDeleteAddedDeviceEvent(device));

    }

    /**
     * Returns the activity as the Context for the rename dialog, its input field and the database
     * lookup.
     */
    public Context getView(){
        return this;
    }

}

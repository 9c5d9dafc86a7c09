package com.selvitia.wrapper.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.wrapper.R;
import com.selvitia.wrapper.adapter.DeviceListAdapter;
import com.selvitia.wrapper.event.OpenDeviceEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen: the devices added to every component's store, with their availability from the
 * components' scanners. A row opens the device, the toolbar's add button the setup, a swipe deletes.
 */
public class DeviceListActivity extends com.selvitia.utils.BaseActivity implements Scanner.Callback {

    private final Map<Scanner, List<ScannedDeviceInfo>> mAvailableDevices = new LinkedHashMap<>();
    private final List<VolutionDevice> mAddedDevices = new ArrayList<>();
    private DeviceListAdapter mAdapter;
    private View mNoDevicesAdded;

    public DeviceListActivity() {
        super(R.layout.activity_device_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new user sees the welcome screen until it was closed by adding a device.
        if (!SharedPreferencesManager.getInstance().isStartScreenClosed()) {
            startActivity(StartActivity.class);
            finish();
            return;
        }
        mNoDevicesAdded = findViewById(R.id.device_select_no_devices_added);
        RecyclerView recyclerView = findViewById(R.id.device_select_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DeviceListAdapter(this, mAddedDevices, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView view, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                confirmDelete(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(recyclerView);
        setOnClickListener(R.id.device_select_fab, view -> addDevice());

        for (VolutionComponent component : VolutionBusinessModule.getInstance().getVolutionComponentsManager().getVolutionComponents()) {
            Scanner scanner = component.getScanner();
            if (scanner != null) {
                scanner.setCallback(this);
                mAvailableDevices.put(scanner, new ArrayList<>());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finished in onCreate for a new user
        if (isFinishing()) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        resetDeviceList();
        for (Scanner scanner : mAvailableDevices.keySet()) {
            scanner.start();
        }
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        for (Scanner scanner : mAvailableDevices.keySet()) {
            scanner.stop();
        }
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_device) {
            addDevice();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the clicked device through the navigator of the component that stores it.
     */
    @Keep
    @Subscribe
    public void openDevice(OpenDeviceEvent event) {
        VolutionDevice device = event.getVolutionDevice();
        VolutionComponent component = VolutionBusinessModule.getInstance().getVolutionComponentsManager().getComponentByDeviceType(device.getType());
        component.getVolutionNavigator().openDevice(this, device);
    }

    @Override
    public void onAvailableDevicesListUpdated(List<ScannedDeviceInfo> availableDevices) {
        List<ScannedDeviceInfo> all = new ArrayList<>();
        for (Map.Entry<Scanner, List<ScannedDeviceInfo>> entry : mAvailableDevices.entrySet()) {
            entry.setValue(entry.getKey().getAvailableDevices());
            all.addAll(entry.getValue());
        }
        // A stored unit is available while a scan finds it; a zone controller that WiFi discovery
        // finds is opened over WiFi, at the address and port it answers from.
        for (VolutionDevice device : mAddedDevices) {
            device.setDeviceAvailable(false);
            device.setDeviceAvailableViaWifi(false);
            for (ScannedDeviceInfo found : all) {
                device.setDeviceAvailable(device.isDeviceAvailable() || found.match(device));
                if (found.matchViaWifi(device)) {
                    device.setDeviceAvailableViaWifi(true);
                    SvaraDatabaseStorage.getInstance(this).updateWiFiParameters(device.getId(), found.getAddress(), found.getPort());
                }
            }
        }
        mAdapter.setAvailableDevices(all);
    }

    @Override
    public void resetDeviceList() {
        mAddedDevices.clear();
        for (VolutionComponent component : VolutionBusinessModule.getInstance().getVolutionComponentsManager().getVolutionComponents()) {
            mAddedDevices.addAll(component.getVolutionDatabaseStorage().readAddedDevices());
        }
        mAdapter.updateAddedDevices(mAddedDevices);
        mNoDevicesAdded.setVisibility(mAddedDevices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void addDevice() {
        startActivity(SelectMomentoActivity.class);
    }

    private void confirmDelete(int position) {
        VolutionDevice device = mAddedDevices.get(position);
        new AlertDialog.Builder(this)
                .setMessage(R.string.are_you_sure_you_want_to_delete_device)
                .setPositiveButton(R.string.simple_yes, (dialog, which) -> delete(device, position))
                .setNegativeButton(R.string.simple_no, (dialog, which) -> mAdapter.notifyItemChanged(position))
                .setCancelable(false)
                .show();
    }

    private void delete(VolutionDevice device, int position) {
        VolutionComponent component = VolutionBusinessModule.getInstance().getVolutionComponentsManager().getComponentByDeviceType(device.getType());
        component.getVolutionDatabaseStorage().deleteAddedDevice(device.getId(), () -> {
            mAddedDevices.remove(position);
            mAdapter.removeItem(position);
            mNoDevicesAdded.setVisibility(mAddedDevices.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            mAdapter.notifyItemChanged(position);
            alertManager.showAlertDialog(getString(R.string.app_name), getString(R.string.device_removal_error_message));
        });
    }
}

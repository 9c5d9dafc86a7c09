/*
 * Shows the network details of the active device and offers WiFi mode changes from its options
 * menu. onCreate binds the views, caches the device's stored WiFi mode and shows a progress dialog
 * while it asks the presenter for the configuration. The public methods fillDeviceData,
 * updateMode, onModeSwitched, onConnectCompleted and deviceNotFound take the results: they fill
 * the labels, switch the icon and menu, or navigate away. The activity is on EventBus only between
 * onResume and onPause, so a ShowSettingsEvent opens the menu only while the screen is in the
 * foreground.
 */
package com.component.zirconia.activities;

import com.selvitia.wrapper.activity.DeviceListActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.event.CloseActivityEvent;
import com.component.zirconia.event.ShowSettingsEvent;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.models.WiFiStatus;
import com.component.zirconia.presenter.WiFiDeviceInfoPresenter;
import com.component.zirconia.utils.Constants;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.dialogs.ProgressDialogFragment;
import com.selvitia.utils.utils.WiFiConnectionUtils;

import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Класс отображает информацию о выбраном устройстве (profile).
 */
@RequiresPresenter(WiFiDeviceInfoPresenter.class)
public class WiFiDeviceInfoActivity extends BaseActivity<WiFiDeviceInfoPresenter> {

    /**
     * These six views are filled by ButterKnife.bind in onCreate through the generated
     * WiFiDeviceInfoActivity_ViewBinding, so they are null before that call.
     */
    @BindView(R.id.device_name)
    protected TextView mDeviceName;

    @BindView(R.id.network_name)
    protected TextView mNetworkName;

    @BindView(R.id.ip_address)
    protected TextView mIPAddress;

    @BindView(R.id.signal_strength)
    protected TextView mSignalStrength;

    @BindView(R.id.image_item)
    protected ImageView mImageItem;

    @BindView(R.id.signal_strength_image)
    protected ImageView mSignalStrengthIcon;

    //диалог прогресса загрузки данных
    private DialogFragment mProgressDialog;
    //текущий режим WiFi
    private int wifiMode;

    public WiFiDeviceInfoActivity() {
        super(R.layout.wifi_device_info_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding has to happen before fillDeviceData or updateMode touch the views.
        ButterKnife.bind(this);

        // header and mToolbar are inherited from BaseActivity; the header is hidden and the
        // toolbar carries the title on this screen.
        header.setVisibility(View.GONE);
        mToolbar.setTitle(getString(R.string.TxtConnectedDevice));
        mToolbar.setTitleTextColor(Color.WHITE);

        setupSettings();

        //берем данные,  соответствущие последнему выбранному контроллеру
        String deviceId = SvaraDatabaseStorage.getInstance(this).getActiveDeviceId();
        // Cached so onCreateOptionsMenu can decide whether to show the AP item before any fresh
        // mode arrives; updateMode may replace it later.
        wifiMode = SvaraDatabaseStorage.getInstance(this).getWifiMode(deviceId);

        // отображаем диалог прогресса
        mProgressDialog = new ProgressDialogFragment();
        // The dialog stays up until fillDeviceData dismisses it.
        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");

        getPresenter().getWifiConfig();
    }

    @Override
    protected void onResume() {
        // The check avoids registering twice, since EventBus throws if a subscriber that is
        // already registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // очищаем шину событий
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to SettingsActivity and finishes this screen, rather than returning to
        // whatever screen came before.
        startActivity(new Intent(WiFiDeviceInfoActivity.this, SettingsActivity.class));
        finish();
    }

    /**
     * When the mode differs from the cached one, the menu is rebuilt. For example, a cached AP
     * with a reported STATION gives a visible AP menu item and the router icon. An unknown mode is
     * still cached but leaves the icon unchanged.
     */
    public void updateMode(int mode){
        //update menu
        if(wifiMode != mode){
            wifiMode = mode;
            invalidateOptionsMenu();
        }

        switch (wifiMode) {
            case Constants.WIFI_MODE_AP:
                mImageItem.setImageResource(R.drawable.ic_zirconia_access_point);
                break;
            case Constants.WIFI_MODE_STATION:
                mImageItem.setImageResource(R.drawable.ic_zirconia_router);
                break;
            default:
                break;
        }

    }

    /**
     * Функция отображает данные по выбраному устройству.
     */
    public void fillDeviceData(DeviceItem deviceItem) {
        //закрываем диалог прогресса
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // Only the IP address comes from the presenter's status. The SSID and signal level are
        // read from the phone's current WiFi connection, and only the name is taken from
        // deviceItem.
        WiFiStatus wifiStatus = getPresenter().getWiFiStatus();

        // заносим значение для device name
        setDeviceName(deviceItem.getDeviceName());
        // заносим значение для SSID
        setNetworkName(WiFiConnectionUtils.getSSID(this));
        // заносим значение для IP Address
        setIPAddress(wifiStatus.getIpAddress());
        // заносим значение радио сигнала
        setSignalStrengthValue(WiFiConnectionUtils.getRSSIValue(this));
    }

    /**
     * Устанавливает для контрола mDeviceName заданое значение
     */
    private void setDeviceName(String deviceName) {
        // Each label is shown as "label: value", using the label from string resources and the
        // default locale.
        mDeviceName.setText(String.format(Locale.getDefault(), "%s: %s", getResources().getString(R.string.TextDevicename), deviceName));
    }

    /**
     * Устанавливает для контрола mNetworkName заданое значение
     */
    private void setNetworkName(String networkName) {
        mNetworkName.setText(String.format(Locale.getDefault(), "%s: %s", getResources().getString(R.string.TxtNetworkName), networkName));
    }

    /**
     * Устанавливает для контрола mIPAddress заданое значение
     */
    private void setIPAddress(String ipAddress) {
        mIPAddress.setText(String.format(Locale.getDefault(), "%s: %s", getResources().getString(R.string.TxtIPAddress), ipAddress));
    }

    /**
     * Устанавливает радио сигнал в виде иконки и в текстовом виде.
     */
    private void setSignalStrengthValue(int signalLevel) {
        mSignalStrength.setText(String.format(Locale.getDefault(), "%s: %s dBm", getResources().getString(R.string.TextRadioStrength), signalLevel));

        // Levels are checked from the top down, so the first match wins. An exact -127 gets the
        // empty icon. For example, -50 gets strength4, -64 gets strength3 (not above -64 but above
        // -65), -70 gets strength2, and -80 gets strength1.
        if (signalLevel == -127) {
            mSignalStrengthIcon.setImageResource(R.drawable.ic_zirconia_signal_strength0);
        }
        else if (signalLevel > -64) {
            mSignalStrengthIcon.setImageResource(R.drawable.ic_zirconia_signal_strength4);
        }
        else if (signalLevel > -65) {
            mSignalStrengthIcon.setImageResource(R.drawable.ic_zirconia_signal_strength3);
        }
        else if (signalLevel > -75) {
            mSignalStrengthIcon.setImageResource(R.drawable.ic_zirconia_signal_strength2);
        }
        else {
            mSignalStrengthIcon.setImageResource(R.drawable.ic_zirconia_signal_strength1);
        }
    }

    /**
     * Открываем меню настроек
     */
    @Subscribe
    public void showDeviceSettings(ShowSettingsEvent event) {
        // Runs only while the activity is registered, which is between onResume and onPause.
        openOptionsMenu();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wifi_device_settings_menu, menu);
        // The AP item is hidden when the device is already in AP mode. The other items stay
        // visible in every mode.
        menu.findItem(R.id.action_ap_configuration).setVisible(wifiMode != Constants.WIFI_MODE_AP);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_ap_configuration) {
            // Настройка AP режима
            Intent intent = new Intent(this, WiFiAPConfigurationActivity.class);
            // This is the same extra key that WiFiConfigurationBaseActivity reads in onCreate to
            // enter switching mode.
            intent.putExtra("WiFiSwitchingMode", true);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.action_home_network_configuration) {
            // Настройка Home Network режима
            Intent intent = new Intent(this, WiFiHomeNetworkConfigurationActivity.class);
            intent.putExtra("WiFiSwitchingMode", true);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.action_reset) {
            // Отображаем диалог, для подтверждения выбранного действия
            showConfirmationDialog();
        }

        // Every item is reported as handled, including ids not matched above.
        return true;
    }

    /**
     * Функция отображает диалог подтверждения выбранного действия
     */
    private void showConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.TxtResetWiFiSettingsDialog);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            // The reset runs only after confirmation, by asking the presenter to turn on AP mode.
            getPresenter().turnOnAPMode();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton returns the buttons only after show(), so styling has to follow dialog.show().
        Button buttonOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button buttonCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        buttonOk.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        buttonOk.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        buttonCancel.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        buttonCancel.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }

    /**
     * Функция вызвается, когда режим соединения был переключен
     */
    public void onModeSwitched() {
        // отключаемся от текущей точки WiFi
        WiFiConnectionUtils.disconnect(this);

        // The phone leaves the current WiFi network first, then the presenter's connection is
        // closed.
        getPresenter().disconnect();

        // отмечаем, что WiFi для текущего устройства не настроен
        SvaraDatabaseStorage.getInstance(this).updateWiFiState(SvaraDatabaseStorage.getInstance(this).getActiveDeviceId(), false);

        // отправляем событие на закрытие всех активностей
        EventBus.getDefault().post(new CloseActivityEvent());

        // переходим к списку устройств
        startActivity(new Intent(getApplicationContext(), DeviceListActivity.class));
        finish();
    }

    /**
     * Функция получает событие конца подключения
     */
    public void onConnectCompleted() {
        finish();
    }

    /**
     * Функция вызывается когда не найдено устройства
     */
    public void deviceNotFound() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.TxtDeviceNotFound);
        // Try Again retries the connection through the presenter, and the screen stays open.
        builder.setPositiveButton(R.string.TxtTryAgain, (dialog, which) -> {
            if (getPresenter() != null) {
                getPresenter().connectToDevice();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            // Cancel leaves this screen and goes to the device list.
            startActivity(new Intent(getApplicationContext(), DeviceListActivity.class));
            finish();
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        Button buttonTryAgain = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button buttonCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        buttonTryAgain.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        buttonTryAgain.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        buttonCancel.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        buttonCancel.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }
}

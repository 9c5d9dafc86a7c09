package com.component.zirconia.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.component.zirconia.R;
import com.component.zirconia.event.WiFiSetupCompleteEvent;
import com.component.zirconia.models.WiFiConfig;
import com.component.zirconia.models.WiFiStatus;
import com.component.zirconia.presenter.WiFiConfigurationBasePresenter;
import com.component.zirconia.utils.Constants;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.dialogs.ProgressDialogFragment;
import com.selvitia.utils.events.DeviceConnectedToSSIDEvent;
import com.selvitia.utils.events.DeviceConnectionErrorEvent;
import com.selvitia.utils.utils.WiFiConnectionUtils;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base class for WiFi configuration activities.
 */
@RequiresPresenter(WiFiConfigurationBasePresenter.class)
public class WiFiConfigurationBaseActivity extends BaseActivity<WiFiConfigurationBasePresenter> {
    /**
     * This request code is matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 1;

    Constants.WiFiMode mWiFiMode;
    protected DialogFragment mProgressDialog = null;
    private String mIPAddress;
    private String mInternalSSID;
    private String mSSID;
    // признак переключения режима WiFi
    private boolean isWiFiSwitchingMode;

    protected WiFiConfigurationBaseActivity(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mWiFiMode is read further down in this method, so a subclass must call setWiFiMode
        // before super.onCreate. While it is still null, onCreate takes the non-AP branch.
        super.onCreate(savedInstanceState);

        mProgressDialog = new ProgressDialogFragment();

        // берем данные, соответствущие последнему выбранному контроллеру
        String deviceId = SvaraDatabaseStorage.getInstance(this).getActiveDeviceId();
        int wifiMode = SvaraDatabaseStorage.getInstance(this).getWifiMode(deviceId);
        boolean isWiFiConfigurred = SvaraDatabaseStorage.getInstance(this).isWiFiConfigurred(deviceId);
        // проверяем признаки режимов из интента
        isWiFiSwitchingMode = getIntent().getBooleanExtra("WiFiSwitchingMode", false);
        getIntent().getBooleanExtra("NewConfigurationMode", false);

        if (WiFiConnectionUtils.isWifiEnabled(this)) {
            // заносим SSID устройства для текущено профиля
            String ssid = SvaraDatabaseStorage.getInstance(this).getSSID(deviceId);
            mInternalSSID = readInternalSSID(deviceId);

            // проверяем, мы в режиме AP или нет
            if (mWiFiMode == Constants.WiFiMode.AP_MODE) {
                // проверка, был ли сконфигурирован WiFi для текущего профиля
                if (isWiFiConfigurred && !isWiFiSwitchingMode) {
                    // если телефон уже подключен к сети устройства, подключаемся к устройству
                    if (WiFiConnectionUtils.isWifiConnectedToSSID(this, ssid)) {
                        // This connects only when the phone is already on the device network.
                        // Otherwise no dialog is shown on this path.
                        getPresenter().connectToWiFi(getApplicationContext());
                    }
                }
                else {
                    // отображаем диалог, что надо переподключить WiFi для устройства
                    showDeviceReconnectDialog();
                }
            }
            else {
                // Outside AP mode, only a switch request from a profile whose stored mode equals
                // STATION_MODE's ordinal changes anything: the screen turns itself to AP mode and
                // asks the user to reconnect.
                if (isWiFiSwitchingMode) {
                    if (wifiMode == Constants.WiFiMode.STATION_MODE.ordinal()) {
                        // устанавливаем рабочий WiFi режим
                        setWiFiMode(Constants.WiFiMode.AP_MODE);
                        // отображаем диалог, что надо переподключить WiFi для устройства
                        showDeviceReconnectDialog();
                    }
                }
            }
        }
        else {
            // отображаем диалог, что надо включить WiFi
            showEnableWiFiDialog();
        }
    }

    @Override
    protected void onStop() {
        // очищаем шину событий
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    protected void setWiFiMode(Constants.WiFiMode wifiMode) {
        mWiFiMode = wifiMode;
    }

    /**
     * Функция включает  AP mode.
     * Отображает диалог прогресса.
     */
    private void initAPMode() {
        // The progress dialog is shown before the presenter call. In this class it is dismissed
        // only in onDeviceConnectionError.
        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");

        if (getPresenter() != null) {
            getPresenter().turnOnAPMode(mInternalSSID, isWiFiSwitchingMode);
        }
    }

    /**
     * Калбек ошибки подключения к устройству.
     * Закрывает диалог соединения и открывает диалог с уведомлением об ошибке соединения.
     */
    @Subscribe
    public void onDeviceConnectionError(DeviceConnectionErrorEvent event) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // The error dialog's only button closes this screen.
        showWiFiErrorDialog();
    }

    /**
     * A stored mode of 1 is the value setIPConfiguration writes for AP mode. In that mode the
     * profile SSID is the device's own network; otherwise the separate internal SSID is used.
     */
    private String readInternalSSID(String deviceId) {
        SvaraDatabaseStorage storage = SvaraDatabaseStorage.getInstance(this);
        return storage.getWifiMode(deviceId) == Constants.WIFI_MODE_AP ? storage.getSSID(deviceId) : storage.getInternalSSID(deviceId);
    }

    /**
     * Отображает диалог с сообщением, что необходимо включить WiFi на устройстве.
     */
    private void showEnableWiFiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.TxtWiFiOff);
        // OK re-checks the radio. If WiFi is still off, the same dialog is shown again, so the
        // user stays here until WiFi is on or Cancel closes the screen.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // закрываем диалог
            dialog.dismiss();

            if (WiFiConnectionUtils.isWifiEnabled(this)) {
                mInternalSSID = readInternalSSID(SvaraDatabaseStorage.getInstance(this).getActiveDeviceId());
                if (mWiFiMode == Constants.WiFiMode.AP_MODE) {
                    // отображаем диалог, что надо переподключить WiFi для устройства
                    showDeviceReconnectDialog();
                }
            }
            else {
                // отображаем диалог, что надо включить WiFi
                showEnableWiFiDialog();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            // закрываем диалог
            dialog.dismiss();
            // закрываем текущий экран
            finish();
        });
        // Not cancelable, so back or an outside touch cannot dismiss it. One of the two buttons
        // must decide.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton returns null until the dialog is shown, so the styling must come after
        // dialog.show().
        Button buttonOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button buttonCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        buttonOk.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        buttonOk.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        buttonCancel.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        buttonCancel.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }

    /**
     * Отображает диалог, что надо переподключить WiFi для устройства.
     */
    private void showDeviceReconnectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.TxtAPConfigurationMsg);
        // OK leads to the permission check, which in AP mode starts the switch to AP.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // закрываем диалог
            dialog.dismiss();
            // проверяем и получаем разрешение для Wi-Fi
            checkWiFiPermission();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            // закрываем диалог
            dialog.dismiss();
            // закрываем текущий экран
            finish();
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        // As above, the buttons exist only after show().
        Button buttonOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button buttonCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        buttonOk.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        buttonOk.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        buttonCancel.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        buttonCancel.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }

    /**
     * Показывает диалог с ошибкой подключения.
     */
    protected void showWiFiErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.TxtWiFiConnectionError);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // закрываем диалог
            dialog.dismiss();
            // закрываем текущий экран
            finish();
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        Button buttonOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        buttonOk.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        buttonOk.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }

    /**
     * Проверяет и получает разрешение для Wi-Fi.
     */
    private void checkWiFiPermission() {
        // ACCESS_FINE_LOCATION must be granted before AP mode is started. If it is missing, the
        // flow continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // запрашиваем разрешение на определение местоположения
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION_LOCATION);
        }
        else {
            // Outside AP mode, an already granted permission starts nothing.
            if (mWiFiMode == Constants.WiFiMode.AP_MODE) {
                initAPMode();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the request is interrupted, hence the length check before
        // reading index 0.
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mWiFiMode == Constants.WiFiMode.AP_MODE) {
                initAPMode();
            }
        }
        else {
            // если разрешение не было получено
            Toast.makeText(this, getString(R.string.TxtPermissionsNotGranted), Toast.LENGTH_SHORT).show();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Калбек соединения с устройством.
     */
    @Subscribe
    public void onDeviceConnected(DeviceConnectedToSSIDEvent event) {
        // During a mode switch, the connection event resumes the switch instead of saving the
        // profile.
        if (isWiFiSwitchingMode) {
            if (getPresenter() != null) {
                getPresenter().resumeModeSwitch();
            }
        }
        else {
            // если IP устройства уже получен, сохраняем конфигурацию
            if (mIPAddress != null) {
                // mIPAddress is null until onWiFiConfigComplete has run, so an earlier connection
                // event saves nothing.
                setIPConfiguration(mIPAddress);
            }
        }
    }

    /**
     * Функуция отображет результат настройки устройства.
     */
    public void onWiFiConfigComplete(WiFiStatus wifiStatus) {
        // получаем настройки WiFI для выбранного устройства
        WiFiConfig wifiConfig = getPresenter().getWiFiConfig();
        // The IP is kept in a field because, when the phone must first join the home network,
        // saving the profile waits for onDeviceConnected.
        mIPAddress = wifiStatus.getIpAddress();
        mSSID = wifiConfig.getSSID();

        // если режим AP и телефон ещё не подключен к сети с заданным SSID
        if (mWiFiMode == Constants.WiFiMode.AP_MODE && !WiFiConnectionUtils.isWifiConnectedToSSID(this, mSSID)) {
            // подключаемся к домашней сети
            WiFiConnectionUtils.connectToSSID(this, mSSID);
        }
        else {
            // This is reached when not in AP mode, or when the phone is already on mSSID, so the
            // profile is saved at once.
            setIPConfiguration(mIPAddress);
        }
    }

    /**
     * Функция устанавливает параметры WiFi соединения для профиля текущего устройства.
     */
    private void setIPConfiguration(String ipAddress) {
        // получаем идентификатор текущего выбранного устройства
        String deviceId = SvaraDatabaseStorage.getInstance(this).getActiveDeviceId();

        // заносим выбранный режим WiFi для текущего профиля
        SvaraDatabaseStorage.getInstance(getApplicationContext()).setWifiMode(deviceId, mWiFiMode == Constants.WiFiMode.AP_MODE ?
                Constants.WIFI_MODE_AP : Constants.WIFI_MODE_STATION);

        // устанавливаем IP адрес назначения для профиля текущего устройства
        SvaraDatabaseStorage.getInstance(getApplicationContext()).setIPAddress(deviceId, ipAddress);

        // указываем, что WiFi для текущего профиля соединение настроено
        SvaraDatabaseStorage.getInstance(getApplicationContext()).updateWiFiState(deviceId, true);

        // устанавливаем SSID домашней сети для текущего профиля
        SvaraDatabaseStorage.getInstance(getApplicationContext()).setSSID(deviceId, mSSID);

        // подключаемся к устройству
        new Handler().postDelayed(() -> {
            // подключаемся к устройству с настроеным WiFi
            getPresenter().connectToWiFi(getApplicationContext());
        }, 500);
    }

    /**
     * Completion is posted on the default EventBus for any registered subscriber.
     */
    public void onSetupCompete() {
        // отправляем событие завершения настройки WiFi
        EventBus.getDefault().post(new WiFiSetupCompleteEvent());
    }

    /**
     * Функция получает ошибку конфигурации
     */
    public void onWiFiConfigurationError() {
        // показываем диалог
        showWiFiErrorDialog();
    }

}

/*
 * Turns zone actions from the zone details screen into device commands and reloads a zone after it
 * is cancelled. EventBus delivers cancel, pause, boost and ventilation-profile events. Each
 * handler writes the zone id, plus any value, into the shared device parameters and then sends an
 * update command that expects no reply; setZoneName and the two cancelVentilationMode methods
 * follow the same pattern when called directly. updateZoneInfo reads a zone row, parses it into
 * the ZoneItem inside a database transaction and asks the view to redraw. Reads go through an
 * overridden sendReadCommand that connects first when needed and ties a connection-lost timer to
 * each request: the timer starts with the read, is disposed on success and is restarted after an
 * error.
 */
package com.component.zirconia.presenter;

import com.component.zirconia.activities.ZoneDetailsActivity;
import com.component.zirconia.event.BoostEvent;
import com.component.zirconia.event.CancelEvent;
import com.component.zirconia.event.PauseEvent;
import com.component.zirconia.event.UpdateVentilationProfileEvent;
import com.component.zirconia.models.ZoneItem;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.component.zirconia.utils.ZoneInfoHelper;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ZoneDetailsPresenter extends ZirconiaBasePresenter<ZoneDetailsActivity> {

    /**
     * Failures of the update commands produce no visible change: the view is fetched and nothing
     * is done with it.
     */
    protected Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable error) {
            getView();
        }
    };

    @Override
    @Subscribe
    public void onTakeView(ZoneDetailsActivity view) {
        super.onTakeView(view);
        this.activeView = view;
    }

    @Subscribe
    public void onEvent(CancelEvent event) {
        // ZONE_ID lives on the single shared device, so each handler sets it again right before
        // its command instead of relying on a value left by an earlier call.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ZONE_ID.getName(),
                event.getZoneId());

        sendUpdateCommand(
                "cancel_active",
                this.onError);
    }

    @Subscribe
    public void onEvent(PauseEvent event) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ZONE_ID.getName(),
                event.getZoneId());

        sendUpdateCommand(
                "pause_active",
                this.onError);
    }

    @Subscribe
    public void onEvent(BoostEvent event) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ZONE_ID.getName(),
                event.getZoneId());

        sendUpdateCommand(
                "boost_active",
                this.onError);
    }

    @Subscribe
    public void onEvent(UpdateVentilationProfileEvent event) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ZONE_ID.getName(),
                event.getZoneId());
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.VENTILATION_PROFILE.getName(),
                event.getVentilationProfile());

        sendUpdateCommand(
                "ventilation_profile",
                this.onError);
    }

    public void setZoneName(int zoneId, String zoneName) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ZONE_ID.getName(),
                zoneId);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ZONE_NAME.getName(),
                zoneName);
        sendUpdateCommand(
                "zone_name",
                this.onError);
    }

    public void cancelVentilationMode() {
        // Unlike the zone variant below, no ZONE_ID is written before global_cancel, so whatever
        // value an earlier call left stays on the device.
        sendUpdateCommand(
                "global_cancel",
                this.onError);

    }

    public void cancelVentilationMode(final ZoneItem zoneItem, int rowId) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ZONE_ID.getName(),
                zoneItem.getZoneId());
        // The response variant is used so the zone is re-read only after the device has answered
        // the cancel; if the view is gone by then, nothing is reloaded.
        sendUpdateCommandWithResponse(
                "zone_cancel",
                aVoid -> {
                    if (getView() != null) {
                        updateZoneInfo(zoneItem, rowId);
                    }
                },
                this.onError);
    }

    public void updateZoneInfo(final ZoneItem zoneItem, int rowId) {
        // The zone's row is its zone id: the list position skips the rows without devices, the
        // system row 0 among them.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ROW_ID.getName(),
                zoneItem.getZoneId());
        sendReadCommand("zone_information",
                data -> {
                    if (getView() != null) {
                        // The response is parsed inside an open transaction; if getZoneInfo throws,
                        // closeTransaction is not reached.
                        ZirconiaDatabaseStorage.getInstance(getView()).openTransaction();
                        ZoneInfoHelper.getZoneInfo(zoneItem, data);
                        ZirconiaDatabaseStorage.getInstance(getView()).closeTransaction();
                        // initZoneView is called after closeTransaction, once the item holds the
                        // parsed values.
                        getView().initZoneView();
                    }
                }, this.onError);
    }

    @Override
    protected void sendReadCommand(
            final String command,
            final Action1<byte[]> action,
            final Action1<Throwable> errorAction) {
        ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        // With no device, nothing is sent and neither callback ever runs.
        if (device != null) {
            // The connection-lost timer starts before any connect or read, so a hang at either
            // stage leaves it running.
            startConnectionLostDisposableTimer();
            if (!device.isConnected()) {
                // When the device is disconnected, the read is chained inside the connect success.
                // A connect failure goes to the empty handler, so neither action nor errorAction
                // runs and the timer started above is left running.
                device.connect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                empty -> {
                                    device.readParam(command)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(
                                                    wrapSuccessAction(action),
                                                    wrapErrorAction(errorAction));
                                },
                                error -> {
                                }
                        );
            } else {
                device.readParam(command)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(wrapSuccessAction(action), wrapErrorAction(errorAction));
            }
        }
    }

    /**
     * Disposes the connection-lost timer before handing the result on, so the caller's action runs
     * with no timer pending.
     */
    private <T> Action1<T> wrapSuccessAction(Action1<T> action) {
        return t -> {
            disposeConnectionLostDisposable();
            action.call(t);
        };
    }

    /**
     * Runs the caller's error action first, then restarts the connection-lost timer.
     */
    private Action1<Throwable> wrapErrorAction(Action1<Throwable> action) {
        return throwable -> {
            action.call(throwable);
            startConnectionLostDisposableTimer();
        };
    }
}

package com.component.kinetic.api;

import com.component.kinetic.magnasdk.MagnaDetector;
import com.component.kinetic.magnasdk.MagnaDetectorDelegate;
import com.component.kinetic.magnasdk.MagnaDevice;
import com.component.kinetic.magnasdk.MagnaDeviceDelegate;
import com.component.kinetic.magnasdk.MagnaEnum;

/**
 * A user of the SDK registered with MagnaSdkAdapter. While the adapter is bound the client holds
 * the shared device and detector and observes both; every callback does nothing unless overridden.
 */
public abstract class MagnaSdkClient implements MagnaDetectorDelegate, MagnaDeviceDelegate {
    private MagnaDevice magnaDevice;
    private MagnaDetector magnaDetector;

    /**
     * The device and detector are set.
     */
    abstract void onConnected();

    /**
     * The adapter was unbound while this client was registered.
     */
    void onDisconnected() {
    }

    void setMagnaDevice(MagnaDevice magnaDevice) {
        this.magnaDevice = magnaDevice;
    }

    MagnaDevice getMagnaDevice() {
        return magnaDevice;
    }

    void setMagnaDetector(MagnaDetector magnaDetector) {
        this.magnaDetector = magnaDetector;
    }

    MagnaDetector getMagnaDetector() {
        return magnaDetector;
    }

    @Override
    public void magnaDevicesDidChange() {
    }

    @Override
    public void magnaDetectorError(String error) {
    }

    @Override
    public void magnaDidError(String error) {
    }

    @Override
    public void magnaDidConnectToHost(String host) {
    }

    @Override
    public void magnaDidChangeState(MagnaEnum.SocketState state) {
    }

    @Override
    public void magnaDidReceiveData(byte[] data, int len) {
    }

    @Override
    public void magnaDidReceiveDeliveryReceipt(int receiptId) {
    }

    @Override
    public void magnaDidSynchronizeTimestamp() {
    }

    @Override
    public void magnaTickTimer() {
    }

    @Override
    public void magnaDidVarsChange() {
    }

    @Override
    public void magnaDidVarsChangeEE() {
    }

    @Override
    public abstract void magnaUpdateBoostDisplay();
}

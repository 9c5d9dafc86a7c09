package com.component.kinetic.event;

/**
 * Text read from a QR or bar code by the camera.
 */
public class ScannedCodeEvent {

    private final String mScannedCode;

    public ScannedCodeEvent(String scannedCode) {
        this.mScannedCode = scannedCode;
    }

    public String getScannedCode() {
        return mScannedCode;
    }
}

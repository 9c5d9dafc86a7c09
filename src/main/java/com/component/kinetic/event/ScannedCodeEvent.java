package com.component.kinetic.event;

/**
 * Text of a QR or bar code the camera read.
 */
public class ScannedCodeEvent {
    private final String scannedCode;

    public ScannedCodeEvent(String scannedCode) {
        this.scannedCode = scannedCode;
    }

    public String getScannedCode() {
        return scannedCode;
    }
}

package com.component.svara.events;

/**
 * Serial number read by the camera.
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

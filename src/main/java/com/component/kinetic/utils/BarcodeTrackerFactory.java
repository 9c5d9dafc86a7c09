package com.component.kinetic.utils;

import com.component.kinetic.event.ScannedCodeEvent;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import org.greenrobot.eventbus.EventBus;

/**
 * One tracker per barcode the detector follows; each posts the code's text once, when first seen.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new Tracker<Barcode>() {
            @Override
            public void onNewItem(int id, Barcode item) {
                EventBus.getDefault().post(new ScannedCodeEvent(item.rawValue));
            }
        };
    }
}

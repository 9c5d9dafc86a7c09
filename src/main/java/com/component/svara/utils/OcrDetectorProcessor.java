/*
 * Receives the text blocks found by the vision detector, reduces each one to a candidate code and
 * posts a ScannedCodeEvent on the default EventBus when that code is all digits. Each block in a
 * detection pass is handled separately, so one frame can post several events. The latest reduced
 * text is kept in mResult until release sets it to null.
 */
package com.component.svara.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.component.svara.events.ScannedCodeEvent;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.selvitia.utils.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class OcrDetectorProcessor implements Detector.Processor<TextBlock> {
	private static final String TAG = LogUtils.makeLogTag(OcrDetectorProcessor.class);
	private static final int RECOGNIZED_DIGITS_DIFF_ERROR = 2;

	private String mResult = "";

	@Override
	public void receiveDetections(Detector.Detections<TextBlock> detections) {
		final SparseArray<TextBlock> items = detections.getDetectedItems();

		for (int i = 0; i < items.size(); i++) {
			final TextBlock textBlock = items.valueAt(i);

			if (textBlock != null && textBlock.getValue() != null) {
				processDetectedText(textBlock.getValue());
			}
		}
	}

	private void processDetectedText(final String detectedText) {
		LogUtils.LOGI(TAG, "Text detected! " + detectedText);
		// Drop the first run of letters, keep a purely numeric code of 6 to 9 digits
		mResult = detectedText.replaceFirst("[A-Za-z]+","").trim();

		// For example, "ID 12345678" loses "ID" and the space, leaving 8 digits, which are posted.
		// "AB12CD34" keeps "CD" because only the first run of letters is removed, so it is
		// dropped.
		if (TextUtils.isDigitsOnly(mResult)) {
			if (mResult.length() >= 6 &&
							mResult.length() < 10) {
				EventBus.getDefault().post(new ScannedCodeEvent(mResult));
			}
		}
	}

	@Override
	public void release() {
		mResult = null;
	}
}

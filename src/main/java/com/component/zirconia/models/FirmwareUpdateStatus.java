package com.component.zirconia.models;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The answer to a firmware status read: [0] state (Constants.STATE_*), [1] last error code
 * (10 incorrect index, 12 incorrect CRC), [2..6) current block index, [6..10) expected block
 * index as a byte offset into the body, both little-endian. A short answer reads as zeros.
 */
public class FirmwareUpdateStatus {
    private final int mCurrentState;
    private final int mLastErrorCode;
    private final int mCurrentBlockIndex;
    private final int mExpectedBlockIndex;

    public FirmwareUpdateStatus(byte[] readFwStatusPayload) {
        ByteBuffer buffer = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
        if (readFwStatusPayload != null) {
            buffer.put(readFwStatusPayload, 0, Math.min(10, readFwStatusPayload.length));
        }
        mCurrentState = buffer.get(0) & 0xFF;
        mLastErrorCode = buffer.get(1) & 0xFF;
        mCurrentBlockIndex = buffer.getInt(2);
        mExpectedBlockIndex = buffer.getInt(6);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getLastErrorCode() {
        return mLastErrorCode;
    }

    public int getCurrentBlockIndex() {
        return mCurrentBlockIndex;
    }

    public int getExpectedBlockIndex() {
        return mExpectedBlockIndex;
    }
}

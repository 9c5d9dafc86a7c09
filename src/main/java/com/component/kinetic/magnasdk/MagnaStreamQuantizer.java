package com.component.kinetic.magnasdk;

import java.util.Arrays;

/**
 * Buffer up chunks of streamed data into complete json messages. Messages are terminated by "\0".
 * Finished messages are pushed to the given MagnaIO.
 * Call reset() when starting a new stream.
 */

public class MagnaStreamQuantizer {
    // AntiDoS: Maximum length allowed for a single message
    private static final int MAX_MSG_LEN = 512 * 1024;

    private byte[] buffer_;
    private int len_;

    MagnaStreamQuantizer() {
        buffer_ = new byte[2048];
        len_ = 0;
    }

    void reset() {
        len_ = 0;
    }

    // Append 'data' to the internal buffer. Some of these bytes may be passed to 'io' in an onJsonMessage call.
    // return false if parsing failed and the caller should stop.
    boolean pushData(final MagnaIO io, byte[] data, int start, int inlen) {
        int ptr = start;
        int end = start + inlen;

        while (ptr < end) {
            int first_zero_byte = ptr;
            while (first_zero_byte < end && data[first_zero_byte] != 0) {
                ++first_zero_byte;
            }

            // Refuses once buffered bytes plus this segment would reach 512 KiB, e.g. 524000
            // buffered plus 288 new. The partial message stays buffered.
            if (len_ + first_zero_byte - ptr >= MAX_MSG_LEN) {
                return false;
            }
            if (first_zero_byte - ptr > buffer_.length - len_) {
                // Grows to double the buffered length or an exact fit, whichever is larger: 2000
                // buffered in 2048 with 100 incoming becomes 4000.
                int resize_len = len_ * 2;
                if (resize_len < len_ + (first_zero_byte - ptr)) {
                    resize_len = len_ + (first_zero_byte - ptr);
                }
                buffer_ = Arrays.copyOf(buffer_, resize_len);
            }

            // Copy the message bytes to the internal buffer
            while (ptr < first_zero_byte) {
                buffer_[len_++] = data[ptr++];
            }

            if (first_zero_byte < end) {
                // first_zero_byte points to the terminating zero byte which we'll skip
                ++ptr;

                // Pass off message to caller
                // buffer_ contains a message json payload
                if (len_ > 0) {
                    // buffer_ is overwritten by later data, so io must copy anything it keeps. On
                    // refusal, the rest of data is not processed.
                    if (!io.onJsonMessage(buffer_, len_)) {
                        len_ = 0;
                        return false;
                    }
                    len_ = 0;
                }
            }
            // else: message not terminated yet, the rest stays buffered
        }

        // All of the data passed in was consumed. buffer_ may still hold an unterminated message.
        return true;
    }
}

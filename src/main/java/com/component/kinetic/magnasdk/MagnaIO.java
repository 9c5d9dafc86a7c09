package com.component.kinetic.magnasdk;

/**
 * Receives each whole message MagnaStreamQuantizer cuts from the stream. buf is reused afterwards;
 * returning false stops the stream.
 */
interface MagnaIO {
    boolean onJsonMessage(byte[] buf, int len);
}

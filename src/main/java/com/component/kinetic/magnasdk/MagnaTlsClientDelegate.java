package com.component.kinetic.magnasdk;

/**
 * Marks the owner of a MagnaTlsClient.
 */
interface MagnaTlsClientDelegate {
}

package com.selvitia.utils.listeners;

/**
 * Hands a text (for example a name typed in a dialog) back to the screen that asked for it.
 */
public interface GenericCallbackWithString {
    void callback(String text);
}

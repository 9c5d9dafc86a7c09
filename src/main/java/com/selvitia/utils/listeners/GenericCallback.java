/*
 * A callback taking no argument and returning nothing, for plain notifications.
 */
package com.selvitia.utils.listeners;

public interface GenericCallback {
    void callback();
}

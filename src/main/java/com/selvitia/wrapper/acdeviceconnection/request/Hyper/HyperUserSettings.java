/*
 * Holds no state; its only member is an empty no-argument constructor.
 */
package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

public class HyperUserSettings {

    public HyperUserSettings() {

    }

}

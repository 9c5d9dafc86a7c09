/*
 * Declares no fields or methods, so nothing here builds or sends a write.
 */
package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

public class HyperFanWrite {
}

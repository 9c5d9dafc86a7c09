package com.component.mev.models;

/**
 * One silent-hours slot: start and end in seconds after midnight, days as a mask
 * (bit 0 = Monday ... bit 6 = Sunday). The screens' name for the extract unit's silent-hours row.
 */
public class MevSilentHours extends com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.MevSilentHours {
}

package com.selvitia.module.business.enums;

/**
 * Stored by ordinal: keep the order.
 */
public enum UserType {
    END_USER,
    COMMISSIONER
}

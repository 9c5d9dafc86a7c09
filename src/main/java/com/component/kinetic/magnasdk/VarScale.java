package com.component.kinetic.magnasdk;

/**
 * From the raw value the unit sends to the value shown, and back.
 */
public interface VarScale {
    double apply(double raw);

    double inverse(double scaled);
}

package com.component.kinetic.magnasdk;

/**
 * A change of units applied after the scale, with the units it gives.
 */
public interface VarUnitConversion {
    double apply(double value);

    double inverse(double value);

    String derivedPostfix();

    String derivedUnits();
}

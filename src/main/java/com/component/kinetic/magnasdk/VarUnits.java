package com.component.kinetic.magnasdk;

/**
 * The units of a variable as the unit names them ("%", "l/s", ...). The postfix is what
 * MagnaVar.toString() appends to a value.
 */
public class VarUnits {
    private final String units;

    public VarUnits(String units) {
        this.units = units;
    }

    public String getUnits() {
        return units;
    }

    public String postfix() {
        return " " + units;
    }
}

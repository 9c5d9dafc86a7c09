package com.component.kinetic.magnasdk;

/**
 * Text of a variable's value, used by MagnaVar.toString() in place of the plain number.
 */
public interface VarFormat {
    String format(MagnaVar var);
}

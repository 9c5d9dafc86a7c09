/*
 * A one-method callback that takes a value and returns nothing.
 */
package com.component.kinetic.function;

public interface Consumer<T> {
    void accept(T t);
}

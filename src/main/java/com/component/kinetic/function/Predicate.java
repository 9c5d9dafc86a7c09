/*
 * A one-method test that takes a value and returns a boolean.
 */
package com.component.kinetic.function;

public interface Predicate<T> {
    boolean test(T t);
}

package com.selvitia.utils.listeners;

/**
 * Turns a value of type P into a value of type R. The result type comes first.
 */
public interface Function<R, P> {
    R apply(P value);
}

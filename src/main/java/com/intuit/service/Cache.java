package com.intuit.service;

/**
 * The in-memory value of one IntuitService; it starts empty (null).
 *
 * @param <T> the type of the value held
 */
public class Cache<T> {

    private volatile T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

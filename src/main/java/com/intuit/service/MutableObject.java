package com.intuit.service;

/**
 * A value holder that anonymous callbacks can update, since the local they capture is final.
 * It prints as its value.
 *
 * @param <T> the type of the value held
 */
public class MutableObject<T> {

    private volatile T value;

    public MutableObject(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

/*
 * Hands out the MintDB to use through getInstance, leaving the concrete subclass and its lifetime
 * to each implementation.
 */
package com.lorlemex.data.db;

public interface MintDBFactory {
    MintDB getInstance();
}

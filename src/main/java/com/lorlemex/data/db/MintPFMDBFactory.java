/*
 * Lets callers reach the shared MintPFMDB database through the MintDBFactory interface.
 */
package com.lorlemex.data.db;

public class MintPFMDBFactory implements MintDBFactory {

    public MintPFMDBFactory() {
    }

    public static MintDBFactory createInstance() {
        return new MintPFMDBFactory();
    }

    @Override
    public MintDB getInstance() {
        return MintPFMDB.getInstance();
    }
}

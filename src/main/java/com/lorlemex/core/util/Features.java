package com.lorlemex.core.util;

/**
 * I am a container for feature IDs so as to not litter the actual features list with a bunch of
 * constants.
 */
public interface Features {

    /**
     * Feature ids, listed out of numeric order; each value must stay unique.
     */
    public static final int SPLIT_MAN_TXN = 0x3;
    public static final int SPLIT_TXN_BY_PERCENT = 0x4;
    public static final int BLANK_PAYEE = 0x5;
	public static final int BUSINESS_TOGGLE = 0x6;	
	public static final int AB_TESTS = 0x2;	

	public static final int BUSINESS_CATEGORIES = 0x1;
}

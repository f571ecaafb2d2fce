package com.lorlemex.data.util;

/**
 * Add constants for the data layer here.
 *
 */
public class DataConstants {
}

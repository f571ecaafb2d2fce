/*
 * Enumerates the aggregation flows any, create and refresh.
 */
package com.lorlemex.appServices.models;

public enum  AggregationFlow {
    any, create, refresh
}

/*
 * Callback pair through which Request delivers a parsed result or a failure.
 */
package com.intuit.service;

public interface ServiceCaller<Data>
{
    void success(Data data);
    void failure(Exception exception);
}

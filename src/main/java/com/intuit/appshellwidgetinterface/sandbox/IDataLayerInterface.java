package com.intuit.appshellwidgetinterface.sandbox;

/**
 * The data layer that a data layer delegate hands out; its implementations carry their own
 * query and cache API.
 */
public interface IDataLayerInterface {
}

/*
 * Empty model type; as shown it carries no data or behaviour.
 */
package com.lorlemex.data.service.configuration.model;

public class Extension {
}

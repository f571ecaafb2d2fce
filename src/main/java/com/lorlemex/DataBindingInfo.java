/*
 * Empty public class; it declares no fields, constructors or methods.
 */
package com.lorlemex;

public class DataBindingInfo {
}

/*
 * Open Exception base, extended by ABTestingAssignmentException, that takes a message and an
 * optional cause.
 */
package com.intuit.appshellwidgetinterface.abtestdelegate

open class ABTestingException : Exception
{
    constructor(msg: String, exception: Throwable) : super(msg, exception)
    constructor(msg: String) : super(msg)
}

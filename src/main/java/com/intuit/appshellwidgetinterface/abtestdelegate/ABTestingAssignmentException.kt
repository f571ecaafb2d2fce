/*
 * Subtype of ABTestingException whose constructors pass the message and optional cause straight
 * through.
 */
package com.intuit.appshellwidgetinterface.abtestdelegate

class ABTestingAssignmentException : ABTestingException {
    constructor(msg: String, exception: Throwable) : super(msg, exception)
    constructor(msg: String) : super(msg)
}

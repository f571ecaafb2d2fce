/*
 * Pairs a namespace with an action name; only the action can be reassigned from outside.
 */
package com.intuit.intuitappshelllib.extensionaction

class ActionsHandled(nameSpace: String, action: String) {
    var nameSpace = nameSpace
         private set
    var action = action
}

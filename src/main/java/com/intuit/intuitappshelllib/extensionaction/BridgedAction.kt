/*
 * Holds a namespaced action with its data map; the namespace cannot be reassigned outside.
 */
package com.intuit.intuitappshelllib.extensionaction

class BridgedAction (nameSpace: String, action: String, data: Map<String, Any>) {
    var nameSpace = nameSpace
        private set
    var action = action
    var data = data
}

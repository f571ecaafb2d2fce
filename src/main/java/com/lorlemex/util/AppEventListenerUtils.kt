/*
 * Removes the first listener with the same tag, then appends the new one; a null list is left
 * unchanged.
 */
package com.lorlemex.util

object AppEventListenerUtils {

   @JvmStatic
   @JvmName("addNewListener")
   fun ArrayList<AppEventListener>?.addNewListener(listener: AppEventListener) {
       this?.find {
           it.tag==listener.tag
       }?.also {
           this?.remove(it)
       }
       this?.add(listener)
   }
}

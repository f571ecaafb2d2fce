/*
 * Wraps one optional ConsentFormAsset; as a plain class it compares by reference.
 */
package com.intuit.beyond.library.mortgage.objects.assets

class ConsentFormWrapper (var asset: ConsentFormAsset? = null)

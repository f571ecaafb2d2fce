/*
 * Contract for a widget that exposes a nullable map of named properties.
 */
package com.lorlemex.core.idx.presentation

import java.util.HashMap

interface IDXWidget {

    fun getProperties(): HashMap<String, Any>?
}

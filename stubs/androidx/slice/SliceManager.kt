// Stand-in for androidx.slice.SliceManager (androidx slice-core, not served): keeps the slice URIs each
// package was allowed to read.
package androidx.slice

import android.content.Context
import android.net.Uri

class SliceManager private constructor() {
    private val grants = mutableMapOf<String, MutableSet<Uri>>()

    @Synchronized
    fun grantSlicePermission(toPackage: String, uri: Uri) {
        grants.getOrPut(toPackage) { mutableSetOf() }.add(uri)
    }

    companion object {
        private val instance = SliceManager()

        @JvmStatic
        fun getInstance(context: Context): SliceManager = instance
    }
}

// Stand-in for androidx.slice.SliceProvider (androidx slice-core, not served): a content provider that
// builds slices by URI through onBindSlice. No slice host is served, so bindSlice is the way in; the
// content-provider table operations have no table to work on.
package androidx.slice

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

abstract class SliceProvider : ContentProvider() {

    abstract fun onCreateSliceProvider(): Boolean

    abstract fun onBindSlice(sliceUri: Uri): Slice?

    fun bindSlice(sliceUri: Uri): Slice? = onBindSlice(sliceUri)

    final override fun onCreate(): Boolean = onCreateSliceProvider()

    final override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                             selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    final override fun getType(uri: Uri): String = "vnd.android.slice"

    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    final override fun update(uri: Uri, values: ContentValues?, selection: String?,
                              selectionArgs: Array<out String>?): Int = 0
}

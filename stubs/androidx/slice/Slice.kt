// Stand-in for androidx.slice.Slice (androidx slice-core, not served): the content a SliceProvider binds for
// a URI: its rows (header, rows, grid rows of cells), time to live and error flag, kept as plain data.
package androidx.slice

import android.net.Uri
import androidx.slice.builders.SliceAction

class Slice internal constructor(
    val uri: Uri,
    val ttlMillis: Long,
    val isError: Boolean,
    val items: List<Item>
) {
    sealed class Item {
        data class Header(val title: CharSequence?, val primaryAction: SliceAction?) : Item()
        data class Row(
            val title: CharSequence?,
            val titleLoading: Boolean,
            val subtitle: CharSequence?,
            val subtitleLoading: Boolean,
            val primaryAction: SliceAction?
        ) : Item()
        data class GridRow(val cells: List<List<Pair<CharSequence, Boolean>>>) : Item()
    }
}

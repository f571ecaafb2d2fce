// Stand-in for androidx.slice.builders.ListBuilder and its header, row, grid row and cell builders
// (androidx slice-builders, not served): collects the items of a list slice and builds the Slice.
package androidx.slice.builders

import android.content.Context
import android.net.Uri
import androidx.slice.Slice

/**
 * Unlike the library, build makes no real slice: it copies the collected items, in call order,
 * into a plain Slice holding the ttl as given.
 */
open class ListBuilder(private val context: Context, private val uri: Uri, private val ttl: Long) {
    private val items = mutableListOf<Slice.Item>()
    private var isError = false

    fun setIsError(isError: Boolean): ListBuilder {
        this.isError = isError
        return this
    }

    fun setHeader(builder: HeaderBuilder): ListBuilder {
        items.add(Slice.Item.Header(builder.title, builder.primaryAction))
        return this
    }

    fun addRow(builder: RowBuilder): ListBuilder {
        items.add(Slice.Item.Row(builder.title, builder.titleLoading, builder.subtitle, builder.subtitleLoading,
            builder.primaryAction))
        return this
    }

    fun addGridRow(builder: GridRowBuilder): ListBuilder {
        items.add(Slice.Item.GridRow(builder.cells.map { it.texts.toList() }))
        return this
    }

    fun build(): Slice = Slice(uri, ttl, isError, items.toList())

    /**
     * Unlike the library's setters, these properties and RowBuilder's primaryAction return nothing
     * rather than the builder, so they cannot be chained.
     */
    open class HeaderBuilder {
        var title: CharSequence? = null
        var primaryAction: SliceAction? = null
    }

    open class RowBuilder {
        internal var title: CharSequence? = null
        internal var titleLoading = false
        internal var subtitle: CharSequence? = null
        internal var subtitleLoading = false
        var primaryAction: SliceAction? = null

        @JvmOverloads
        fun setTitle(title: CharSequence, isLoading: Boolean = false): RowBuilder {
            this.title = title
            titleLoading = isLoading
            return this
        }

        @JvmOverloads
        fun setSubtitle(subtitle: CharSequence, isLoading: Boolean = false): RowBuilder {
            this.subtitle = subtitle
            subtitleLoading = isLoading
            return this
        }
    }

    open class GridRowBuilder {
        internal val cells = mutableListOf<CellBuilder>()

        fun addCell(builder: CellBuilder): GridRowBuilder {
            cells.add(builder)
            return this
        }
    }

    open class CellBuilder {
        // Each text with whether it is the cell's title.
        internal val texts = mutableListOf<Pair<CharSequence, Boolean>>()

        fun addTitleText(text: CharSequence): CellBuilder {
            texts.add(text to true)
            return this
        }

        fun addText(text: CharSequence): CellBuilder {
            texts.add(text to false)
            return this
        }
    }

    companion object {
        const val INFINITY = -1L
        const val ICON_IMAGE = 0
        const val SMALL_IMAGE = 1
        const val LARGE_IMAGE = 2
    }
}

// Stand-in for the Kotlin builders of androidx slice-builders-ktx (not served): ListBuilderDsl with header,
// row, gridRow and cell blocks.
package androidx.slice.builders

import android.content.Context
import android.net.Uri

class ListBuilderDsl(context: Context, uri: Uri, ttl: Long) : ListBuilder(context, uri, ttl)

class HeaderBuilderDsl : ListBuilder.HeaderBuilder()

class RowBuilderDsl : ListBuilder.RowBuilder()

class GridRowBuilderDsl : ListBuilder.GridRowBuilder()

class CellBuilderDsl : ListBuilder.CellBuilder()

/**
 * In this stub these return Unit, while the library's versions return the builder that setHeader,
 * addRow, addGridRow or addCell gives back.
 */
inline fun ListBuilderDsl.header(buildHeader: HeaderBuilderDsl.() -> Unit) {
    setHeader(HeaderBuilderDsl().apply(buildHeader))
}

inline fun ListBuilderDsl.row(buildRow: RowBuilderDsl.() -> Unit) {
    addRow(RowBuilderDsl().apply(buildRow))
}

inline fun ListBuilderDsl.gridRow(buildGrid: GridRowBuilderDsl.() -> Unit) {
    addGridRow(GridRowBuilderDsl().apply(buildGrid))
}

inline fun GridRowBuilderDsl.cell(buildCell: CellBuilderDsl.() -> Unit) {
    addCell(CellBuilderDsl().apply(buildCell))
}

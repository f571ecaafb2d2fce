/*
 * Chooses the IConvertor that matches a story type string. Each call builds a new convertor that
 * shares the injected Context, so no convertor state carries over between calls. An unknown type
 * returns null, so callers must handle having no convertor.
 */
package com.lorlemex.stories.common.domain.usecase.convertors

import android.content.Context
import com.lorlemex.stories.common.domain.usecase.convertors.convertor.DottedVerticalGraphConvertor
import com.lorlemex.stories.common.domain.usecase.convertors.convertor.LandingL2Convertor
import com.lorlemex.stories.common.domain.usecase.convertors.convertor.ListOfItemsSnapConvertor
import com.lorlemex.stories.common.domain.usecase.convertors.convertor.Mint3DGraphConvertor
import com.lorlemex.stories.common.domain.usecase.convertors.convertor.TicketPodiumConvertor
import com.lorlemex.stories.common.domain.usecase.convertors.convertor.Top3ListItemConvertor
import javax.inject.Inject

class ConvertorSelector @Inject constructor(val context: Context) {
    fun getRequiredConvertorFromModel(storyType: String): IConvertor? {
        // Matching is exact and case-sensitive, so "List_View" or a type with extra spaces gives
        // null.
        return when (storyType) {
            "list_view" -> ListOfItemsSnapConvertor(context)
            "snap_top_3_list" -> Top3ListItemConvertor(context)
            "snap_3d_graph_snap" -> Mint3DGraphConvertor(context)
            "ticket_podium" -> TicketPodiumConvertor(context)
            "spending_snap" -> DottedVerticalGraphConvertor(context)
            "landing_v2" -> LandingL2Convertor(context)
            else -> null
        }
    }
}

/*
 * Maps each card's type string, and the adapter's integer view type, to one enum entry, with None
 * as the fallback.
 */
package com.intuit.summary.presentation.view.enum_

enum class SummaryTypes(val id: Int, val type: String) {
    CenteredImageWithTextOverlay(0, "centered-image-with-centered-text-overlay"),
    CenteredImageWithCenteredImageOverlay(1, "centered-image-with-centered-image-overlay"),
    CenteredImage(2, "centered-image"),
    LargeCenteredImage(3, "large-centered-image"),
    BarChart(4, "bar-chart"),
    Graph(5, "graph"),
    DualBarsInc(6, "dual-bars-inc"),
    DualBarsDec(7, "dual-bars-dec"),
    DottedGraphInc(8, "dotted-graph-inc"),
    DottedGraphDec(9, "dotted-graph-dec"),
    BudgetBar(10, "budget-bar"),
    FeedbackCard(11, "feedback-card"),
    None(12, "none");

    companion object {
        /**
         * Every type string and id is distinct, so neither map loses an entry.
         */
        private val map = values().associateBy(SummaryTypes::type)
        private val idMap = values().associateBy(SummaryTypes::id)
        fun get(type: String?) = map[type]
        /**
         * A null or unrecognised string resolves to None, so it yields 12.
         */
        fun getId(type: String?) = (get(type) ?: None).id

        fun getById(id: Int): SummaryTypes? = idMap[id]

        /**
         * Expects an id of an existing entry, since first throws otherwise; true only for the two
         * dotted-graph and two dual-bars entries.
         */
        fun isFullScreen(id: Int) = values().first { it.id == id }.let {
            it == DottedGraphDec || it == DottedGraphInc || it == DualBarsInc || it == DualBarsDec
        }
    }
}

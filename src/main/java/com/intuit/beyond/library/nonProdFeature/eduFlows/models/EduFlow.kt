package com.intuit.beyond.library.nonProdFeature.eduFlows.models

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * A learn-more flow from the marketplace config: the hook shown above the offers of one vertical
 * (and filter, when given), the title of the flow's screen and its pages.
 */
class EduFlow(
    @Expose
    val vertical: String? = null,
    @Expose
    val filter: String? = null,
    @Expose
    val hookText: String? = null,
    @Expose
    val navTitle: String? = null,
    @Expose
    val pages: List<EduFlowPage>? = null
) : Serializable

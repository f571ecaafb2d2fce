package com.intuit.beyond.library.nonProdFeature.eduFlows.models

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * One page of a learn-more flow; bulletsText holds the bullets separated by line breaks, as offer
 * bullets are.
 */
class EduFlowPage(
    @Expose
    val title: String? = null,
    @Expose
    val description: String? = null,
    @Expose
    val imageUrl: String? = null,
    @Expose
    val bulletsText: String? = null,
    @Expose
    val ctaText: String? = null
) : Serializable

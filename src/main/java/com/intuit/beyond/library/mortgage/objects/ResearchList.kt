package com.intuit.beyond.library.mortgage.objects

import com.intuit.beyond.library.mortgage.objects.assets.TextAsset

import java.io.Serializable

// research list screen
data class ResearchList(
        var researchItems: List<ResearchItem>? = null,
        var titleAsset: TextAsset? = null,
        var subtitleAsset: TextAsset? = null) : Serializable

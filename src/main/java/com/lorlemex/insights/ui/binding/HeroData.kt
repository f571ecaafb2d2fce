/*
 * Holds the hero card's state: the chosen insight, observable visibility flags for data binding,
 * and the card's display data.
 */
package com.lorlemex.insights.ui.binding

import androidx.databinding.ObservableField

import com.lorlemex.insights.data.model.Insight

data class HeroData(
    var heroInsight: Insight? = null,
    var shouldShow: ObservableField<Boolean> = ObservableField(false),
    var shouldShowUnReadCount: ObservableField<Boolean> = ObservableField(false),
    var shouldShowSeeAllButton: ObservableField<Boolean> = ObservableField(false),
    var cardData: CardData = CardData()
)

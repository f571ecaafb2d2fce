package com.lorlemex.insights.ui.binding

import androidx.databinding.ObservableField

/**
 * Class to store the data needed to represent the card
 */
data class CardData(
    var title: ObservableField<String> = ObservableField(),
    var cta: ObservableField<String> = ObservableField(),
    var numberOfInsights: ObservableField<Int> = ObservableField(),
    var numberOfUnReadInsights: ObservableField<Int> = ObservableField(),
    var icon: ObservableField<Int> = ObservableField(),
    var shouldShowNumberOfInsights: ObservableField<Boolean> = ObservableField(false),
    var shouldShowDummyCard: ObservableField<Boolean> = ObservableField(false)
)

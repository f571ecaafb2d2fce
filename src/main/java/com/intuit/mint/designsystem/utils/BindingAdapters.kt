package com.intuit.mint.designsystem.utils

import androidx.databinding.BindingAdapter
import com.intuit.mint.designsystem.navigation.ScreenNavigation

/**
 * Lets layouts set app:label_text on a ScreenNavigation; the text goes to its label.
 */
@BindingAdapter("app:label_text")
fun setNavigationScreenText(navigation: ScreenNavigation, text: String) {
    navigation.label = text
}

/*
 * Declares mutable navigation and progress slots that an implementing form asset must provide.
 */
package com.intuit.beyond.library.mortgage.objects.assets

interface BaseFormAsset {
    var navigation: NavigationWrapper?
    var progress: ProgressWrapper?
}

/*
 * Six result labels, each pairing wants or essentials with above, below or on target.
 */
package com.lorlemex.transactions.spending.data.model

enum class ResultsCategory {
    WantsAbove,
    WantsBelow,
    WantsOnTarget,
    EssentialsAbove,
    EssentialsBelow,
    EssentialsOnTarget
}

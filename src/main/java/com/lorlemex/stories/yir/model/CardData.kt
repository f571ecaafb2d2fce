/*
 * Marker interface with no members, implemented by several payload classes in this package.
 */
package com.lorlemex.stories.yir.model

interface CardData

/*
 * Config model holding a carousel item cap, which defaults to zero.
 */
package com.lorlemex.config.models

data class CarouselData(
    var maxNumItems: Int = 0
)

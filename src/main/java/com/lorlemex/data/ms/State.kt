/*
 * Declares four constants in a fixed order, so ordinals run 0 to 3.
 */
package com.lorlemex.data.ms

enum class State {
    ZERO, ZERO_ERROR, NULL, DATA
}

/*
 * Three ordered impact levels, HIGH to LOW, used by WalkoverData entries.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.beans

enum class ImpactType {
    HIGH,
    MEDIUM,
    LOW
}

/*
 * Health of an account, passed to the bottom sheet and logged by name.
 */
package com.lorlemex.core.overview.mercury.accounts

enum class Status {
    Good, Bad
}

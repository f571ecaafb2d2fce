package com.intuit.fdxcore.corecomponents.searchandselect.models

/**
 * Data class representing an IDX Provider.
 * @property name name of the provider.
 * @property id id of the provider.
 * @property logoUrl url of the logo of the provider.
 */
data class IDXProviderDetails (
    val name: String,
    val id: String,
    val logoUrl: String?
)

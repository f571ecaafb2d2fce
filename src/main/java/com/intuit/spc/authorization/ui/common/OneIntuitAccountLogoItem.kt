package com.intuit.spc.authorization.ui.common

/**
 * The product logos the One Intuit account animation can show; layouts pick them by ordinal.
 */
enum class OneIntuitAccountLogoItem {
    LOGO_ITEM_TURBOTAX,
    LOGO_ITEM_QUICKBOOKS,
    LOGO_ITEM_MINT,
    LOGO_ITEM_PROCONNECT,
    LOGO_ITEM_TSHEETS
}

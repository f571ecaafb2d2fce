/*
 * Declares a single callback that receives the SelectableTile, from MintSelectableTileList, that
 * was selected.
 */
package com.intuit.mint.designsystem.tilelayout.selectableTile

interface ITileSelect {
    fun onTileSelected(tileSelected: MintSelectableTileList.SelectableTile)
}

package com.lorlemex.data.trends;

/**
 * The spending at one merchant over the trend period, titled with the merchant's name.
 */
public class SpendingByMerchant extends SpendingGroup {
}

/*
 * Maps an OAuth flag to a Channel: true gives OAUTH, false gives SS.
 */
@file:JvmName("ChannelKt")

package com.intuit.fdxcore.corecomponents.authprovider.views

fun getChannel(isOauth: Boolean): Channel {
      return if(isOauth) Channel.OAUTH else Channel.SS
}

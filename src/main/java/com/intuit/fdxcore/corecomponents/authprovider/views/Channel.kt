/*
 * Lists the two channel values, OAUTH and SS, that getChannel chooses between.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

enum class Channel {
      OAUTH,
      SS
}

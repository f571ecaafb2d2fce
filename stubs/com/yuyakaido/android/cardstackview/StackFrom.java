// Stand-in for com.yuyakaido.android.cardstackview.StackFrom (CardStackView, not served by any registry): the side the cards under the top one
// peek out from.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Top, Bottom, Left, Right
}

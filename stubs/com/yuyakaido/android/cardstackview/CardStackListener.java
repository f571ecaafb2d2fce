// Stand-in for com.yuyakaido.android.cardstackview.CardStackListener (CardStackView, not served by any registry): told as the top card is dragged,
// swiped away or let go, and as cards appear on and disappear from the top.
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}

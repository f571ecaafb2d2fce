/*
 * Feeds an overview card that invites fairly new users to send feedback, and shows it a limited
 * number of times. getData decides visibility from stored counters and bumps the shown count.
 * shouldDrawFragment applies that decision and asks for one draw per fetch, and drawFragment fills
 * the card with one randomly chosen title, text and image. Tapping the action text opens the
 * feedback screen.
 */
package com.lorlemex.core.overview;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.Random;

public class MinFeedbackCardFragment extends BaseCardFragment
    implements View.OnClickListener {

  private boolean drawn;
  private boolean toShow = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.mint_feed_card, container, false);
    TextView actionText = (TextView)view.findViewById(R.id.list_row_action);
    actionText.setText(R.string.mint_feedback_action_text);
    actionText.setOnClickListener(this);

    return view;
  }

  @Override
  protected String getMixpanelCardName() {
    return "feedback";
  }
  
  @Override
  public void getData() {
    int overviewSeenCount = MintSharedPreferences.getOverviewSeenCount();
    int cardSeenCount = MintSharedPreferences.getFeedbackCardShownCount();

    // Example: with the card counter at 5 the card shows and the counter becomes 6; the next fetch
    // sees 6 and hides it, so getData shows the card at most six times.
    toShow = overviewSeenCount < 3 && cardSeenCount <= 5;

    if (toShow) {
      MintSharedPreferences.setFeedbackCardShownCount(cardSeenCount + 1);
      // Cleared so the next shouldDrawFragment call draws again with a new random entry.
      drawn = false;
    }
  }

  @Override
  protected boolean shouldDrawFragment() {
    setCardVisible(toShow);

    return toShow && !drawn;
  }

  @Override
  public void drawFragment() {
    String[] titles = getResources().getStringArray(R.array.mint_feedback_card_titles);
    String[] texts = getResources().getStringArray(R.array.mint_feedback_card_texts);
    TypedArray imgs = getResources().obtainTypedArray(R.array.mint_feedback_card_images);
    // The three arrays must share length and order, because one index taken from the titles picks
    // from all of them; nextInt throws for an empty array.
    int limit = titles.length;
    Random generator = new Random();
    int randIndex = generator.nextInt(limit);
    ImageView imageView = (ImageView)findViewById(R.id.list_row_icon);
    imageView.setImageResource(imgs.getResourceId(randIndex, 0));
    // Recycled right after its only read.
    imgs.recycle();
    TextView titleView = (TextView)findViewById(R.id.list_row_title);
    titleView.setText(titles[randIndex]);

    TextView textView = (TextView)findViewById(R.id.list_row_subtitle);
    textView.setText(texts[randIndex]);
    drawn = true;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClassName(getActivity(), MintConstants.ACTIVITY_FEEDS_FEEDBACK);
    startActivity(intent);
  }

}

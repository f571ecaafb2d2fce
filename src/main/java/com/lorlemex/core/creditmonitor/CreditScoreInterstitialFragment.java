/*
 * Runs a three-page introduction carousel shown before credit score registration. drawFragment
 * sets the carousel animation and, on first draw only, inflates the pages and picks their images
 * from two delegate feature checks. Tapping skip, or the get-started text on the last page,
 * records that the introduction was shown, opens registration with the tap's source and finishes
 * the host activity. The skip text is hidden while the last page is selected.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.comp.MintCarousel;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

public class CreditScoreInterstitialFragment extends MintBaseFragment implements View.OnClickListener,
        MintCarousel.OnSelectionChangedListener {
    private MintCarousel carousel;
    private TextView skip;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mint_credit_score_interstitial_fragment, container,
                false);
        skip = (TextView)rootView.findViewById(R.id.mint_cs_interstitial_skip);
        skip.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void drawFragment() {

        // initializing the carousel children
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        carousel = (MintCarousel)rootView.findViewById(R.id.cs_preview_carousel);
        carousel.setOnSelectionChangedListener(this);
        carousel.setOvershootTension(0.2f);
        carousel.setDuration(750);
        // Pages are added only while the carousel is empty, so a later draw reuses them instead of
        // appending a second set; reinitialize still runs every time.
        if (carousel.getChildCount() == 0) {
            // adding carousel child first
            View v = inflater.inflate(R.layout.mint_credit_ftu_one, null);
            ImageView ftuImageOne = (ImageView)v.findViewById(R.id.mint_ftu_image_one);
            carousel.addView(v);
            // adding carousel child second
            v = inflater.inflate(R.layout.mint_credit_ftu_two, null);
            ImageView ftuImageTwo = (ImageView)v.findViewById(R.id.mint_ftu_image_two);
            carousel.addView(v);
            boolean merged = App.getDelegate().supports(53);
            final boolean progBar = App.getDelegate().supports(52);

            // With neither check, both images are classic. With only 52, the second is classic and
            // the first keeps its layout image. With only 53, the first is animated and the second
            // keeps its layout image. With both, both layout images are kept.
            if (!merged && !progBar) {
                ftuImageOne.setImageResource(R.drawable.mint_cs_ftu_one_classic);
                ftuImageTwo.setImageResource(R.drawable.mint_cs_ftu_two_classic);
            } else if (progBar && !merged) {
                ftuImageTwo.setImageResource(R.drawable.mint_cs_ftu_two_classic);
            } else if (!progBar && merged) {
                ftuImageOne.setImageResource(R.drawable.mint_cs_ftu_one_anim);
            }
            // adding carousel child third
            v = inflater.inflate(R.layout.mint_credit_ftu_three, null);
            TextView getStarted = (TextView)v.findViewById(R.id.mint_ftu_get_started);
            getStarted.setOnClickListener(this);
            carousel.addView(v);
        }
        carousel.reinitialize();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mint_cs_interstitial_skip || v.getId() == R.id.mint_ftu_get_started) {
            Intent creditScoreIntent = new Intent();
            // The source extra tells registration which control started it: "skip" or "get
            // started".
            if (v.getId() == R.id.mint_cs_interstitial_skip) {
                creditScoreIntent.putExtra("source", "skip");
            } else if (v.getId() == R.id.mint_ftu_get_started){
                creditScoreIntent.putExtra("source", "get started");
            }
            // Set before leaving, so the introduction is marked as seen whichever control was
            // used.
            MintSharedPreferences.setCmFtuShown(true);
            creditScoreIntent.setClassName(getActivity(),  MintConstants.ACTIVITY_CREDIT_SCORE_REGISTRATION);
            startActivity(creditScoreIntent);
            getActivity().finish();
        }
    }

    @Override
    public void onSelectionChanged(int childId) {
        // With three pages, index 2 is the last; skip disappears there, where the get-started text
        // is the way forward.
        if (childId == carousel.getChildCount() - 1) {
            skip.setVisibility(View.GONE);
        } else {
            skip.setVisibility(View.VISIBLE);
        }
    }

}

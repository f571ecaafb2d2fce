/*
 * Hosts a three-page offers screen (credit cards, loans, investments) in a ViewPager tied to a
 * TabLayout, and remembers the open page in a shared-preferences file. onCreateView builds the
 * adapter and tabs. onResume picks the page to show from an intent extra or the stored index, and
 * onPause stores the current page; onDestroyView and onDestroy wipe that store. Switching pages
 * drives a listener that resumes the newly selected page fragment, pauses the previous one and
 * sends an analytics event. The adapter's page order is the index space shared by the tabs, the
 * stored index and the intent extra.
 */
package com.lorlemex.core.offers;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.intuit.beyond.library.offersTab.OffersTabPagerAdapter;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.overview.BaseOverviewFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.lorlemex.reports.Segment;

import java.util.HashMap;

public class OffersViewPagerFragment extends BaseOverviewFragment {
  private TabLayout offersTabLayout;
  private ViewPager offersViewPager;
  private OffersTabPagerAdapter offersTabPagerAdapter;
  /**
   * Static, so it is shared by every instance and outlives any single fragment; setFilterListener
   * fills it only while it is still null.
   */
  private static OffersActivity.onFilterListTouchResponse mListener;
  private Toolbar mToolbar;
  /**
   * Page index to show next; getTab also overwrites it as a side effect.
   */
  private int tabToShow = 0;

  @Override public String getMixpanelSourceName() {
    return "offersTabViewPagerView";
  }

  /**
   * Returns a new instance on each call.
   */
  public static OffersViewPagerFragment newInstance() {
    return new OffersViewPagerFragment();
  }

  @Override protected int getChildScrollerId() {
    return R.id.mint_offers_sv;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.mint_offers_view_pager, container, false);
    offersViewPager = (ViewPager) v.findViewById(R.id.offers_tab_viewpager);
    offersTabPagerAdapter = new OffersTabPagerAdapter(getChildFragmentManager());
    // Adapter order fixes the page indices: 0 credit cards, 1 loans, 2 investments. Each fragment
    // added here must implement OffersFragmentSwitchHandler, because onPageSelected casts pages to
    // it.
    offersTabPagerAdapter.addFragment(CreditCardFragment.getInstance(), "Credit Cards");
    offersTabPagerAdapter.addFragment(LoansFragment.Companion.getInstance(), "Loans");
    offersTabPagerAdapter.addFragment(InvestmentsFragment.Companion.getInstance(), "Investments");
    ViewPager.OnPageChangeListener onPageChangeListener = pageChangeListener();
    offersViewPager.addOnPageChangeListener(onPageChangeListener);
    offersViewPager.setAdapter(offersTabPagerAdapter);
    // A limit equal to the page count keeps all three page fragments alive, so switching tabs does
    // not recreate them and the resume and pause calls reach live fragments.
    offersViewPager.setOffscreenPageLimit(offersTabPagerAdapter.getCount());
    offersTabLayout = (TabLayout) v.findViewById(R.id.offers_tab_tablayout);
    // Tab texts and order mirror the adapter, so a tab index and a page index name the same offer.
    offersTabLayout.addTab(offersTabLayout.newTab().setText("Credit Cards"));
    offersTabLayout.addTab(offersTabLayout.newTab().setText("Loans"));
    offersTabLayout.addTab(offersTabLayout.newTab().setText("Investments"));
    offersTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    offersTabLayout.setupWithViewPager(offersViewPager);

    return v;
  }

  private ViewPager.OnPageChangeListener pageChangeListener() {
    return new ViewPager.OnPageChangeListener() {
          // Starts at the stored index read when the listener is built, then tracks the last
          // selected page so that page can be paused.
          int currentPosition = getTab();

          @Override public void onPageScrolled(int position, float positionOffset,
              int positionOffsetPixels) {
          }

          @Override public void onPageSelected(int position) {
            // Nothing to do when the current page is selected again.
            if (currentPosition == position) return;

            ((OffersFragmentSwitchHandler) offersTabPagerAdapter.getItem(position)).onResumeFragment();

            ((OffersFragmentSwitchHandler) offersTabPagerAdapter.getItem(currentPosition)).onPauseFragment();
            sendSegmentVerticalSelectedEvent(position);
            // Updated last, so the pause call and the event above still refer to the page being
            // left.
            currentPosition = position;

          }

          // The screen property is read from currentPosition before it is updated, so it names the
          // page being left. Example: moving from page 1 to page 2 sends screen "Loans" and
          // offer_vertical "investments".
          private void sendSegmentVerticalSelectedEvent(final int position) {
            final HashMap<String, String> props = new HashMap<>();
            final String offer = offersTabPagerAdapter.getPageTitle(position).toString().toLowerCase();
            props.put("screen",
                offersTabPagerAdapter.getPageTitle(currentPosition).toString());
            props.put("object_detail", offer);
            props.put("ui_object_detail", offer);
            props.put("offer_vertical", offer);
            Segment.Companion.getInstance()
                .sendTrackEvent(getActivity(), "offer_vertical_selected", props);
          }

          @Override public void onPageScrollStateChanged(int state) {
          }
        };
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Toolbar setup needs the host activity, which is null while the fragment is detached.
    MintBaseActivity activity = (MintBaseActivity) getActivity();
    if (activity != null) {
      mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
      ((MintBaseActivity) getActivity()).setSupportActionBar(mToolbar);

      if (activity.getSupportActionBar() != null) {
        activity.getSupportActionBar().setTitle("Offers");
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      }
      // View elevation exists only from API 21, so older devices keep a flat toolbar; 4 dp is
      // converted to pixels for the current display.
      if (Build.VERSION.SDK_INT >= 21) {
        mToolbar.setElevation(MintUtils.dpToPixels(getContext(), 4));
      }
    }
  }

  public void setFilterListener(OffersActivity.onFilterListTouchResponse listener) {
    if (mListener == null) {
      mListener = listener;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    tabToShow = getTab();

    // An explicit tab request in the launching intent takes precedence over the stored index.
    if (getActivity() != null && getActivity().getIntent().hasExtra("select_offer_tab")) {
      OffersActivity.Tab returnTab =
          (OffersActivity.Tab) getActivity().getIntent().getSerializableExtra("select_offer_tab");
      // The enum ordinal is used directly as the page index, so OffersActivity.Tab must list its
      // values in the adapter's page order.
      tabToShow = returnTab.ordinal();
      // Removed so later resumes of the same activity fall back to the stored tab instead of
      // forcing this one again.
      getActivity().getIntent().removeExtra("select_offer_tab");
    }
    selectPage(tabToShow);
  }

  @Override public void onPause() {
    super.onPause();
    // Saved on pause so that resuming the same view returns to the page the user left.
    setTab(offersViewPager.getCurrentItem());
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    // explicitly clear saved tab position state
    clearTab();
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // explicitly clear saved tab position state
    clearTab();
  }

  /**
   * Clear the saved tab position from shared prefs
   */
  public void clearTab() {
    // Clears every key in the offers state file, not only the tab index, so the next getTab
    // returns 0.
    SharedPreferences offersPrefs =
        App.getInstance().getSharedPreferences(MintConstants.OFFERS_TAB_STATE_DATA, 0);
    offersPrefs.edit().clear().apply();
  }

  public int getTab() {
    SharedPreferences offersPrefs =
        App.getInstance().getSharedPreferences(MintConstants.OFFERS_TAB_STATE_DATA, 0);
    // Defaults to 0, the credit-card page, when nothing is stored.
    tabToShow = offersPrefs.getInt(MintConstants.OFFERS_INDEX_KEY_STRING, 0);
    return tabToShow;
  }

  public void setTab(int newTab) {
    final SharedPreferences offersPrefs =
        App.getInstance().getSharedPreferences(MintConstants.OFFERS_TAB_STATE_DATA, 0);
    // commit writes synchronously, so the index is stored before onPause returns.
    offersPrefs.edit().putInt(MintConstants.OFFERS_INDEX_KEY_STRING, newTab).commit();
  }

  public void selectPage(int position) {
    // setCurrentItem fires onPageSelected when the page changes, which resumes and pauses the page
    // fragments. getTabAt returns null for an index outside the tabs, and the tab selection is
    // then skipped.
    offersViewPager.setCurrentItem(position);
    TabLayout.Tab offerTab = offersTabLayout.getTabAt(position);
    if (offerTab != null) offerTab.select();
  }
}

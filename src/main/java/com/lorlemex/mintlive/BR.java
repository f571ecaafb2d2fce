package com.lorlemex.mintlive;

/**
 * Binding variable ids shared by this module's layouts. Binding classes compare these by number,
 * so each value must stay unique and unchanged once used; DataBinderMapperImpl names them back.
 */
public class BR {
  /**
   * Id 0 is reserved to mean every property at once, so no variable may take 0.
   */
  public static final int _all = 0;

  public static final int isExpanded = 1;

  public static final int accordionTitleText = 2;

  public static final int itemContent = 3;

  public static final int itemTitle = 4;

  public static final int showingFullList = 5;

  public static final int showHeaderImage = 6;

  public static final int showCTABadge = 7;

  public static final int subtext = 8;

  public static final int showActiveAppointmentCTA = 9;

  public static final int showNoActiveAppointmentCTA = 10;

  public static final int linkText = 11;

  public static final int title = 12;

  public static final int onCTAClickListner = 13;

  public static final int showFAQ = 14;

  public static final int showCTATip = 15;

  public static final int cta = 16;

  public static final int showSubtitle = 17;

  public static final int showHighlights = 18;

  public static final int showReview = 19;

  public static final int taskViewModel = 20;

  public static final int showHeaderAnimation = 21;

  public static final int showFooterText = 22;

  public static final int showTitle = 23;

  public static final int subtitle = 24;

  public static final int showFooterImage = 25;

  public static final int text = 26;

  public static final int showFirstSessionCard = 27;

  public static final int isCompleted = 28;
}

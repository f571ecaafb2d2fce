package com.lorlemex.core.comp;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lorlemex.core.R;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.util.FilterSpec;

/**
 * Vertical stack of one subtitle each for included accounts, categories, tags and merchants, in
 * that order. Parts with no values add no view.
 */
public class FilterSubtitlesLayout extends LinearLayout {

  FilterSpec filterSpec;
  
  public FilterSubtitlesLayout(Context context) {
    super(context);
    init();
  }
  
  public FilterSubtitlesLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  @SuppressWarnings("unused")
  public FilterSubtitlesLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }
  
  private void init() {
    setOrientation(LinearLayout.VERTICAL);
  }

  /**
   * @param spec The FilterSpec to set.
   */
  public void setFilterSpec(FilterSpec spec) {
    // Identity check only: passing the same instance after changing its contents does not rebuild
    // the subtitles.
    if (spec == filterSpec) { // setting twice === no-op
      return;
    }

    if (filterSpec != null) { // clear old subtitles if necessary
      removeAllViews();
    }

    filterSpec = spec;

    // A null spec leaves the layout empty.
    if (spec != null) {
      addSubtitle(R.string.mint_incl_acct, getAccountNames());
      addSubtitle(R.string.mint_incl_cat, getCategoryNames());
      addSubtitle(R.string.mint_incl_tags, spec.getTags());
      addSubtitle(R.string.mint_merchant_matches, getMerchantNames());
    }
  }

  /**
   * @return An array of CharSequences, one for each account included in
   *         filterSpec, or null if no accounts are included.
   */
  private CharSequence[] getAccountNames() {
    long[] ids = filterSpec.getAccountIds();
    int size = ids == null ? 0 : ids.length;
    if (size > 0) {
      AccountDao accountDao = AccountDao.getInstance();
      CharSequence[] names = new CharSequence[size];
      for (int i = 0; i < size; ++i) {
        // One entry per id, in id order. A null name here is skipped when the subtitle is built.
        names[i] = accountDao.getAccountName(ids[i]);
      }
      return names;
    }
    return null;
  }

  /**
   * @return An array of CharSequences, one for each category included in
   *         filterSpec, or null if no categories are included.
   */
  private CharSequence[] getCategoryNames() {
    long[] ids = filterSpec.getCategoriesIncluded();
    int size = ids == null ? 0 : ids.length;
    if (size > 0) {
      CategoryDao categoryDao = CategoryDao.getInstance();
      CharSequence[] names = new CharSequence[size];
      for (int i = 0; i < size; ++i) {
        names[i] = categoryDao.getCategoryNameForId(ids[i], true);
      }
      return names;
    }
    return null;
  }

  /**
   * @return An array of CharSequences, one for each merchant included in
   *         filterSpec, or null if none are included.
   */
  private CharSequence[] getMerchantNames() {
    return filterSpec.getMerchants();
  }

  /**
   * Adds one subtitle view for the given title and values.
   * 
   * @param titleStringId The resource id of a string to use in the title of the
   *          subtitle.
   * @param values The values to be displayed in the subtitle. If no values are
   *          non-null no view will be added at all.
   */
  private void addSubtitle(int titleStringId, CharSequence[] values) {
    if (values == null || values.length == 0) {
      return;
    }
    // The context must be an Activity, otherwise this cast throws.
    Activity activity = (Activity) getContext();
    LayoutInflater layoutInflater = activity.getLayoutInflater();
    SpannableStringBuilder text = new SpannableStringBuilder();
    // Produces the title, a space, then the non-null values joined by ", ", e.g. "Title a, b".
    text.append(activity.getString(titleStringId)).append(' ');
    boolean first = true;
    for (CharSequence value : values) {
      if (value != null) {
        if (first) {
          first = false;
        } else {
          text.append(", ");
        }
        text.append(value);
      }
    }
    // first is still true only if every value was null, in which case no view is added.
    if (!first) {
      ExpandableTextView subtitle = (ExpandableTextView) layoutInflater.inflate(R.layout
          .mint_filter_subtitle, null);
      subtitle.setFullText(text);
      addView(subtitle);
    }
  }
}

/*
 * Builds a vertical list of legend rows, one per pie slice, from a PieChart.PieProvider, capped at
 * maxRows. The constructor reads the row cap and row layout from XML. setPieProvider removes any
 * existing rows and inflates new ones, filling the color box, title and amount where the row
 * layout has them. A click listener must be set before setPieProvider, since rows pick it up only
 * when built.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.data.util.MintFormatUtils;

public class LegendView extends LinearLayout {

  private static final int DEFAULT_LEGEND_ROW_LAYOUT = R.layout.mint_legend_row;

  protected int maxRows = 4;
  protected int legendRowLayoutId = DEFAULT_LEGEND_ROW_LAYOUT;
  protected OnClickListener legendListener;

  public LegendView(Context context) {
    this(context, null);
  }

  public LegendView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The defaults of 4 rows and mint_legend_row stay when no attributes are given or an attribute
   * is absent.
   */
  public LegendView(Context context, AttributeSet attrs, int defaultStyle) {
    super(context, attrs);

    setOrientation(LinearLayout.VERTICAL);
    if (attrs != null) {
      TypedArray a =
          context.obtainStyledAttributes(attrs, R.styleable.LegendView, defaultStyle, 0);
      maxRows = a.getInt(R.styleable.LegendView_max_rows, maxRows);
      legendRowLayoutId = a.getResourceId(R.styleable.LegendView_legend_row_layout_id,
          DEFAULT_LEGEND_ROW_LAYOUT);
      a.recycle();
    }
  }

  public void setPieProvider(PieChart.PieProvider pieProvider) {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    removeAllViews();
    int size = pieProvider.getCount();
    // Row count is min(maxRows, count): a provider with 7 slices and the default cap of 4 shows
    // the first 4 slices.
    int count = maxRows < size ? maxRows : size;
    for (int i = 0; i < count; ++i) {
      // Inflated without attaching so the row gets this view's layout params; it is added at the
      // end of the loop.
      View legendRow = layoutInflater.inflate(legendRowLayoutId, this, false);
      // hide divider on first item
      View divider = legendRow.findViewById(R.id.divider);
      // Each child lookup is optional, so a custom row layout may leave out the divider, box,
      // title or amount.
      if (i == 0 && divider != null) divider.setVisibility(View.GONE);

      // legend color
      View legendBox = legendRow.findViewById(R.id.legend_row_box);
      if (legendBox != null) {
        legendBox.setBackgroundColor(pieProvider.getStartColor(i));
      }

      // legend text
      TextView legendTextView = (TextView) legendRow.findViewById(R.id.legend_row_title);
      if (legendTextView != null) {
        legendTextView.setText(pieProvider.getTitle(i));
      }

      // legend amount
      TextView legendAmountView = (TextView) legendRow.findViewById(R.id.legend_row_amt);
      if (legendAmountView != null) {
        String formattedAmount = MintFormatUtils.
            formatCurrencyNoCents(pieProvider.getAmount(i));
        legendAmountView.setText(formattedAmount);
      }

      if (legendListener !=null) {
        // The tag is the slice index, so a shared listener can tell which row was clicked.
        legendRow.setTag(i);
        InstrumentationCallbacks.setOnClickListenerCalled(legendRow,legendListener);
      }

      addView(legendRow);
    }
  }

  public void setLegendListener(OnClickListener legendListener) {
    this.legendListener = legendListener;
  }

  public int getMaxRows() {
    return this.maxRows;
  }
}

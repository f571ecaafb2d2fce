/*
 * Extends AppCompatTextView: it sets 1.3x line spacing at construction and turns Format ranges
 * into spans for bold, colour or tap-to-open links. setFormats copies the current text into a
 * SpannableStringBuilder, passes each format to addFormatStyling and sets the result back.
 * addFormatStyling and the bold and colour helpers are protected, so a subclass can apply formats
 * to a builder of its own. Links open through CustomTabUtils and switch the view to
 * LinkMovementMethod.
 */
package com.intuit.beyond.partnerplatform.spp.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.intuit.beyond.partnerplatform.spp.R;
import com.lorlemex.models.Attributes;
import com.lorlemex.models.Format;
import com.intuit.beyond.partnerplatform.spp.util.CustomTabUtils;

import java.util.List;

public class SPPTextView extends AppCompatTextView {

   /**
    * Only the (Context, boolean) constructor sets this; when it is true, bold ranges are also
    * drawn 1.1 times larger.
    */
   private boolean shouldIncreaseBoldFont = false;

   public SPPTextView(Context context) {
      super(context);
      initLineSpacing();
   }

   public SPPTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initLineSpacing();
   }

   public SPPTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initLineSpacing();
   }

   /**
    * Chains to this(context) so line spacing is applied, and sets the flag before any formats are
    * applied, because formatBoldStyling reads it at the moment it creates spans.
    */
   public SPPTextView(Context context, boolean shouldIncreaseBoldFont) {
      this(context);
      this.shouldIncreaseBoldFont = shouldIncreaseBoldFont;
   }

   /**
    * With no extra spacing and a 1.3 multiplier, a line whose natural height is 20 px is laid out
    * at 26 px.
    */
   private void initLineSpacing() {
      float spacingAdditional = 0;
      float spacingMultiplier = 1.3f;
      this.setLineSpacing(spacingAdditional, spacingMultiplier);
   }

   /**
    * Null formats leave the text as it is; otherwise the builder starts from getText().toString(),
    * a plain String without spans, so a second call replaces earlier styling instead of stacking
    * on it.
    */
   public void setFormats(List<Format> formats) {
      if (formats != null) {
         SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.getText().toString());

         for (Format format : formats) {
            addFormatStyling(spannableStringBuilder, format);
         }

         this.setText(spannableStringBuilder);
      }
   }

   /**
    * Offsets are used as given, with end = offset + length, so offset 4 and length 3 style
    * characters 4 to 6. A format with null attributes is skipped; otherwise bold, colour and link
    * are each checked on their own, so one range can get all three, applied in that order.
    */
   protected void addFormatStyling(SpannableStringBuilder spannableStringBuilder, Format format) {
      Attributes attributes = format.getAttributes();
      if (attributes != null) {
         int start = format.getOffset();
         int end = start + format.getLength();

         if (attributes.getBold()) {
            formatBoldStyling(spannableStringBuilder, start, end);
         }

         String colorString = attributes.getColor();
         if (colorString != null) {
            formatColoringStyling(spannableStringBuilder, start, end, colorString);
         }

         if (attributes.getUrl() != null) {
            formatUrlStyling(spannableStringBuilder, attributes, start, end);
         }
      }
   }

   /**
    * Bold also sets the range's text colour to turbo_bup_black.
    */
   protected void formatBoldStyling(SpannableStringBuilder spannableStringBuilder, int start, int end) {
      StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.turbo_bup_black));

      if (shouldIncreaseBoldFont) {
         // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of the range takes on the span,
         // while text inserted at its start does not.
         spannableStringBuilder.setSpan(
                 new RelativeSizeSpan(1.1f),
                 start,
                 end,
                 Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      }

      spannableStringBuilder.setSpan(
              styleSpan,
              start,
              end,
              Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

      spannableStringBuilder.setSpan(
              colorSpan,
              start,
              end,
              Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
   }

   protected void formatColoringStyling(SpannableStringBuilder spannableStringBuilder, int start, int end, String colorString) {
      // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name, and throws
      // IllegalArgumentException for anything else, which propagates out of the caller.
      spannableStringBuilder.setSpan(
              new ForegroundColorSpan(Color.parseColor(colorString)),
              start,
              end,
              Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
   }

   private void formatUrlStyling(SpannableStringBuilder spannableStringBuilder, Attributes attributes, int start, int end) {
      ForegroundColorSpan colorSpan =  new ForegroundColorSpan(getResources().getColor(R.color.spp_link));

      spannableStringBuilder.setSpan(
              colorSpan,
              start,
              end,
              Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

      // Captured as final so each anonymous span opens the URL of its own format.
      final String urlRoute = attributes.getUrl();
      ClickableSpan clickableSpan = new ClickableSpan() {
         @Override
         public void onClick(View view) {
            CustomTabUtils.onClickLink(SPPTextView.this.getContext(), urlRoute);
         }

         @Override
         public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps ClickableSpan's default drawing except the underline.
            ds.setUnderlineText(false);
         }
      };

      spannableStringBuilder.setSpan(
              clickableSpan,
              start,
              end,
              Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

      // A ClickableSpan only receives taps when LinkMovementMethod is set, and this happens only
      // once some format carries a URL.
      this.setClickable(true);
      this.setMovementMethod(LinkMovementMethod.getInstance());
   }
}

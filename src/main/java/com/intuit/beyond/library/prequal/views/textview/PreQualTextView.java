package com.intuit.beyond.library.prequal.views.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.lorlemex.models.Format;
import com.lorlemex.util.ui.FormattedTextView;

import java.util.List;

/**
 * Pre-qualification text: a FormattedTextView that keeps the formats it was last styled with, so
 * they can be read back (and set as a property from Kotlin).
 */
public class PreQualTextView extends FormattedTextView {

    private List<Format> formats;

    public PreQualTextView(Context context) {
        super(context);
    }

    public PreQualTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreQualTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreQualTextView(Context context, boolean shouldIncreaseBoldFont) {
        super(context, shouldIncreaseBoldFont);
    }

    public List<Format> getFormats() {
        return formats;
    }

    /**
     * Styles the current text (set the text first); a null list leaves the text as it is.
     */
    @Override
    public void setFormats(List<Format> formats) {
        this.formats = formats;
        super.setFormats(formats);
    }
}

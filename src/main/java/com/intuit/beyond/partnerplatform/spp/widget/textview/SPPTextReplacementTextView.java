package com.intuit.beyond.partnerplatform.spp.widget.textview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Pair;

import com.lorlemex.models.Format;
import com.intuit.beyond.library.prequal.models.TextReplacement;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies format ranges to text that may contain {key} placeholders. Placeholders are swapped for
 * their values, and later ranges are shifted so they still point at the right characters.
 */
public class SPPTextReplacementTextView extends SPPTextView {

    private String originalText;

    private SpannableStringBuilder finalText;

    public SPPTextReplacementTextView(Context context) {
        super(context);
    }

    public SPPTextReplacementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPPTextReplacementTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call this after the text is set, because format offsets index that text. If any format
     * starts on '{', textReplacements must be non-null and mutable, since matched entries are
     * removed from it once no placeholder for them is left. Each substitution shifts the formats
     * still in the list that start after it.
     */
    public void setFormatsWithTextReplacements(List<Format> formats, List<TextReplacement> textReplacements) {
        List<Pair<Format, FormatIndexState>> formatIndexStateList = initFormatStates(formats);

        // originalText is replaced in step with finalText, so a shifted offset points at the same
        // character in both.
        originalText = this.getText().toString();
        finalText = new SpannableStringBuilder(originalText);

        // iterate over a copy since handled text replacements are removed from the list
        for (Pair<Format, FormatIndexState> formatAndIndexState : new ArrayList<>(formatIndexStateList)) {
            Format format = formatAndIndexState.first;
            FormatIndexState formatIndexState = formatAndIndexState.second;
            int formatStart = formatIndexState.getStart();

            // A format that starts on '{' but matches no key gets no styling at all.
            if (originalText.charAt(formatStart) == '{') {
                // make assumption that the format offset corresponds to the start of a possible text replacement
                formatPossibleTextReplacement(textReplacements, formatIndexStateList, formatAndIndexState, format, formatIndexState);
            } else {
                // format text that is not a text replacement
                addFormatStyling(finalText, finalizeFormatState(format, formatIndexState));
            }
        }

        // This runs after all styling is done. The builder moves the spans it already holds when
        // text is replaced.
        substituteRemainingTextReplacements(textReplacements);

        this.setText(finalText);
    }

    /**
     * makes best effort to substitute all remaining text replacements
     */
    private void substituteRemainingTextReplacements(List<TextReplacement> textReplacements) {
        if (textReplacements != null && textReplacements.size() > 0) {
            for (TextReplacement textReplacement : textReplacements) {
                // regular substitution since these replacements were not bound to any format
                String textReplacementKey = "{" + textReplacement.getKey() + "}";

                // Every occurrence is replaced, in finalText and originalText alike.
                int index = originalText.indexOf(textReplacementKey);
                while (index >= 0) {
                    int end = index + textReplacementKey.length();
                    finalText.replace(index, end, textReplacement.getValue());
                    originalText = originalText.substring(0, index) + textReplacement.getValue()
                            + originalText.substring(end);
                    index = originalText.indexOf(textReplacementKey, index + textReplacement.getValue().length());
                }
            }
        }
    }

    private void formatPossibleTextReplacement(List<TextReplacement> textReplacements,
                                               List<Pair<Format, FormatIndexState>> formatIndexStateList,
                                               Pair<Format, FormatIndexState> formatAndIndexState, Format format, FormatIndexState formatIndexState) {
        int start = formatIndexState.getStart();
        int end = formatIndexState.getEnd();

        // verifies if format text matches a text replacement
        String formatText = finalText.subSequence(start, end).toString();

        for (TextReplacement textReplacement : textReplacements) {
            if (formatText.equals("{" + textReplacement.getKey() + "}")) {

                // Reduce this value from all remaining format indices so they have correct position
                // in text after text is replaced
                int delta = formatText.length() - textReplacement.getValue().length();

                finalText.replace(start, end, textReplacement.getValue());
                originalText = originalText.substring(0, start) + textReplacement.getValue()
                        + originalText.substring(end);
                // The range now covers exactly the substituted value.
                formatIndexState.setEnd(start + textReplacement.getValue().length());

                addFormatStyling(finalText, finalizeFormatState(format, formatIndexState));

                // This format is removed first so its own indices are not shifted below.
                formatIndexStateList.remove(formatAndIndexState);

                for (Pair<Format, FormatIndexState> formatAndItsIndexState : formatIndexStateList) {
                    FormatIndexState currentFormatIndexState = formatAndItsIndexState.second;
                    if (currentFormatIndexState.getStart() >= end) {
                        currentFormatIndexState.updateIndexDelta(delta);
                    }
                }

                // done using the text replacement once no placeholder for it is left, so remove
                // from list
                if (!originalText.contains(formatText)) {
                    textReplacements.remove(textReplacement);
                }
                // text replacement handled, so stop searching
                return;
            }
        }
    }

    private List<Pair<Format, FormatIndexState>> initFormatStates(List<Format> formats) {
        List<Pair<Format, FormatIndexState>> formatIndexStateList = new ArrayList<>();
        if (formats != null) {
            for (Format format : formats) {
                int index = format.getOffset();
                int length = format.getLength();

                // end is exclusive: offset 3 with length 4 covers indices 3 to 6.
                FormatIndexState formatIndexState = new FormatIndexState(index, index + length);

                formatIndexStateList.add(new Pair<>(format, formatIndexState));
            }
        }
        return formatIndexStateList;
    }

    /**
     * Mutates the passed Format in place so addFormatStyling reads the adjusted range.
     */
    private Format finalizeFormatState(Format format, FormatIndexState formatIndexState) {
        // finalize format start index and length for this format
        format.setOffset(formatIndexState.getStart());
        format.setLength(formatIndexState.getEnd() - formatIndexState.getStart());
        return format;
    }
}

/*
 * Applies character formats to this view's text and swaps "{key}" placeholders for replacement
 * values, keeping each format's range lined up as the text grows or shrinks.
 * setFormatsWithTextReplacements pairs every format with a mutable start/end state and copies the
 * current text into a plain string and a spannable builder. Each format is then checked in turn. A
 * format whose range begins with '{' goes to formatPossibleTextReplacement, which substitutes the
 * value, resizes that format and shifts the formats after it. Any other format is styled directly.
 * Placeholders still left are then replaced wherever they occur, and the builder becomes the
 * view's text.
 */
package com.intuit.beyond.library.prequal.views.textview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.prequal.models.TextReplacement;
import com.lorlemex.models.Format;
import com.lorlemex.util.ui.FormattedTextView;

import java.util.ArrayList;
import java.util.List;

public class PreQualTextReplacementTextView extends FormattedTextView {

    /**
     * Spannable working copy that receives both the styling and the substitutions, and is set as
     * the view's text at the end.
     */
    private SpannableStringBuilder finalText;
    /**
     * Plain-string mirror of finalText's characters, used for charAt and indexOf; every
     * replacement is applied to both, so a position found in one is valid in the other.
     */
    private String originalText;

    public PreQualTextReplacementTextView(Context context) {
        super(context);
    }

    public PreQualTextReplacementTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreQualTextReplacementTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call after the raw text is set, since it reads getText(). Each format's offset must fall
     * inside that text, or charAt throws. A matched replacement is removed from textReplacements
     * once no placeholder for it is left, so the caller's list is changed.
     */
    public void setFormatsWithTextReplacements(List<Format> formats, List<TextReplacement> textReplacements) {
        // Offsets and lengths are taken from the formats exactly as given, before any
        // substitution.
        List<Pair<Format, FormatIndexState>> formatIndexStates = initFormatStates(formats);

        originalText = getText().toString();
        finalText = new SpannableStringBuilder(originalText);

        for (Pair<Format, FormatIndexState> indexedFormat : formatIndexStates) {
            Format intuitFormat = indexedFormat.first;
            FormatIndexState indexState = indexedFormat.second;

            int start = indexState.getStart();
            // Reads at the format's current start, which earlier replacements in this loop may
            // already have shifted.
            char mappingChar = originalText.charAt(start);
            if (mappingChar == '{') {
                formatPossibleTextReplacement(textReplacements, formatIndexStates, indexedFormat, intuitFormat, indexState);
            } else {
                // finalizeFormatState first writes the tracked range back into the Format, so the
                // styling covers the shifted position.
                addFormatStyling(finalText, finalizeFormatState(intuitFormat, indexState));
            }
        }
        // Handles placeholders that no format covers, using only the replacements still in the
        // list.
        substituteRemainingTextReplacements(textReplacements);
        setText(finalText);
    }

    /**
     * Replaces every occurrence of each leftover key; a null or empty list does nothing. For
     * example, "{a} and {a}" with a→"x" becomes "x and {a}", then the next search from index 1
     * finds the second key at 6.
     */
    private void substituteRemainingTextReplacements(List<TextReplacement> leftOverTextReplacements) {
        if (leftOverTextReplacements != null && leftOverTextReplacements.size() > 0) {
            for (TextReplacement textReplacement : leftOverTextReplacements) {
                String keyToResolve = "{" + textReplacement.getKey() + "}";
                int start = originalText.indexOf(keyToResolve);
                while (start >= 0) {
                    int end = start + keyToResolve.length();

                    finalText.replace(start, end, textReplacement.getValue());

                    originalText = originalText.substring(0, start) + textReplacement.getValue() + originalText.substring(end);
                    // Searching resumes after the inserted value, so a value that itself contains
                    // "{key}" cannot be matched again and loop forever.
                    start = originalText.indexOf(keyToResolve, start + textReplacement.getValue().length());
                }
            }
        }
    }

    /**
     * Acts only when the format's range is exactly "{key}" for some replacement; the first
     * matching key in list order wins.
     */
    private void formatPossibleTextReplacement(List<TextReplacement> textReplacements, List<Pair<Format, FormatIndexState>> formatIndexStates, Pair<Format, FormatIndexState> indexedFormat, Format intuitFormat, FormatIndexState indexState) {
        int start = indexState.getStart();
        int end = indexState.getEnd();

        CharSequence textToReplace = finalText.subSequence(start, end);
        String textToReplaceString = textToReplace.toString();
        for (TextReplacement textReplacement : textReplacements) {
            String keyToResolve = "{" + textReplacement.getKey() + "}";
            if (textToReplaceString.equals(keyToResolve)) {
                // Positive when the value is shorter than its placeholder: "{name}" (6) → "Ann"
                // (3) gives 3, while "{n}" (3) → "Alice" (5) gives −2.
                int subStringDiff = textToReplaceString.length() - textReplacement.getValue().length();

                finalText.replace(start, end, textReplacement.getValue());

                originalText = originalText.substring(0, start) + textReplacement.getValue() + originalText.substring(end);

                // update current indexState
                int newStart = start;
                int newEnd = newStart + textReplacement.getValue().length();
                // The start stays fixed and only the end moves; with start 10 and value "Ann", the
                // end becomes 13.
                indexState.setEnd(newEnd);

                addFormatStyling(finalText, finalizeFormatState(intuitFormat, indexState));

                // update other indexState after replacement; the caller is still iterating this list
                for (Pair<Format, FormatIndexState> indexedState : formatIndexStates) {
                    // Only formats starting at or after the placeholder's old end are given the
                    // length difference; the current format is skipped because it was already
                    // resized above.
                    if (indexedState != indexedFormat && indexedState.second.getStart() >= end) {
                        indexedState.second.updateIndexDelta(subStringDiff);
                    }
                }
                // Removed once no placeholder for it is left, so later occurrences are still
                // replaced. Removing the item is safe here only because the loop breaks right
                // after.
                if (originalText.indexOf(keyToResolve) < 0) {
                    textReplacements.remove(textReplacement);
                }
                break;
            }
        }
    }

    @NonNull
    private List<Pair<Format, FormatIndexState>> initFormatStates(List<Format> formats) {
        List<Pair<Format, FormatIndexState>> formatIndexStates = new ArrayList<>();
        if (formats != null) {
            for (Format format : formats) {

                int start = format.getOffset();
                int end = start + format.getLength();

                FormatIndexState indexState = new FormatIndexState(start, end);

                formatIndexStates.add(new Pair<>(format, indexState));
            }
        }
        return formatIndexStates;
    }

    /**
     * Mutates the passed Format in place, setting offset = start and length = end − start, and
     * returns the same object.
     */
    private Format finalizeFormatState(Format format, FormatIndexState indexState) {
        format.setOffset(indexState.getStart());
        format.setLength(indexState.getEnd() - indexState.getStart());
        return format;
    }

}

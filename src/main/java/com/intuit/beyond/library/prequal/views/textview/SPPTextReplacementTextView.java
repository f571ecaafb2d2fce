package com.intuit.beyond.library.prequal.views.textview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.models.Format;
import com.intuit.beyond.library.prequal.models.TextReplacement;

import java.util.ArrayList;
import java.util.List;

/**
 * Styles Format regions and swaps each {key} placeholder for its TextReplacement value, shifting
 * the indices of later regions by the change in length.
 */
public class SPPTextReplacementTextView extends SPPTextView {
    private String originalText;
    private SpannableStringBuilder finalText;

    public SPPTextReplacementTextView(Context context) {
        super(context);
    }

    public SPPTextReplacementTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SPPTextReplacementTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /*
    *  1. Populate a list of Pair<Format, FormatIndexState> objects that keeps track
    *     of the indices of each Format
    *  2. Formats whose region does not start with a '{' are styled directly
    *  3. If we detect a {replacement_key} placeholder:
    *         a. Check to see if we can possibly use a corresponding {replacement_key}
    *            TextReplacement object (from 'textReplacements' List) to substitute the
    *            placeholder text
    *         b. If we can, perform the text substitution and finalize formatting in that region
    *            (based on how defined in the current Format object)
    *             - While we're at it, go back and update all the remaining Format objects that
    *               still need to be formatted based on how their indices have been affected
    *               in response to our text substitution
    *             - Finally, remove our current pair from the list since we're completely done with it
    *         c. If we can't perform a valid text substitution, the region is left unstyled
    *  4. When we're out of text replacements to perform, substitute all remaining placeholders
    *     with their replacements
    *
    * */
    public void setFormatsWithTextReplacements(List<Format> formats, List<TextReplacement> textReplacements) {
        List<Pair<Format, FormatIndexState>> formatStatesList = initFormatStates(formats);
        // originalText holds the text with the substitutions made so far; finalText holds the same
        // characters plus the spans.
        originalText = getText().toString();
        finalText = new SpannableStringBuilder(originalText);

        // Iterate over a copy, since handled pairs are removed from formatStatesList
        for (Pair<Format, FormatIndexState> state : new ArrayList<>(formatStatesList)) {
            Format format = state.first;
            FormatIndexState formatIndexState = state.second;
            int start = formatIndexState.getStart();

            // Each format's start must be a valid index into the text, or charAt throws. A region
            // that opens with '{' is treated as a possible placeholder.
            if (originalText.charAt(start) == '{') {
                formatPossibleTextReplacement(textReplacements, formatStatesList, state, format, formatIndexState);
            } else {
                addFormatStyling(finalText, finalizeFormatState(format, formatIndexState));
            }
        }

        substituteRemainingTextReplacements(textReplacements);

        setText(finalText);
    }


    /**
     * Replaces every occurrence of each remaining {key} in finalText, at the index it has in
     * originalText. originalText is updated in step so the next index lines up with finalText.
     * A null or empty list leaves the text unchanged.
     */
    private void substituteRemainingTextReplacements(List<TextReplacement> textReplacements) {
        if (textReplacements != null && textReplacements.size() > 0) {
            for (TextReplacement textReplacement : textReplacements) {
                String deDuxedKeyToSearch = "{" + textReplacement.getKey() + "}";

                if (originalText.contains(deDuxedKeyToSearch)) {
                    int startIndex = originalText.indexOf(deDuxedKeyToSearch);
                    while (startIndex >= 0) {
                        int endIndex = startIndex + deDuxedKeyToSearch.length();
                        finalText.replace(startIndex, endIndex, textReplacement.getValue());
                        originalText = originalText.substring(0, startIndex) + textReplacement.getValue()
                                + originalText.substring(endIndex);
                        startIndex = originalText.indexOf(deDuxedKeyToSearch,
                                startIndex + textReplacement.getValue().length());
                    }
                }
            }
        }
    }


    private void formatPossibleTextReplacement(List<TextReplacement> textReplacements,
                                               List<Pair<Format, FormatIndexState>> formatStatesList,
                                               Pair<Format, FormatIndexState> state, Format format,
                                               FormatIndexState formatIndexState) {
        int start = formatIndexState.getStart();
        int end = formatIndexState.getEnd();
        // Read from finalText after earlier substitutions have shifted the indices, so the region
        // must cover exactly the placeholder, braces included, to match.
        String keyToSearch = finalText.subSequence(start, end).toString();

        // Here textReplacements must be non-null and modifiable, unlike in
        // substituteRemainingTextReplacements.
        for (TextReplacement textReplacement : textReplacements) {
            String deDuxedKeyToSearch = "{" + textReplacement.getKey() + "}";

            if (keyToSearch.equals(deDuxedKeyToSearch)) {
                // Positive when the value is shorter than the placeholder: "{name}" (6) replaced
                // by "Al" (2) gives 4.
                int deltaOffsetAmount = keyToSearch.length() - textReplacement.getValue().length();
                finalText.replace(start, end, textReplacement.getValue());
                originalText = originalText.substring(0, start) + textReplacement.getValue()
                        + originalText.substring(end);
                // The styled region becomes the inserted value: start 10 with "Al" ends at 12.
                formatIndexState.setEnd(start + textReplacement.getValue().length());
                addFormatStyling(finalText, finalizeFormatState(format, formatIndexState));
                // Removed before the delta pass so the finished region is not shifted again.
                formatStatesList.remove(state);

                for (Pair<Format, FormatIndexState> nextState : formatStatesList) {
                    if (nextState.second.getStart() >= end) {
                        nextState.second.updateIndexDelta(deltaOffsetAmount);
                    }
                }

                // A replacement with no placeholder left is skipped by the final substitution pass.
                // The break right after this removal keeps the for-each from throwing
                // ConcurrentModificationException.
                if (originalText.indexOf(deDuxedKeyToSearch) < 0) {
                    textReplacements.remove(textReplacement);
                }
                break;
            }
        }
    }


    @NonNull
    private List<Pair<Format, FormatIndexState>> initFormatStates(List<Format> formats) {
        List<Pair<Format, FormatIndexState>> statesList = new ArrayList<>();

        if (formats != null) {
            for (Format format : formats) {
                int start = format.getOffset();
                int end = start + format.getLength();
                FormatIndexState formatIndexState = new FormatIndexState(start, end);
                statesList.add(new Pair<>(format, formatIndexState));
            }
        }

        return statesList;
    }


    /**
     * Writes the tracked indices back into the Format, mutating it, because addFormatStyling reads
     * the offset and length from the Format.
     */
    private Format finalizeFormatState(Format format, FormatIndexState formatIndexState) {
        format.setOffset(formatIndexState.getStart());
        format.setLength(formatIndexState.getEnd() - formatIndexState.getStart());

        return format;
    }
}

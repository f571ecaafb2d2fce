/*
 * Builds the common screen for multi-factor steps: onCreateView inflates one shared layout and
 * keeps its title, description, subtext, info text, help link and spacer views in protected
 * fields. It also reads text colors and integer text sizes from resources into fields. It then
 * paints the root background and styles the fixed text views through applyTextStyling, which
 * treats every size as scaled pixels. Subclasses can reuse the stored views, sizes and colors only
 * after this onCreateView has run, since each field stays unset until then.
 */
package com.intuit.spc.authorization.ui.mfa;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment;

public abstract class BaseMultiFactorAuthenticationActivityFragment extends BaseAuthorizationClientActivityFragment {

    /**
     * Set only in onCreateView and null before it, so subclasses must not touch them earlier.
     */
    protected View fragmentView;
    protected LinearLayout mainLayout;
    protected TypeFacedTextView titleTextView;
    protected TypeFacedTextView descriptionTextView;
    protected LinearLayout subTextLayout;
    protected TypeFacedTextView subTextTextView;
    protected LinearLayout infoTextLayout;
    protected TypeFacedTextView infoTextTextView;
    protected TypeFacedTextView helpLinkTextView;
    protected Space spaceBeforeDynamicContent;

    /**
     * Sizes are plain integers from resources and are applied as sp, so a value of 16 gives 16sp
     * text; the question and answer sizes are not applied here and are left for subclasses.
     */
    protected int titleTextSize;
    protected int descriptionTextSize;
    protected int questionTextSize;
    protected int answerTextSize;
    protected int generalTextSize;

    protected int titleTextColor;
    protected int descriptionTextColor;
    protected int questionTextColor;
    protected int answerTextColor;
    protected int generalTextColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.base_mfa_activity, container, false);
        mainLayout = (LinearLayout) fragmentView.findViewById(R.id.mfa_main_layout);
        titleTextView = (TypeFacedTextView) fragmentView.findViewById(R.id.mfa_view_title_text_view);
        descriptionTextView = (TypeFacedTextView) fragmentView.findViewById(R.id.mfa_view_description_text_view);
        subTextLayout = (LinearLayout) fragmentView.findViewById(R.id.mfa_view_subtext_layout);
        subTextTextView = (TypeFacedTextView) fragmentView.findViewById(R.id.mfa_view_subtext_text_view);
        infoTextLayout = (LinearLayout) fragmentView.findViewById(R.id.mfa_view_infotext_layout);
        infoTextTextView = (TypeFacedTextView) fragmentView.findViewById(R.id.mfa_view_infotext_text_view);
        helpLinkTextView = (TypeFacedTextView) fragmentView.findViewById(R.id.mfa_help_link_text_view);
        spaceBeforeDynamicContent = (Space)fragmentView.findViewById(R.id.mfa_space_before_dynamic_content);

        // The background color is used once here, so it stays local instead of in a field.
        int backgroundColor = getResources().getColor(R.color.view_background_color);
        titleTextColor = getResources().getColor(R.color.mfa_title_text_color);
        descriptionTextColor = getResources().getColor(R.color.mfa_description_text_color);
        questionTextColor = getResources().getColor(R.color.mfa_question_text_color);
        answerTextColor = getResources().getColor(R.color.mfa_answer_text_color);
        generalTextColor = getResources().getColor(R.color.mfa_general_text_color);

        titleTextSize = getResources().getInteger(R.integer.mfa_title_text_size);
        descriptionTextSize = getResources().getInteger(R.integer.mfa_description_text_size);
        questionTextSize = getResources().getInteger(R.integer.mfa_question_text_size);
        answerTextSize = getResources().getInteger(R.integer.mfa_answer_text_size);
        generalTextSize = getResources().getInteger(R.integer.mfa_general_text_size);

        fragmentView.setBackgroundColor(backgroundColor);

        applyTextStyling(titleTextView, titleTextSize, titleTextColor);
        applyTextStyling(descriptionTextView, descriptionTextSize, descriptionTextColor);
        // Subtext and info text share the description's size and color instead of having resources
        // of their own.
        applyTextStyling(subTextTextView, descriptionTextSize, descriptionTextColor);
        applyTextStyling(infoTextTextView, descriptionTextSize, descriptionTextColor);
        // The help link only gets a size; its color stays whatever the layout gives it.
        helpLinkTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);

        return fragmentView;
    }

    /**
     * Applies the given text size (sp) and color to a TextView.
     */
    protected void applyTextStyling(TextView textView, int textSizeSp, int textColor) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setTextColor(textColor);
    }

}

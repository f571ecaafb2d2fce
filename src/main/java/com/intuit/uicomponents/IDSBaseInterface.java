package com.intuit.uicomponents;

import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * IDS Base Interface
 * All IDS elements should implement
 * Sets Primary and Secondary colors and themes
 */

public interface IDSBaseInterface {

    /**
     * Set user specified colors
     *
     * @param primary Integer for color ex: Color.parseColor("#FFFFFF")
     */
    void setColor(@ColorInt int primary);

    /**
     * Get element color for IDS element
     *
     * @return integer color value
     */
    @ColorInt
    int getColor();

    /**
     * Set user specified secondary colors
     *
     * @param secondaryColor Integer for color ex: Color.parseColor("#FFFFFF")
     *                       Need to check if the element uses a secondary color
     */
    void setSecondaryColor(@ColorInt int secondaryColor);

    /**
     * Get secondary color only for elements using that color
     *
     * @return Secondary color for progress bar
     */
    @ColorInt
    int getSecondaryColor();

    /**
     * Set Theme for element using a string
     *
     * @param theme strings of supported themes
     */
    void setTheme(String theme);

    /**
     * Get theme specified
     *
     * @return string of progressBar theme
     */
    String getTheme();

    /**
     * @return Returns a view object of this IDS Element.
     */
    View getView();

    /**
     * Sets the attributes for the IDS element
     *
     * @param attrs custom IDS XML Attribute set
     */
    void setAttributes(AttributeSet attrs);

}

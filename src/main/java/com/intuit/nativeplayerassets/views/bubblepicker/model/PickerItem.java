/*
 * Plain mutable holder for one bubble's look and state. BubblePicker keeps the very objects the
 * adapter returns and reads them on every draw, so changing a field shows on the next redraw of
 * the picker. Its setters never trigger that redraw themselves.
 */
package com.intuit.nativeplayerassets.views.bubblepicker.model;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * One bubble of a BubblePicker: its text (another text while selected), colours or gradient,
 * optional images and the caller's own data.
 */
public class PickerItem {
    /**
     * Split on newlines into centred lines; null draws no text.
     */
    private String title;
    /**
     * Replaces the title only while selected; null keeps the title.
     */
    private String selectedTitle;
    /**
     * Fill used only when gradient is null; a gradient takes its place.
     */
    private int color;
    private int textColor = 0xFFFFFFFF;
    private float textSize;
    private Typeface typeface = Typeface.DEFAULT;
    private BubbleGradient gradient;
    /**
     * Drawn over the fill in every state, stretched to the circle's bounding square.
     */
    private Drawable gradientDrawable;
    private Drawable backgroundImage;
    /**
     * Flipped by taps on the picker; setting it here calls no listener.
     */
    private boolean selected;
    private Object customData;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSelectedTitle() { return selectedTitle; }
    public void setSelectedTitle(String selectedTitle) { this.selectedTitle = selectedTitle; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    /** Text size in pixels; 0 means the picker's default. */
    public float getTextSize() { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public Typeface getTypeface() { return typeface; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }
    public BubbleGradient getGradient() { return gradient; }
    public void setGradient(BubbleGradient gradient) { this.gradient = gradient; }
    public Drawable getGradientDrawable() { return gradientDrawable; }
    public void setGradientDrawable(Drawable gradientDrawable) { this.gradientDrawable = gradientDrawable; }
    public Drawable getBackgroundImage() { return backgroundImage; }
    public void setBackgroundImage(Drawable backgroundImage) { this.backgroundImage = backgroundImage; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public Object getCustomData() { return customData; }
    public void setCustomData(Object customData) { this.customData = customData; }
}

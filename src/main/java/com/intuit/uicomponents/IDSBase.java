package com.intuit.uicomponents;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.IntegerRes;
import androidx.annotation.StyleRes;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base IDS element
 */
@TargetApi(Build.VERSION_CODES.M)
public class IDSBase {

    /**
     * Map of theme names to IDS theme styles
     *
     */
    private static final Map<String, Integer> mThemesMap;

    /**
     * Intuit IDS Theme
     *
     */
    public static final String INTUIT = "intuit";
    /**
     *  TurboTax IDS Theme
     *
     */
    public static final String TURBOTAX = "turbotax";
    /**
     *  Mint IDS Theme
     *
     */
    public static final String MINT = "mint";
    /**
     *  QuickBooks IDS Theme
     *
     */
    public static final String QUICKBOOKS = "quickbooks";
    /**
     *  ProConnect IDS Theme
     *
     */
    public static final String PROCONNECT = "proconnect";
    /**
     *  Turbo IDS Theme
     *
     */
    public static final String TURBO = "turbo";

    static {
        Map<String, Integer> map = new HashMap<>();
        map.put(INTUIT, R.style.IDSThemeIntuit);
        map.put(TURBOTAX, R.style.IDSThemeTurboTax);
        map.put(MINT, R.style.IDSThemeMint);
        map.put(QUICKBOOKS, R.style.IDSThemeQuickBooks);
        map.put(PROCONNECT, R.style.IDSThemeProConnect);
        map.put(TURBO, R.style.IDSThemeTurbo);
        mThemesMap = Collections.unmodifiableMap(map);
    }

    @AttrRes
    private int mPrimaryColorAttr;
    @AttrRes
    private int mSecondaryColorAttr;
    @ColorInt
    private int mPrimaryThemeColor;
    @ColorInt
    private int mSecondaryThemeColor;
    @ColorInt
    private int mDefaultThemeColor;
    @ColorInt
    private int mDefaultSecondaryThemeColor;
    @ColorInt
    private int mPrimaryColor;
    @ColorInt
    private int mSecondaryColor;
    private String mTheme;
    private Context mContext;

    public IDSBase(Context context) {
        mContext = context;
    }

    /**
     * Set IDS Element color
     *
     * @param primaryColor Integer as int,
     *                     e.g. 0xffff0000 (specify Alpha)
     */
    public void setColor(@ColorInt int primaryColor) {
        this.mPrimaryColor = primaryColor;
    }

    /**
     * Returns IDS color
     *
     * @return the IDS element primary color
     */
    @ColorInt
    public int getColor() {
        // Priority: explicit colour, then theme colour, then the default from the Intuit theme. 0
        // means unset, so fully transparent black cannot be set explicitly.
        int returnedColor = mPrimaryThemeColor == 0 ? mDefaultThemeColor : mPrimaryThemeColor;
        if (mPrimaryColor != 0) {
            returnedColor = mPrimaryColor;
        }
        return returnedColor;
    }

    /**
     * Set Secondary IDS Theme element color, used for certain IDS elements
     *
     * @param secondaryColor Integer as int,
     *                       e.g. 0xffff0000 (specify Alpha)
     */
    public void setSecondaryColor(@ColorInt int secondaryColor) {
        this.mSecondaryColor = secondaryColor;
    }

    /**
     * Get Secondary color
     *
     * @return returns color of type integer
     */
    @ColorInt
    public int getSecondaryColor() {
        // Chooses between the theme and default secondary based on whether a secondary theme
        // colour resolved.
        int returnedColor = mSecondaryThemeColor != 0 ? mSecondaryThemeColor : mDefaultSecondaryThemeColor;
        if (mSecondaryColor != 0) {
            returnedColor = mSecondaryColor;
        }
        return returnedColor;
    }

    /**
     * Set IDS theme, will defualt to Intuit theme.
     *
     * @param idsTheme String as one of Intuit Base Theme, use IDSBase constants.
     */
    public void setIDSTheme(String idsTheme) {
        this.mTheme = idsTheme;
        int themeId = getThemeResource(this.mTheme);
        // default Intuit theme.
        themeId = themeId == 0 ? R.style.IDSThemeIntuit : themeId;
        setThemeResource(themeId);
        // If attributes have not been given yet, the attrs are 0 and no colours resolve;
        // setupColorsFromAttributes runs setupColors again.
        setupColors();
    }

    /**
     * Returns current theme for element
     *
     * @return string theme
     */
    public String getIDSTheme() {
        return mTheme;
    }

    /**
     * Higher level method for custom elements to set colors from custom attributes file
     *
     * @param primaryColorAttr   primary color attribute
     * @param secondaryColorAttr secondary color attribute
     */
    public void setupColorsFromAttributes(@AttrRes int primaryColorAttr, @AttrRes int secondaryColorAttr) {
        this.mPrimaryColorAttr = primaryColorAttr;
        this.mSecondaryColorAttr = secondaryColorAttr;
        setupColors();
    }

    /**
     * Set the IDS element Color and SecondaryColor
     * Set code colors will override any defaults from the theme.
     *
     * @param attributeSet attribute set from the element UI xml
     */
    public void setAttributes(AttributeSet attributeSet) {
        TypedArray baseStyled = mContext.getTheme().obtainStyledAttributes(attributeSet,
                R.styleable.LoadingGraphics, 0, 0);
        TypedArray attributes = mContext.getTheme().obtainStyledAttributes(attributeSet,
                R.styleable.LoadingGraphics, 0, 0);

        // Read as integers with 0 meaning absent; XML colours override theme colours only when
        // non-zero.
        int customPrimaryColor = baseStyled.getInteger(R.styleable.LoadingGraphics_primaryColor, 0);
        if (customPrimaryColor != 0) {
            mPrimaryColor = customPrimaryColor;
        }
        int customSecondaryColor = baseStyled.getInteger(R.styleable.LoadingGraphics_secondaryColor, 0);
        if (customSecondaryColor != 0) {
            mSecondaryColor = customSecondaryColor;
        }
        baseStyled.recycle();
        attributes.recycle();
    }


    // Private methods

    private void setupColors() {
        int themeColorPrimary = getColorFromTheme(mPrimaryColorAttr);
        // A 0 result keeps the previous theme colour, so switching to a theme that lacks the attr
        // keeps the earlier value.
        if (themeColorPrimary != 0) {
            mPrimaryThemeColor = themeColorPrimary;
        }
        mDefaultThemeColor = getDefaultColor(mPrimaryColorAttr);


        int themeColorSecondary = getColorFromTheme(mSecondaryColorAttr);
        if (themeColorSecondary != 0) {
            mSecondaryThemeColor = themeColorSecondary;
        }
        mDefaultSecondaryThemeColor = getDefaultColor(mSecondaryColorAttr);
    }

    @IntegerRes
    private int getThemeResource(String theme) {
        if (mThemesMap.containsKey(theme)) {
            return mThemesMap.get(theme);
        } else {
            return 0;
        }
    }

    private void setThemeResource(@StyleRes int theme) {
        // Wraps the current context, so each call stacks a new theme on top of the earlier ones.
        mContext = new ContextThemeWrapper(mContext, theme);
    }

    @ColorInt
    private int getColorFromTheme(int resource) {
        TypedValue typedValue = new TypedValue();
        mContext.getTheme().resolveAttribute(resource, typedValue, true);
        // If the attribute does not resolve, data stays at its default 0, which callers treat as
        // unset.
        return typedValue.data;
    }

    @ColorInt
    private int getDefaultColor(int resource) {
        // Always resolved against the Intuit theme, whatever theme is selected.
        Context contextTheme = new ContextThemeWrapper(mContext, R.style.IDSThemeIntuit);
        TypedValue typedValue = new TypedValue();
        contextTheme.getTheme().resolveAttribute(resource, typedValue, true);
        return typedValue.data;
    }


}

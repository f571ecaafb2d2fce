/*
 * Displays a money amount as two texts: a currency-prefixed whole part and a smaller two-digit
 * cents part inflated from the money layout. XML attributes can set both text sizes and the
 * currency symbol; the constructor then lowers the cents text by padding it from the top.
 * setAmount formats the amount with two shared Locale.US formatters, splitting it with getInteger
 * and getFraction.
 */
package com.intuit.bpFlow.shared.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.intuit.bpFlow.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyView extends RelativeLayout {
    /**
     * Groups thousands with commas and always prints at least one digit; with DOWN rounding the
     * cents are cut off rather than rounded, so 1234.99 gives "1,234".
     */
    private static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("###,###,##0", new DecimalFormatSymbols(Locale.US));
    /**
     * Prints the cents zero-padded to two digits, so 7 gives "07"; it uses the format's default
     * half-even rounding.
     */
    private static final DecimalFormat FRACTION_FORMAT = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));
    /**
     * Defaults to "$" and is replaced by the currency attribute or setCurrency; it is only read
     * when setAmount runs, so it must be set before the amount.
     */
    private String currency = "$";

    static {
        INTEGER_FORMAT.setRoundingMode(RoundingMode.DOWN);
    }

    public MoneyView(Context context) {
        this(context, null);
    }

    public MoneyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.money, this, true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.moneyView, 0, 0);
            try {
                // Default font sizes
                int defaultIntegerSize = getResources().getDimensionPixelSize(R.dimen.list_item_font_size);
                int defaultFractionSize = getResources().getDimensionPixelSize(R.dimen.list_item_small_font_size);

                // A missing attribute falls back to the list item font sizes read just above.
                int integerSize = a.getDimensionPixelSize(R.styleable.moneyView_integerTextSize, defaultIntegerSize);
                int fractionSize = a.getDimensionPixelSize(R.styleable.moneyView_fractionTextSize, defaultFractionSize);
                String currency = a.getString(R.styleable.moneyView_currency);

                getIntegerView().setTextSize(TypedValue.COMPLEX_UNIT_PX, integerSize);

                TextView fractionView = getFractionView();
                fractionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fractionSize);

                // An empty or missing currency attribute keeps the "$" default.
                if (!TextUtils.isEmpty(currency))
                    setCurrency(currency);

                // Shift the smaller fraction digits down relative to the integer part
                int paddingTop = (int)Math.round((integerSize - fractionSize) / 3.0);
                // With a 48 px integer size and a 30 px fraction size, the top padding is round(18
                // / 3.0) = 6 px; equal sizes give 0, and a larger fraction size gives negative
                // padding.
                fractionView.setPadding(fractionView.getPaddingLeft(), paddingTop, fractionView.getPaddingRight(),
                        fractionView.getPaddingBottom());
            } finally {
                a.recycle();
            }
        }
    }

    public void setCurrency(String currencySymbol) {
        currency = currencySymbol;
    }


    /**
     * A null amount sets both texts to null, clearing the display.
     */
    public void setAmount(Double amount) {
        getIntegerView().setText(getInteger(amount, currency));
        getFractionView().setText(getFraction(amount));
    }

    protected TextView getFractionView() {
        return (TextView)findViewById(R.id.fraction);
    }

    protected TextView getIntegerView() {
        return (TextView)findViewById(R.id.integer);
    }

    /**
     * Package-private so the formatting can be called without a view instance.
     */
    String getInteger(Double amount, String currency) {
        if (amount == null)
            return null;

        // Negative values have currency after the -, e.g. -$12
        String amountStr = INTEGER_FORMAT.format(amount);
        // The sign is moved in front of the symbol: -1234.5 formats to "-1,234" and becomes
        // "-$1,234".
        if (amountStr.startsWith("-"))
            amountStr = "-" + currency + amountStr.substring(1);
        else
            amountStr = currency + amountStr;
        return amountStr;
    }

    String getFraction(Double amount) {
        if (amount == null)
            return null;

        // The absolute value is used so the cents are never signed, since the sign is carried by
        // the integer text. DECIMAL64 limits each value to 16 significant digits before
        // subtracting. For example, 12.07 gives 12.07 minus 12 = 0.07, times 100 = 7, shown as
        // "07".
        BigDecimal bdValue = new BigDecimal(Math.abs(amount), MathContext.DECIMAL64);
        BigDecimal bdInt = new BigDecimal(Math.floor(Math.abs(amount)), MathContext.DECIMAL64);
        BigDecimal bdFrac = bdValue.subtract(bdInt);
        return FRACTION_FORMAT.format(bdFrac.multiply(new BigDecimal(100, MathContext.DECIMAL64)));
    }


    public void setTextColor(int color) {
        getIntegerView().setTextColor(color);
        getFractionView().setTextColor(color);
    }
}

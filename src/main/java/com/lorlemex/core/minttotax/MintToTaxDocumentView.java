/*
 * Compound row view for one tax document. It inflates its own layout, keeps handles to the check
 * icon and the three text fields, and records the row's list position. Callers fill the texts
 * through the getters and then call setDisplayState. That call swaps the check icon and rebuilds
 * the accessibility description from the current texts plus the state's label.
 */
package com.lorlemex.core.minttotax;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlemex.core.R;

public class MintToTaxDocumentView extends RelativeLayout {
    /**
     * Marks a view not yet bound to a list position; the constructor starts every instance at this
     * value.
     */
    protected static final int NO_VALUE = -1;

    private Context context;
    private TextView docProviderName;
    private TextView docDescription;
    private TextView docType;
    private int listIndex;
    private ImageView taxDocCheck;
    private MintToTaxActivity.TaxDocDisplayState displayState;

    public MintToTaxDocumentView(Context context) {
        this(context, null);
    }

    public MintToTaxDocumentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MintToTaxDocumentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating with attachToRoot true makes the layout's children this view's own children,
        // so the findViewById calls below search inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.mint_to_tax_doc_item, this, true);
        this.context = context;
        listIndex = NO_VALUE;
        taxDocCheck = (ImageView) findViewById(R.id.taxDocCheck);
        docProviderName = (TextView) findViewById(R.id.docProviderName);
        docDescription = (TextView) findViewById(R.id.docDescription);
        docType = (TextView) findViewById(R.id.docType);
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public ImageView getTaxDocCheckView() {
        return taxDocCheck;
    }

    public TextView getDocProviderNameView() {
        return docProviderName;
    }

    public TextView getDocDescriptionView() {
        return docDescription;
    }

    public TextView getDocTypeView() {
        return docType;
    }

    public MintToTaxActivity.TaxDocDisplayState getDisplayState() {
        return displayState;
    }

    public void setDisplayState(MintToTaxActivity.TaxDocDisplayState displayState) {
        this.displayState = displayState;
        // The state supplies a drawable resource id, which is loaded through the context passed to
        // the constructor.
        taxDocCheck.setImageDrawable(ContextCompat.getDrawable(context, displayState.getDrawableId()));
        setCellContentDescription();
    }

    /**
     * Joins provider name, description, type and the state's label with commas: texts "A", "B" and
     * "C" with label "D" give "A, B, C, D". It reads displayState, so it throws a
     * NullPointerException if called before setDisplayState. Texts changed later are not reflected
     * until this runs again.
     */
    public void setCellContentDescription() {
        setContentDescription(
                docProviderName.getText().toString() + ", " +
                docDescription.getText().toString() + ", " +
                docType.getText().toString() + ", " +
                context.getString(displayState.getContentDescription()));
    }
}

/*
 * A single bullet row that inflates spp_bullet_field and, when given a bullet view model, copies
 * the model's label into its text view once. It does not observe the model, so later label changes
 * are not shown.
 */
package com.intuit.beyond.partnerplatform.spp.widget.field;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBulletFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView;

public class ConsentBulletFieldView extends LinearLayout {
    private SPPTextView labelTV;

    public ConsentBulletFieldView(Context context, SPPBulletFieldViewModel viewModel) {
        // This chains to the one-argument constructor so that labelTV is inflated before
        // setViewModel writes to it.
        this(context);
        setViewModel(viewModel);
    }

    public ConsentBulletFieldView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ConsentBulletFieldView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ConsentBulletFieldView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.spp_bullet_field, this);

        labelTV = (SPPTextView) findViewById(R.id.bullet_label);
    }

    private void setViewModel(SPPBulletFieldViewModel viewModel) {
        // A null model leaves the label showing whatever the layout defines.
        if (viewModel != null) {
            labelTV.setText(viewModel.getLabel());
        }
    }
}

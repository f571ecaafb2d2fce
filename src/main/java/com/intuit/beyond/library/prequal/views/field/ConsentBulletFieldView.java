/*
 * Displays one consent bullet as a label inflated from the bullet layout, filled from a
 * PreQualBulletFieldViewModel when the view is built with one.
 */
package com.intuit.beyond.library.prequal.views.field;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBulletFieldViewModel;

public class ConsentBulletFieldView extends LinearLayout {
    private TextView labelTV;

    public ConsentBulletFieldView(final Context context, final PreQualBulletFieldViewModel viewModel) {
        // Chains to the single-argument constructor so the layout is inflated and labelTV is found
        // before the label is set.
        this(context);
        setViewModel(viewModel);
    }

    public ConsentBulletFieldView(final Context context) {
        super(context);
        initViews(context);
    }

    public ConsentBulletFieldView(final Context context,
                                  @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ConsentBulletFieldView(final Context context,
                                  @Nullable final AttributeSet attrs,
                                  final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.spp_bullet_field, this);
        labelTV = findViewById(R.id.bullet_label);
    }

    private void setViewModel(final PreQualBulletFieldViewModel viewModel) {
        // A null view model leaves the label unchanged; the label is read once and is not observed
        // afterwards.
        if (viewModel != null) {
            labelTV.setText(viewModel.getLabel());
        }
    }
}

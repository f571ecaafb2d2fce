/*
 * Declares the typed view handles for the 3D graph screen layout, along with the static entry
 * points that create them. Each inflate overload ends in DataBindingUtil inflating
 * layout_3d_graph_screen. Each bind overload attaches to a view that already holds that layout.
 * The overloads without a component fall back to the default component. The concrete subclass
 * finds the views and passes them to the protected constructor, which stores each one once in a
 * public final field that callers then read.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.charts.chart3d.Bar3D;

public abstract class Layout3dGraphScreenBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contianerView;
    @NonNull
    public final TextView currentAmount;
    @NonNull
    public final TextView currentAmountNegative;
    @NonNull
    public final TextView currentDate;
    @NonNull
    public final Bar3D currentMonth;
    @NonNull
    public final Bar3D currentMonthDiff;
    @NonNull
    public final TextView currentNPAmountNegative;
    @NonNull
    public final Bar3D currentNPMonthPositive;
    @NonNull
    public final TextView currentNpDate;
    @NonNull
    public final TextView currentPPDate;
    /**
     * Typed as AppCompatTextView, so the view in the layout must be that class or a subclass, or
     * the subclass's cast fails when binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hashTagSnap;
    @NonNull
    public final TextView previousAmount;
    @NonNull
    public final TextView previousAmountPositive;
    @NonNull
    public final TextView previousDate;
    @NonNull
    public final Bar3D previousMonth;
    @NonNull
    public final Bar3D previousMonthNegative;
    @NonNull
    public final Bar3D previousMonthPositive;
    @NonNull
    public final TextView previousNPAmountPositive;
    @NonNull
    public final TextView previousNPDate;
    @NonNull
    public final Bar3D previousNPMonthNegative;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView previousPPDate;
    @NonNull
    public final TextView title;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout uiBothPositive;
    @NonNull
    public final LinearLayout uiNegativeToPositive;
    @NonNull
    public final LinearLayout uiPositiveToNegative;
    /**
     * Parameters arrive in field order, not layout order, and the subclass must pass each mapped
     * view in exactly this position. Two TextView arguments swapped would still compile and
     * silently point fields at the wrong views. _localFieldCount sizes the base class's table of
     * observed fields.
     */
    protected Layout3dGraphScreenBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout contianerView, TextView currentAmount
        , TextView currentAmountNegative, TextView currentDate, Bar3D currentMonth
        , Bar3D currentMonthDiff, TextView currentNPAmountNegative, Bar3D currentNPMonthPositive
        , TextView currentNpDate, TextView currentPPDate
        , androidx.appcompat.widget.AppCompatTextView hashTagSnap, TextView previousAmount
        , TextView previousAmountPositive, TextView previousDate, Bar3D previousMonth
        , Bar3D previousMonthNegative, Bar3D previousMonthPositive, TextView previousNPAmountPositive
        , TextView previousNPDate, Bar3D previousNPMonthNegative, androidx.appcompat.widget.AppCompatTextView previousPPDate
        , TextView title, androidx.constraintlayout.widget.ConstraintLayout uiBothPositive
        , LinearLayout uiNegativeToPositive, LinearLayout uiPositiveToNegative) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contianerView = contianerView;
        this.currentAmount = currentAmount;
        this.currentAmountNegative = currentAmountNegative;
        this.currentDate = currentDate;
        this.currentMonth = currentMonth;
        this.currentMonthDiff = currentMonthDiff;
        this.currentNPAmountNegative = currentNPAmountNegative;
        this.currentNPMonthPositive = currentNPMonthPositive;
        this.currentNpDate = currentNpDate;
        this.currentPPDate = currentPPDate;
        this.hashTagSnap = hashTagSnap;
        this.previousAmount = previousAmount;
        this.previousAmountPositive = previousAmountPositive;
        this.previousDate = previousDate;
        this.previousMonth = previousMonth;
        this.previousMonthNegative = previousMonthNegative;
        this.previousMonthPositive = previousMonthPositive;
        this.previousNPAmountPositive = previousNPAmountPositive;
        this.previousNPDate = previousNPDate;
        this.previousNPMonthNegative = previousNPMonthNegative;
        this.previousPPDate = previousPPDate;
        this.title = title;
        this.uiBothPositive = uiBothPositive;
        this.uiNegativeToPositive = uiNegativeToPositive;
        this.uiPositiveToNegative = uiPositiveToNegative;
    }
    @NonNull
    public static Layout3dGraphScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that supplies the process-wide default binding component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Layout3dGraphScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root is returned detached and its
        // XML layout params are not applied until the caller adds it to a parent.
        return androidx.databinding.DataBindingUtil.<Layout3dGraphScreenBinding>inflate(inflater, com.lorlemex.stories.R.layout.layout_3d_graph_screen, null, false, bindingComponent);
    }
    @NonNull
    public static Layout3dGraphScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Layout3dGraphScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot true, the new view is added to root; with false,
        // root only supplies layout params.
        return androidx.databinding.DataBindingUtil.<Layout3dGraphScreenBinding>inflate(inflater, com.lorlemex.stories.R.layout.layout_3d_graph_screen, root, attachToRoot, bindingComponent);
    }
    public static Layout3dGraphScreenBinding bind(@NonNull View view) {
        // Binds an existing view with the default component; no new views are created.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static Layout3dGraphScreenBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an inflated layout_3d_graph_screen, because the library
        // looks up the binder by that layout id before the result is cast to this type.
        return (Layout3dGraphScreenBinding)bind(bindingComponent, view, com.lorlemex.stories.R.layout.layout_3d_graph_screen);
    }
}

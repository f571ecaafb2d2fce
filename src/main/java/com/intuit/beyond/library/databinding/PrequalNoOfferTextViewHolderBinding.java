/*
 * Declares the typed binding for the no-offer text layout, with a title TextView, a
 * FormattedTextView subtitle and two bindable strings, headerTitle and headerSubtitle. The
 * subclass implements the two setters and decides how each string reaches its view. The inflate
 * overloads all end in DataBindingUtil.inflate with the same layout resource, and they substitute
 * the default binding component when given none. The bind overloads attach a binding to a view
 * that is already inflated. Each getter returns the value last passed to its setter, null
 * included.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.lorlemex.util.ui.FormattedTextView;

public abstract class PrequalNoOfferTextViewHolderBinding extends ViewDataBinding {
    @NonNull
    public final FormattedTextView plHeaderSubTitle;
    @NonNull
    public final TextView plHeaderTitle;
    /**
     * Backing value for headerTitle, written only by the subclass setter.
     */
    @Bindable
    protected String mHeaderTitle;
    /**
     * Backing value for headerSubtitle; it is kept apart from the title so each can be set and
     * rebound on its own.
     */
    @Bindable
    protected String mHeaderSubtitle;

    /**
     * Takes the subtitle view before the title view, and the subclass passes its binding slots in
     * that order.
     */
    protected PrequalNoOfferTextViewHolderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        FormattedTextView plHeaderSubTitle, TextView plHeaderTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.plHeaderSubTitle = plHeaderSubTitle;
        this.plHeaderTitle = plHeaderTitle;
    }
    public abstract void setHeaderTitle(@Nullable String headerTitle);
    public abstract void setHeaderSubtitle(@Nullable String headerSubtitle);

    @Nullable
    public String getHeaderTitle() {
        return mHeaderTitle;
    }

    @Nullable
    public String getHeaderSubtitle() {
        return mHeaderSubtitle;
    }

    @NonNull
    public static PrequalNoOfferTextViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrequalNoOfferTextViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // A null root with attachToRoot true still gives a parentless view, because there is
        // nothing to attach to.
        return (PrequalNoOfferTextViewHolderBinding)DataBindingUtil.inflate(inflater, R.layout.prequal_no_offer_text_view_holder, root, attachToRoot, component);
    }
    @NonNull
    public static PrequalNoOfferTextViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrequalNoOfferTextViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and no attachment; the caller must place the returned root in a
        // container.
        return (PrequalNoOfferTextViewHolderBinding)DataBindingUtil.inflate(inflater, R.layout.prequal_no_offer_text_view_holder, null, false, component);
    }

    public static PrequalNoOfferTextViewHolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PrequalNoOfferTextViewHolderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast relies on the view having been inflated from this layout resource.
        return (PrequalNoOfferTextViewHolderBinding)bind(component, view, R.layout.prequal_no_offer_text_view_holder);
    }
}

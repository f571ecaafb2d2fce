/*
 * Abstract binding for the task list item layout, holding six view references and three bindable
 * values: text, subtext and a completion flag. The setters are abstract; the implementing class
 * stores each value, marks it dirty and schedules a rebind, while the getters here just return the
 * stored field. The static inflate and bind methods route through DataBindingUtil with the
 * mint_live_task_item layout, using the default binding component unless one is given.
 */
package com.lorlemex.mintlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.mintlive.R;

public abstract class MintLiveTaskItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView itemIcon;
    @NonNull
    public final TextView itemSubtext;
    @NonNull
    public final TextView itemText;
    /**
     * This field is the item's ConstraintLayout; in the inflate methods, a parameter named root is
     * the parent ViewGroup instead.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView taskArrow;
    @NonNull
    public final View taskDivider;
    /**
     * Boxed so it can be null; the implementation treats null as not completed.
     */
    @Bindable
    protected Boolean mIsCompleted;
    @Bindable
    protected String mSubtext;
    @Bindable
    protected String mText;

    /**
     * The implementation passes 0 for _localFieldCount, and the view arguments must come in the
     * order the implementation casts them.
     */
    protected MintLiveTaskItemBinding(DataBindingComponent _bindingComponent, View _root,
                                      int _localFieldCount, ImageView itemIcon,
                                      TextView itemSubtext, TextView itemText,
                                      ConstraintLayout root, ImageView taskArrow,
                                      View taskDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemIcon = itemIcon;
        this.itemSubtext = itemSubtext;
        this.itemText = itemText;
        this.root = root;
        this.taskArrow = taskArrow;
        this.taskDivider = taskDivider;
    }

    /**
     * Implementations store the value and schedule a rebind rather than touching the views
     * directly, so the views change only on the next executeBindings pass.
     */
    public abstract void setIsCompleted(@Nullable Boolean isCompleted);

    public abstract void setSubtext(@Nullable String subtext);

    public abstract void setText(@Nullable String text);

    @Nullable
    public String getText() {
        return mText;
    }

    @Nullable
    public String getSubtext() {
        return mSubtext;
    }

    @Nullable
    public Boolean getIsCompleted() {
        return mIsCompleted;
    }

    @NonNull
    public static MintLiveTaskItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null if none was set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MintLiveTaskItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, the parent only supplies layout parameters and the caller adds
        // the view itself.
        return DataBindingUtil.<MintLiveTaskItemBinding>inflate(inflater, R.layout.mint_live_task_item, root, attachToRoot, component);
    }

    @NonNull
    public static MintLiveTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MintLiveTaskItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable DataBindingComponent component) {
        // Inflates with no parent and does not attach, so the caller must place getRoot() in a
        // view hierarchy.
        return DataBindingUtil.<MintLiveTaskItemBinding>inflate(inflater, R.layout.mint_live_task_item, null, false, component);
    }

    /**
     * For a view already inflated from this layout; the cast fails if the view's layout yields a
     * different binding type.
     */
    public static MintLiveTaskItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MintLiveTaskItemBinding bind(@NonNull View view,
                                               @Nullable DataBindingComponent component) {
        return (MintLiveTaskItemBinding) bind(component, view, R.layout.mint_live_task_item);
    }
}

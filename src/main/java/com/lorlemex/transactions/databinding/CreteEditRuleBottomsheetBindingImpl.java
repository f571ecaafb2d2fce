/*
 * Resolves the inflated views into an indexed array, hands them to the base constructor, and
 * derives five texts and the primary button's enabled state from isEditRuleFlow. Setting the
 * variable, either directly or through setVariable with BR.isEditRuleFlow, records dirty bit 0x1
 * and requests a rebind; invalidateAll records 0x2 instead. executeBindings takes and clears the
 * dirty bits under the object lock. It writes the views only when a bit inside mask 0x3 is set, so
 * each view write follows either a variable change or a full invalidation.
 */
package com.lorlemex.transactions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.transactions.BR;
import com.lorlemex.transactions.R;

public class CreteEditRuleBottomsheetBindingImpl extends CreteEditRuleBottomsheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views with ids but no expressions get indices 6 to 20. Indices 1 to 5, which are absent
    // here, are the expression views whose tags are cleared below, and index 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loader, 6);
    sViewsWithIds.put(R.id.rules_sheet, 7);
    sViewsWithIds.put(R.id.description_title, 8);
    sViewsWithIds.put(R.id.description_subtitle, 9);
    sViewsWithIds.put(R.id.merchant_layout, 10);
    sViewsWithIds.put(R.id.merchant_icon, 11);
    sViewsWithIds.put(R.id.merchant_text_layout, 12);
    sViewsWithIds.put(R.id.merchant_name, 13);
    sViewsWithIds.put(R.id.merchant_arrow, 14);
    sViewsWithIds.put(R.id.divider, 15);
    sViewsWithIds.put(R.id.category_layout, 16);
    sViewsWithIds.put(R.id.category_icon, 17);
    sViewsWithIds.put(R.id.category_text_layout, 18);
    sViewsWithIds.put(R.id.category_name, 19);
    sViewsWithIds.put(R.id.category_arrow, 20);
  }

  /**
   * The root FrameLayout at index 0, kept only so its tag can be cleared.
   */
  @NonNull
  private final FrameLayout mboundView0;

  public CreteEditRuleBottomsheetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 21 array slots cover indices 0 through 20, the highest index used in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private CreteEditRuleBottomsheetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must line up with the base constructor's parameter order, for example bindings[20]
    // becomes categoryArrow and bindings[1] becomes editRuleTitle; 0 local fields because nothing
    // observable is watched.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[18]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[15]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.Button) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    // The tags on the expression views served only to locate them in the array, so they are
    // cleared once the references are held.
    this.editRuleTitle.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.merchantTitle.setTag(null);
    this.primaryCta.setTag(null);
    this.secondaryCta.setTag(null);
    this.title.setTag(null);
    // Records this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
    // Forces a first pass so the texts are filled even if setIsEditRuleFlow is never called; with
    // the variable still null, the create-rule texts appear.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than OR-ed, replacing any pending bits; 0x2 lies inside mask 0x3, so the
        // next executeBindings writes every bound view.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any dirty bit awaits executeBindings; this layout has no child bindings to
        // check as well.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, telling the caller that this layout has no variable by that id.
    if (BR.isEditRuleFlow == variableId) {
      setIsEditRuleFlow((Boolean) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setIsEditRuleFlow(@Nullable Boolean IsEditRuleFlow) {
    this.mIsEditRuleFlow = IsEditRuleFlow;
    // The bit is set under the same lock executeBindings uses to snapshot, so a change made during
    // a bind pass survives into the next pass.
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Lets listeners that observe this binding as an Observable learn that isEditRuleFlow changed.
    notifyPropertyChanged(BR.isEditRuleFlow);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing in one locked step means a set arriving mid-pass raises a fresh bit and
    // another rebind rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isEditRuleFlow = mIsEditRuleFlow;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow1 = false;

    // safeUnbox turns null into false, so a null variable follows the same path as false.
    if ((dirtyFlags & 0x3L) != 0) {



            // read ViewDataBinding.safeUnbox(isEditRuleFlow)
            androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow1 = androidx.databinding.ViewDataBinding.safeUnbox(isEditRuleFlow);
        if((dirtyFlags & 0x3L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow1) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
        }


        // read !ViewDataBinding.safeUnbox(isEditRuleFlow)
        androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow = !androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow1;
    }
    java.lang.String mboundView5 = null;
    java.lang.String mboundView2 = null;
    java.lang.String mboundView4 = null;
    java.lang.String mboundView6 = null;
    boolean mboundView2AndroidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow = false;
    java.lang.String mboundView3 = null;
    java.lang.String titleAndroidStringAlwaysRecategorizeAsTitleAndroidStringRecategorizeAs = null;

    // Example: true gives always_recategorize_as, edit_rule, always_rename_to, save_rule and
    // delete_rule with the primary button disabled; false or null gives recategorize_as,
    // create_rule, rename_to, apply_to_all_txn and just_this_txn with it enabled.
    if ((dirtyFlags & 0x3L) != 0) {

            // read ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(isEditRuleFlow))
            mboundView2AndroidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow);


        // texts depend on whether an existing rule is edited or a new one is created
        titleAndroidStringAlwaysRecategorizeAsTitleAndroidStringRecategorizeAs = ((androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow1) ? (title.getResources().getString(R.string.always_recategorize_as)) : (title.getResources().getString(R.string.recategorize_as)));
        mboundView5 = ((androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow1) ? (secondaryCta.getResources().getString(R.string.delete_rule)) : (secondaryCta.getResources().getString(R.string.just_this_txn)));
        // mboundView6 holds the primaryCta text and mboundView5 the secondaryCta text; the local
        // names do not match the views' array indices.
        mboundView6 = ((androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow1) ? (primaryCta.getResources().getString(R.string.save_rule)) : (primaryCta.getResources().getString(R.string.apply_to_all_txn)));
        mboundView2 = ((androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow1) ? (editRuleTitle.getResources().getString(R.string.edit_rule)) : (editRuleTitle.getResources().getString(R.string.create_rule)));
        mboundView4 = ((androidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow1) ? (merchantTitle.getResources().getString(R.string.always_rename_to)) : (merchantTitle.getResources().getString(R.string.rename_to)));
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editRuleTitle, mboundView2);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merchantTitle, mboundView4);
        // The primary button is enabled only when isEditRuleFlow is false or null.
        this.primaryCta.setEnabled(mboundView2AndroidxDatabindingViewDataBindingSafeUnboxIsEditRuleFlow);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryCta, mboundView6);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryCta, mboundView5);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleAndroidStringAlwaysRecategorizeAsTitleAndroidStringRecategorizeAs);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since no observable fields are registered and so no field change can trigger a
    // rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

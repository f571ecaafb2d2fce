/*
 * Holds typed references to the views of the account_bottom_sheet_dialog layout, plus three
 * nullable Boolean variables that decide which of those views show. The static inflate and bind
 * methods hand the work to DataBindingUtil, which builds the concrete subclass. That subclass
 * implements the setters, while the getters here just return the stored values. Callers get a
 * binding from inflate or bind, then call the setters, and the subclass applies the values on its
 * next rebind.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class AccountBottomSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton accountErrorCta;

  @NonNull
  public final TextView accountErrorDesc;

  @NonNull
  public final ConstraintLayout accountLogoContainer;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView accountRefreshDetailsCta;

  @NonNull
  public final TextView accountUpdateTime;

  @NonNull
  public final TextView viewAll;

  /**
   * These three fields stay null until their setter is called; a null value is treated as false
   * when the views are updated.
   */
  @Bindable
  protected Boolean mShouldShowErrorCta;

  @Bindable
  protected Boolean mIsBadStatus;

  @Bindable
  protected Boolean mHasLogo;

  /**
   * The argument order must match the casts in the subclass constructor, which fills each
   * parameter from a fixed slot of the mapped view array.
   */
  protected AccountBottomSheetDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton accountErrorCta, TextView accountErrorDesc,
      ConstraintLayout accountLogoContainer, TextView accountName,
      TextView accountRefreshDetailsCta, TextView accountUpdateTime, TextView viewAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountErrorCta = accountErrorCta;
    this.accountErrorDesc = accountErrorDesc;
    this.accountLogoContainer = accountLogoContainer;
    this.accountName = accountName;
    this.accountRefreshDetailsCta = accountRefreshDetailsCta;
    this.accountUpdateTime = accountUpdateTime;
    this.viewAll = viewAll;
  }

  /**
   * Implemented by the subclass, so storing the value also marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setShouldShowErrorCta(@Nullable Boolean shouldShowErrorCta);

  /**
   * Returns the last value passed to the setter, or null if none was passed.
   */
  @Nullable
  public Boolean getShouldShowErrorCta() {
    return mShouldShowErrorCta;
  }

  public abstract void setIsBadStatus(@Nullable Boolean isBadStatus);

  @Nullable
  public Boolean getIsBadStatus() {
    return mIsBadStatus;
  }

  public abstract void setHasLogo(@Nullable Boolean hasLogo);

  @Nullable
  public Boolean getHasLogo() {
    return mHasLogo;
  }

  @NonNull
  public static AccountBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component and gives the same result as the four-argument form with
    // that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, the root is used only for layout parameters and the caller adds the
    // view itself.
    return DataBindingUtil.<AccountBottomSheetDialogBinding>inflate(inflater, R.layout.account_bottom_sheet_dialog, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AccountBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the inflated root is left detached.
    return DataBindingUtil.<AccountBottomSheetDialogBinding>inflate(inflater, R.layout.account_bottom_sheet_dialog, null, false, bindingComponent);
  }

  /**
   * The view must be the root of account_bottom_sheet_dialog, because the cast in the two-argument
   * form assumes that layout's binding type.
   */
  public static AccountBottomSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AccountBottomSheetDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (AccountBottomSheetDialogBinding)bind(bindingComponent, view, R.layout.account_bottom_sheet_dialog);
  }
}

/*
 * Holds the customer info form's four EditText fields and confirm Button as public final
 * references, set once in the constructor, and offers static inflate and bind entry points. Each
 * overload that takes no DataBindingComponent fills in DataBindingUtil.getDefaultComponent() and
 * delegates to the overload that takes one. That overload inflates or binds
 * R.layout.mintlive_customer_info_fragment and casts the result to this type.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for mintlive_customer_info_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintliveCustomerInfoFragmentBinding extends ViewDataBinding {
  /**
   * Non-null views found by id; being final, they stay fixed for the life of the binding.
   */
  @NonNull
  public final android.widget.EditText firstName;

  @NonNull
  public final android.widget.EditText lastName;

  @NonNull
  public final android.widget.EditText emailAddress;

  @NonNull
  public final android.widget.EditText phone;

  @NonNull
  public final android.widget.Button confirm;

  /**
   * Called by the concrete subclass with the views it looked up; _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  protected MintliveCustomerInfoFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText firstName,
      android.widget.EditText lastName,
      android.widget.EditText emailAddress,
      android.widget.EditText phone,
      android.widget.Button confirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstName = firstName;
    this.lastName = lastName;
    this.emailAddress = emailAddress;
    this.phone = phone;
    this.confirm = confirm;
  }

  @NonNull
  public static MintliveCustomerInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintliveCustomerInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil.inflate creates the view tree and its binding in one step. With attachToRoot
    // false, root only supplies layout params; with true, the tree is added to root.
    return (MintliveCustomerInfoFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mintlive_customer_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MintliveCustomerInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintliveCustomerInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and has no
    // layout params from a container.
    return (MintliveCustomerInfoFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mintlive_customer_info_fragment, null, false, component);
  }

  /**
   * For a view already inflated from mintlive_customer_info_fragment; uses the default component.
   */
  public static MintliveCustomerInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintliveCustomerInfoFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Calls ViewDataBinding's static bind with this layout's id; the result is cast because that
    // method returns the general binding type.
    return (MintliveCustomerInfoFragmentBinding) bind(component, view, R.layout.mintlive_customer_info_fragment);
  }
}

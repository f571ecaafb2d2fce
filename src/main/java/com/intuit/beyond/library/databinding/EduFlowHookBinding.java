/*
 * Keeps a bindable hook text and the static factories that inflate edu_flow_hook or wrap a view
 * from it; the text view itself is private to the subclass, so callers change it only through
 * setHookText. getHookText returns the last value stored by that setter, or null before any.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.intuit.beyond.library.R;
import java.lang.String;

/**
 * Binding for the edu_flow_hook layout: the hook that opens an edu flow shows its text.
 */
public abstract class EduFlowHookBinding extends ViewDataBinding {
  /**
   * Its BR id lets setVariable route a generic set to setHookText.
   */
  @Bindable
  protected String mHookText;

  /**
   * No view is exposed as a field, so only the component, root and field count are passed on.
   */
  protected EduFlowHookBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHookText(@Nullable String hookText);

  @Nullable
  public String getHookText() {
    return mHookText;
  }

  @NonNull
  public static EduFlowHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component; the four-argument form allows a custom one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EduFlowHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (EduFlowHookBinding) DataBindingUtil.inflate(inflater, R.layout.edu_flow_hook, root, attachToRoot, component);
  }

  @NonNull
  public static EduFlowHookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EduFlowHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The parent is null, so the caller must attach the returned root.
    return (EduFlowHookBinding) DataBindingUtil.inflate(inflater, R.layout.edu_flow_hook, null, false, component);
  }

  public static EduFlowHookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EduFlowHookBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (EduFlowHookBinding)bind(component, view, R.layout.edu_flow_hook);
  }
}

/*
 * Holds the seven id-carrying views of ml_questions_with_expert: caption, title, subtitle and info
 * texts, a connect-with-expert Button, a later text and a close ImageView. The fields are public
 * final and filled once by the protected constructor, which a concrete subclass calls with views
 * it located by id. Static inflate overloads all end in DataBindingUtil.inflate with this layout,
 * and bind overloads end in ViewDataBinding.bind, with the default component supplied when none is
 * given.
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
 * Binding for ml_questions_with_expert: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MlQuestionsWithExpertBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvMlQueWithExpCaption;

  @NonNull
  public final android.widget.TextView tvMlQueWithExpTitle;

  @NonNull
  public final android.widget.TextView tvMlQueWithExpSubTitle;

  @NonNull
  public final android.widget.TextView tvMlQueWithExpInfo;

  /**
   * The connect action is a Button while the later action is a plain TextView, so code handling
   * both can use only View-level methods such as setOnClickListener.
   */
  @NonNull
  public final android.widget.Button btnMlQueWithExpConnectWithExpert;

  @NonNull
  public final android.widget.TextView tvMlQueWithExpLater;

  @NonNull
  public final android.widget.ImageView ivMlQueWithExpClose;

  /**
   * Parameter order is fixed and matches the fields; five arguments share the TextView type, so a
   * swap among them would compile and bind the wrong view.
   */
  protected MlQuestionsWithExpertBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvMlQueWithExpCaption,
      android.widget.TextView tvMlQueWithExpTitle,
      android.widget.TextView tvMlQueWithExpSubTitle,
      android.widget.TextView tvMlQueWithExpInfo,
      android.widget.Button btnMlQueWithExpConnectWithExpert,
      android.widget.TextView tvMlQueWithExpLater,
      android.widget.ImageView ivMlQueWithExpClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMlQueWithExpCaption = tvMlQueWithExpCaption;
    this.tvMlQueWithExpTitle = tvMlQueWithExpTitle;
    this.tvMlQueWithExpSubTitle = tvMlQueWithExpSubTitle;
    this.tvMlQueWithExpInfo = tvMlQueWithExpInfo;
    this.btnMlQueWithExpConnectWithExpert = btnMlQueWithExpConnectWithExpert;
    this.tvMlQueWithExpLater = tvMlQueWithExpLater;
    this.ivMlQueWithExpClose = ivMlQueWithExpClose;
  }

  @NonNull
  public static MlQuestionsWithExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlQuestionsWithExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MlQuestionsWithExpertBinding) DataBindingUtil.inflate(inflater, R.layout.ml_questions_with_expert, root, attachToRoot, component);
  }

  @NonNull
  public static MlQuestionsWithExpertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlQuestionsWithExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so LayoutInflater drops the root element's layout_ attributes until
    // the caller gives the view layout params.
    return (MlQuestionsWithExpertBinding) DataBindingUtil.inflate(inflater, R.layout.ml_questions_with_expert, null, false, component);
  }

  public static MlQuestionsWithExpertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MlQuestionsWithExpertBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MlQuestionsWithExpertBinding) bind(component, view, R.layout.ml_questions_with_expert);
  }
}

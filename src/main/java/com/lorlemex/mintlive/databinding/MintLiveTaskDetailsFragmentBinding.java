/*
 * Declares typed handles for the views of the mint_live_task_details_fragment layout and one
 * bindable variable, a MintLiveTaskDetailsViewModel, with static helpers that inflate or bind that
 * layout through DataBindingUtil. Callers inflate or bind first, then call setTaskViewModel. The
 * setter is abstract, so storing the model and updating the views belong to a subclass.
 * getTaskViewModel returns whatever is stored, which is null until the setter runs.
 */
package com.lorlemex.mintlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorlemex.mintlive.R;
import com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskDetailsViewModel;

public abstract class MintLiveTaskDetailsFragmentBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group, so setting its visibility also sets the visibility of every view it
   * references.
   */
  @NonNull
  public final Group descriptionGroup;

  @NonNull
  public final ImageView expertIcon;

  @NonNull
  public final TextView expertName;

  @NonNull
  public final TextView taskDate;

  @NonNull
  public final TextView taskDescription;

  @NonNull
  public final View taskDescriptionBackground;

  @NonNull
  public final TextView taskDescriptionDate;

  /**
   * The two call-to-action fields differ in type: a platform Button and a MaterialButton.
   */
  @NonNull
  public final Button taskDetailActiveCta;

  @NonNull
  public final MaterialButton taskDetailCompleteCta;

  @NonNull
  public final ImageView taskImage;

  @NonNull
  public final TextView taskName;

  /**
   * The only bindable variable here, and it starts null.
   */
  @Bindable
  protected MintLiveTaskDetailsViewModel mTaskViewModel;

  /**
   * Each view is assigned once; the fields are final, so a binding instance always refers to the
   * same views.
   */
  protected MintLiveTaskDetailsFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Group descriptionGroup, ImageView expertIcon, TextView expertName,
      TextView taskDate, TextView taskDescription, View taskDescriptionBackground,
      TextView taskDescriptionDate, Button taskDetailActiveCta,
      MaterialButton taskDetailCompleteCta, ImageView taskImage, TextView taskName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionGroup = descriptionGroup;
    this.expertIcon = expertIcon;
    this.expertName = expertName;
    this.taskDate = taskDate;
    this.taskDescription = taskDescription;
    this.taskDescriptionBackground = taskDescriptionBackground;
    this.taskDescriptionDate = taskDescriptionDate;
    this.taskDetailActiveCta = taskDetailActiveCta;
    this.taskDetailCompleteCta = taskDetailCompleteCta;
    this.taskImage = taskImage;
    this.taskName = taskName;
  }

  /**
   * Returns the stored model rather than deriving one from the views.
   */
  @Nullable
  public MintLiveTaskDetailsViewModel getTaskViewModel() {
    return mTaskViewModel;
  }

  public abstract void setTaskViewModel(@Nullable MintLiveTaskDetailsViewModel TaskViewModel);

  @NonNull
  public static MintLiveTaskDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, as set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveTaskDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (MintLiveTaskDetailsFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.mint_live_task_details_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * container.
   */
  @NonNull
  public static MintLiveTaskDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveTaskDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (MintLiveTaskDetailsFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.mint_live_task_details_fragment, null, false, bindingComponent);
  }

  /**
   * Binds to a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static MintLiveTaskDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveTaskDetailsFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (MintLiveTaskDetailsFragmentBinding)bind(bindingComponent, view, com.lorlemex.mintlive.R.layout.mint_live_task_details_fragment);
  }
}

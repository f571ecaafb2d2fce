/*
 * Gives typed access to the page's CTA button, details container, image and the two thumbs
 * buttons, holds the bindable page, and offers static factories for fragment_edu_flow_page. The
 * title and description views are not fields here; they are reached only through the page binding
 * in the subclass. Callers set the page through setPage and read it back with getPage, which
 * returns null before the first set.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.nonProdFeature.eduFlows.models.EduFlowPage;

/**
 * Binding for the fragment_edu_flow_page layout: the page's title, description and call to action.
 */
public abstract class FragmentEduFlowPageBinding extends ViewDataBinding {
  /**
   * The button's text is bound to the page's CTA text, so text set on it directly is overwritten
   * on the next rebind.
   */
  @NonNull
  public final Button ctaButton;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final ImageView pageImage;

  /**
   * Both thumbs buttons and the image are only located; the page binding never sets them.
   */
  @NonNull
  public final AppCompatImageButton thumbsDown;

  @NonNull
  public final AppCompatImageButton thumbsUp;

  /**
   * Bindable so BR.page exists for setVariable and notifyPropertyChanged.
   */
  @Bindable
  protected EduFlowPage mPage;

  /**
   * Arguments are assigned in declared order; thumbsDown and thumbsUp share a type, so swapping
   * them compiles but crosses the buttons.
   */
  protected FragmentEduFlowPageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button ctaButton,
      LinearLayout detailsContainer,
      ImageView pageImage,
      AppCompatImageButton thumbsDown,
      AppCompatImageButton thumbsUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaButton = ctaButton;
    this.detailsContainer = detailsContainer;
    this.pageImage = pageImage;
    this.thumbsDown = thumbsDown;
    this.thumbsUp = thumbsUp;
  }

  public abstract void setPage(@Nullable EduFlowPage page);

  @Nullable
  public EduFlowPage getPage() {
    return mPage;
  }

  @NonNull
  public static FragmentEduFlowPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEduFlowPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentEduFlowPageBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_edu_flow_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEduFlowPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEduFlowPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: the caller must add the root to a parent.
    return (FragmentEduFlowPageBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_edu_flow_page, null, false, component);
  }

  public static FragmentEduFlowPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEduFlowPageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentEduFlowPageBinding)bind(component, view, R.layout.fragment_edu_flow_page);
  }
}

/*
 * Abstract data-binding class for a fragment layout. It holds references to the content container,
 * default workflow view, fragment frame, toolbar and loading-screen view, plus a Styles variable.
 * The constructor only stores the views it is given, and the subclass handles the style and the
 * binding passes.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.config.Styles;

public abstract class SppMainFragmentBinding extends ViewDataBinding {
  public final RelativeLayout contentContainer;

  public final LinearLayout defaultWorkflowView;

  public final FrameLayout fragmentFrame;

  public final Toolbar toolbar;

  public final View workflowLoadingScreen;

  /**
   * Last style passed through setVariable. The subclass reads it to colour the toolbar.
   */
  protected Styles mStyle;

  protected SppMainFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout contentContainer, LinearLayout defaultWorkflowView,
      FrameLayout fragmentFrame, Toolbar toolbar, View workflowLoadingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.defaultWorkflowView = defaultWorkflowView;
    this.fragmentFrame = fragmentFrame;
    this.toolbar = toolbar;
    this.workflowLoadingScreen = workflowLoadingScreen;
  }
}

/*
 * Base class for CategorizeFragment that gives it a Hilt fragment component and injects its fields
 * on attach. Both onAttach overloads first build componentContext, a wrapper around the host's
 * context tied to this fragment, and then call inject. getContext and onGetLayoutInflater return
 * that wrapper, so code using the fragment's context or inflater sees the fragment component. The
 * component manager is created lazily and at most once, and the injected flag keeps injection to a
 * single run.
 */
package com.lorlemex.transactions.spending.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that gives CategorizeFragment its fragment component (through a context that wraps the host
 * activity's) and injects its fields when it is attached.
 */
public abstract class Hilt_CategorizeFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Stays null until first attach and is then reused. It is returned by getContext in place of the
   * host context.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CategorizeFragment() {
    super();
  }

  @Override
  public void onAttach(Context context) {
    // The superclass must attach first, so that super.getContext() is non-null when the wrapper is
    // built.
    super.onAttach(context);
    initializeComponentContext();
    // The framework's onAttach(Context) can also call onAttach(Activity), so both paths may run.
    // The null check in initializeComponentContext and the injected flag make the second run do
    // nothing.
    inject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Allows a second attach only to the same activity the wrapper was built on. Otherwise it
    // throws with the given message, because the existing wrapper would point at a stale activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Built at most once, and only after attach, when super.getContext() is set.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before any attach there is neither a host context nor a wrapper, so null is returned instead
    // of building a wrapper around null.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater's context, so views inflated for this fragment receive a context tied to
    // the fragment component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Marked before injecting, so that the second onAttach call skips it. The cast requires this
      // object to be a CategorizeFragment.
      injected = true;
      ((CategorizeFragment_GeneratedInjector) this.generatedComponent()).injectCategorizeFragment(UnsafeCasts.<CategorizeFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Uses Hilt's fragment factory, layered over the superclass's default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

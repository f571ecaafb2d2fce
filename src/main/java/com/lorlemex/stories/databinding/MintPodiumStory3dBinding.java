/*
 * Gives typed access to thirteen views of mint_podium_story_3d: an overall title and three podium
 * groups. Each group has a ConstraintLayout container, a plain View named as its image, a title
 * TextView and a bottom TextView. The layout declares no variables, so callers set content through
 * these fields. Instances come from the inflate overloads, which build the layout through
 * DataBindingUtil, or from bind on an existing tree. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent().
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

/**
 * Holds the views of mint_podium_story_3d that have ids; it has no bindable variables.
 */
public abstract class MintPodiumStory3dBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView podium1Bottom;

  /**
   * Each podium repeats the same four views, with 1, 2 or 3 in the name. There is no array of
   * them, so code that treats the podiums alike must pick fields by name.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout podium1Container;

  /**
   * Typed as View, not ImageView, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View podium1Image;

  @NonNull
  public final android.widget.TextView podium1Title;

  @NonNull
  public final android.widget.TextView podium2Bottom;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout podium2Container;

  @NonNull
  public final android.view.View podium2Image;

  @NonNull
  public final android.widget.TextView podium2Title;

  @NonNull
  public final android.widget.TextView podium3Bottom;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout podium3Container;

  @NonNull
  public final android.view.View podium3Image;

  @NonNull
  public final android.widget.TextView podium3Title;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Parameters come in alphabetical order of field name rather than layout order. Nine of them are
   * TextViews or Views, so passing them in the wrong order would still compile and put views in
   * the wrong fields.
   */
  protected MintPodiumStory3dBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView podium1Bottom, androidx.constraintlayout.widget.ConstraintLayout podium1Container, android.view.View podium1Image, android.widget.TextView podium1Title, android.widget.TextView podium2Bottom, androidx.constraintlayout.widget.ConstraintLayout podium2Container, android.view.View podium2Image, android.widget.TextView podium2Title, android.widget.TextView podium3Bottom, androidx.constraintlayout.widget.ConstraintLayout podium3Container, android.view.View podium3Image, android.widget.TextView podium3Title, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.podium1Bottom = podium1Bottom;
    this.podium1Container = podium1Container;
    this.podium1Image = podium1Image;
    this.podium1Title = podium1Title;
    this.podium2Bottom = podium2Bottom;
    this.podium2Container = podium2Container;
    this.podium2Image = podium2Image;
    this.podium2Title = podium2Title;
    this.podium3Bottom = podium3Bottom;
    this.podium3Container = podium3Container;
    this.podium3Image = podium3Image;
    this.podium3Title = podium3Title;
    this.title = title;
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static MintPodiumStory3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintPodiumStory3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintPodiumStory3dBinding>inflate(inflater, R.layout.mint_podium_story_3d, root, attachToRoot, component);
  }

  @NonNull
  public static MintPodiumStory3dBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add getRoot() to a
   * container.
   */
  @NonNull
  public static MintPodiumStory3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintPodiumStory3dBinding>inflate(inflater, R.layout.mint_podium_story_3d, null, false, component);
  }

  public static MintPodiumStory3dBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a mint_podium_story_3d tree, since the result is cast to this
   * type.
   */
  public static MintPodiumStory3dBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MintPodiumStory3dBinding)bind(component, view, R.layout.mint_podium_story_3d);
  }
}

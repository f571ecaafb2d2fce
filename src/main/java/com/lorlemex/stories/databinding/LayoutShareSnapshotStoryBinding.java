/*
 * Gives typed access to the four views of layout_share_snapshot_story that have ids: the title and
 * replyLabel TextViews, the shareVp ViewPager2 and the shareBtn Button. The inflate and bind
 * overloads without a component pass DataBindingUtil's default one, and every path ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind for this layout id, returning the subclass for
 * it; no data is bound.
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
 * Holds the views of layout_share_snapshot_story that have ids; it has no bindable variables.
 */
public abstract class LayoutShareSnapshotStoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView replyLabel;

  @NonNull
  public final android.widget.Button shareBtn;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 shareVp;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Parameters come in field-name order, not view order, so the subclass must pass each slot to
   * the matching parameter.
   */
  protected LayoutShareSnapshotStoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView replyLabel, android.widget.Button shareBtn, androidx.viewpager2.widget.ViewPager2 shareVp, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.replyLabel = replyLabel;
    this.shareBtn = shareBtn;
    this.shareVp = shareVp;
    this.title = title;
  }

  @NonNull
  public static LayoutShareSnapshotStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutShareSnapshotStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null root gives the new view the parent's layout params; attachToRoot true also adds
    // it to that parent.
    return DataBindingUtil.<LayoutShareSnapshotStoryBinding>inflate(inflater, R.layout.layout_share_snapshot_story, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShareSnapshotStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutShareSnapshotStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated detached; the caller must add the root to a parent itself.
    return DataBindingUtil.<LayoutShareSnapshotStoryBinding>inflate(inflater, R.layout.layout_share_snapshot_story, null, false, component);
  }

  public static LayoutShareSnapshotStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutShareSnapshotStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only for a view that is the root of an inflated layout_share_snapshot_story.
    return (LayoutShareSnapshotStoryBinding)bind(component, view, R.layout.layout_share_snapshot_story);
  }
}

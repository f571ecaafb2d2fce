/*
 * Binds the collection layout so callers get its root plus five container views as typed fields.
 * Callers either inflate a fresh tree or bind one they already have. bind checks each required
 * child by ID in a fixed order and stops at the first absent one with an error naming it. The root
 * itself serves as the collection field.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;

/**
 * A view binding for <code>collection.xml</code> layout resource.
 * @see R.layout#collection
 */
public final class CollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind stores the root here, so this is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout collection;

  @NonNull
  public final LinearLayout collectionActionsContainer;

  @NonNull
  public final FrameLayout collectionAdditionalInfoContainer;

  @NonNull
  public final FrameLayout collectionLabelContainer;

  @NonNull
  public final FrameLayout collectionResultTextContainer;

  @NonNull
  public final LinearLayout collectionValuesContainer;

  private CollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout collection, @NonNull LinearLayout collectionActionsContainer,
      @NonNull FrameLayout collectionAdditionalInfoContainer,
      @NonNull FrameLayout collectionLabelContainer,
      @NonNull FrameLayout collectionResultTextContainer,
      @NonNull LinearLayout collectionValuesContainer) {
    this.rootView = rootView;
    this.collection = collection;
    this.collectionActionsContainer = collectionActionsContainer;
    this.collectionAdditionalInfoContainer = collectionAdditionalInfoContainer;
    this.collectionLabelContainer = collectionLabelContainer;
    this.collectionResultTextContainer = collectionResultTextContainer;
    this.collectionValuesContainer = collectionValuesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are resolved against the parent while attachment is done separately below; a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code with id still set
    // to the missing ID; reaching the return means all five were found.
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any ID is checked.
      ConstraintLayout collection = (ConstraintLayout) rootView;

      id = R.id.collection_actions_container;
      // findViewById searches the whole subtree, so these containers may sit anywhere under the
      // root; a view with this ID but a different class fails the implicit cast.
      LinearLayout collectionActionsContainer = rootView.findViewById(id);
      if (collectionActionsContainer == null) {
        break missingId;
      }

      id = R.id.collection_additional_info_container;
      FrameLayout collectionAdditionalInfoContainer = rootView.findViewById(id);
      if (collectionAdditionalInfoContainer == null) {
        break missingId;
      }

      id = R.id.collection_label_container;
      FrameLayout collectionLabelContainer = rootView.findViewById(id);
      if (collectionLabelContainer == null) {
        break missingId;
      }

      id = R.id.collection_result_text_container;
      FrameLayout collectionResultTextContainer = rootView.findViewById(id);
      if (collectionResultTextContainer == null) {
        break missingId;
      }

      id = R.id.collection_values_container;
      LinearLayout collectionValuesContainer = rootView.findViewById(id);
      if (collectionValuesContainer == null) {
        break missingId;
      }

      return new CollectionBinding((ConstraintLayout) rootView, collection,
          collectionActionsContainer, collectionAdditionalInfoContainer, collectionLabelContainer,
          collectionResultTextContainer, collectionValuesContainer);
    }
    // Turns the numeric ID into its resource name for the message; for example, a layout lacking
    // collection_values_container reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the animation layout. Both inflate overloads create the
 * layout and hand its root to bind, which finds each required child by id and builds the binding;
 * bind also works on a view that is already inflated. A binding exists only when every view was
 * found, so no public field is null.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class OneIntuitAnimationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button expandButton;

  @NonNull
  public final ImageView intuitLogoImageView;

  /**
   * The same object as rootView and getRoot(), not a child view.
   */
  @NonNull
  public final RelativeLayout oneIntuitAnimationRoot;

  @NonNull
  public final RelativeLayout planetStackView;

  @NonNull
  public final TypeFacedTextView taglineTextView;

  private OneIntuitAnimationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button expandButton, @NonNull ImageView intuitLogoImageView,
      @NonNull RelativeLayout oneIntuitAnimationRoot, @NonNull RelativeLayout planetStackView,
      @NonNull TypeFacedTextView taglineTextView) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.intuitLogoImageView = intuitLogoImageView;
    this.oneIntuitAnimationRoot = oneIntuitAnimationRoot;
    this.planetStackView = planetStackView;
    this.taglineTextView = taglineTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneIntuitAnimationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneIntuitAnimationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params but returns the layout root
    // rather than the parent, which bind needs. Attaching is then done by hand, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.one_intuit_animation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneIntuitAnimationViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Lookups run in this order, so if planetStackView and taglineTextView were both absent the
    // error would name planetStackView.
    missingId: {
      id = R.id.expandButton;
      Button expandButton = rootView.findViewById(id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.intuitLogoImageView;
      ImageView intuitLogoImageView = rootView.findViewById(id);
      if (intuitLogoImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout oneIntuitAnimationRoot = (RelativeLayout) rootView;

      id = R.id.planetStackView;
      RelativeLayout planetStackView = rootView.findViewById(id);
      if (planetStackView == null) {
        break missingId;
      }

      id = R.id.taglineTextView;
      TypeFacedTextView taglineTextView = rootView.findViewById(id);
      if (taglineTextView == null) {
        break missingId;
      }

      return new OneIntuitAnimationViewBinding((RelativeLayout) rootView, expandButton,
          intuitLogoImageView, oneIntuitAnimationRoot, planetStackView, taglineTextView);
    }
    // Resolves the int id to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the remote sign-in approval layout, a LinearLayout root with nineteen required child
 * views. These cover account, date, location and subtitle text; approve and deny controls, each
 * made of a layout, image, progress bar and text; label and value text pairs for device name, IP
 * address and user agent; and a logo image. Either inflate overload builds the tree and hands it
 * to bind, which checks each id in field order and throws on the first one absent. Only when all
 * are present does it cast the root and call the private constructor, and the resulting public
 * final fields never change afterwards.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;

public final class AuthclientActivityRemoteSignInApprovalBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same object bind received, narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView authclientRemoteSignInApprovalAccountTextview;

  @NonNull
  public final ImageView authclientRemoteSignInApprovalApproveImageview;

  /**
   * Each of the four approve views is its own field found by its own id, so reaching the progress
   * bar or text does not require searching inside this layout.
   */
  @NonNull
  public final LinearLayout authclientRemoteSignInApprovalApproveLayout;

  @NonNull
  public final ProgressBar authclientRemoteSignInApprovalApproveProgressbar;

  @NonNull
  public final AppCompatTextView authclientRemoteSignInApprovalApproveTextview;

  @NonNull
  public final AppCompatTextView authclientRemoteSignInApprovalDateTextview;

  @NonNull
  public final ImageView authclientRemoteSignInApprovalDenyImageview;

  /**
   * The deny views mirror the approve ones with separate ids, so bind checks each group on its own
   * and a gap in either is reported by its exact id.
   */
  @NonNull
  public final LinearLayout authclientRemoteSignInApprovalDenyLayout;

  @NonNull
  public final ProgressBar authclientRemoteSignInApprovalDenyProgressbar;

  @NonNull
  public final AppCompatTextView authclientRemoteSignInApprovalDenyTextview;

  @NonNull
  public final AppCompatTextView authclientRemoteSignInApprovalLocationTextview;

  @NonNull
  public final AppCompatTextView authclientRemoteSignInApprovalSubtitleTextview;

  /**
   * Label and value text views are separate fields for each of device name, IP address and user
   * agent, giving six lookups in all.
   */
  @NonNull
  public final AppCompatTextView authclientRemoteSignInDeviceNameLabel;

  @NonNull
  public final AppCompatTextView authclientRemoteSignInDeviceNameTextview;

  @NonNull
  public final AppCompatTextView authclientRemoteSignInIpAddressLabel;

  @NonNull
  public final AppCompatTextView authclientRemoteSignInIpAddressTextview;

  @NonNull
  public final AppCompatTextView authclientRemoteSignInUserAgentLabel;

  @NonNull
  public final AppCompatTextView authclientRemoteSignInUserAgentTextview;

  @NonNull
  public final ImageView intuitLogoImageView;

  /**
   * Arguments follow field order. Eleven of them share the AppCompatTextView type, so swapping two
   * of those would still compile and would silently bind the wrong views; keep this list, the
   * fields and the call in bind in step.
   */
  private AuthclientActivityRemoteSignInApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView authclientRemoteSignInApprovalAccountTextview,
      @NonNull ImageView authclientRemoteSignInApprovalApproveImageview,
      @NonNull LinearLayout authclientRemoteSignInApprovalApproveLayout,
      @NonNull ProgressBar authclientRemoteSignInApprovalApproveProgressbar,
      @NonNull AppCompatTextView authclientRemoteSignInApprovalApproveTextview,
      @NonNull AppCompatTextView authclientRemoteSignInApprovalDateTextview,
      @NonNull ImageView authclientRemoteSignInApprovalDenyImageview,
      @NonNull LinearLayout authclientRemoteSignInApprovalDenyLayout,
      @NonNull ProgressBar authclientRemoteSignInApprovalDenyProgressbar,
      @NonNull AppCompatTextView authclientRemoteSignInApprovalDenyTextview,
      @NonNull AppCompatTextView authclientRemoteSignInApprovalLocationTextview,
      @NonNull AppCompatTextView authclientRemoteSignInApprovalSubtitleTextview,
      @NonNull AppCompatTextView authclientRemoteSignInDeviceNameLabel,
      @NonNull AppCompatTextView authclientRemoteSignInDeviceNameTextview,
      @NonNull AppCompatTextView authclientRemoteSignInIpAddressLabel,
      @NonNull AppCompatTextView authclientRemoteSignInIpAddressTextview,
      @NonNull AppCompatTextView authclientRemoteSignInUserAgentLabel,
      @NonNull AppCompatTextView authclientRemoteSignInUserAgentTextview,
      @NonNull ImageView intuitLogoImageView) {
    // Every field is final and assigned exactly once here, so a binding's views never change after
    // bind returns.
    this.rootView = rootView;
    this.authclientRemoteSignInApprovalAccountTextview = authclientRemoteSignInApprovalAccountTextview;
    this.authclientRemoteSignInApprovalApproveImageview = authclientRemoteSignInApprovalApproveImageview;
    this.authclientRemoteSignInApprovalApproveLayout = authclientRemoteSignInApprovalApproveLayout;
    this.authclientRemoteSignInApprovalApproveProgressbar = authclientRemoteSignInApprovalApproveProgressbar;
    this.authclientRemoteSignInApprovalApproveTextview = authclientRemoteSignInApprovalApproveTextview;
    this.authclientRemoteSignInApprovalDateTextview = authclientRemoteSignInApprovalDateTextview;
    this.authclientRemoteSignInApprovalDenyImageview = authclientRemoteSignInApprovalDenyImageview;
    this.authclientRemoteSignInApprovalDenyLayout = authclientRemoteSignInApprovalDenyLayout;
    this.authclientRemoteSignInApprovalDenyProgressbar = authclientRemoteSignInApprovalDenyProgressbar;
    this.authclientRemoteSignInApprovalDenyTextview = authclientRemoteSignInApprovalDenyTextview;
    this.authclientRemoteSignInApprovalLocationTextview = authclientRemoteSignInApprovalLocationTextview;
    this.authclientRemoteSignInApprovalSubtitleTextview = authclientRemoteSignInApprovalSubtitleTextview;
    this.authclientRemoteSignInDeviceNameLabel = authclientRemoteSignInDeviceNameLabel;
    this.authclientRemoteSignInDeviceNameTextview = authclientRemoteSignInDeviceNameTextview;
    this.authclientRemoteSignInIpAddressLabel = authclientRemoteSignInIpAddressLabel;
    this.authclientRemoteSignInIpAddressTextview = authclientRemoteSignInIpAddressTextview;
    this.authclientRemoteSignInUserAgentLabel = authclientRemoteSignInUserAgentLabel;
    this.authclientRemoteSignInUserAgentTextview = authclientRemoteSignInUserAgentTextview;
    this.intuitLogoImageView = intuitLogoImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root gets default layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static AuthclientActivityRemoteSignInApprovalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthclientActivityRemoteSignInApprovalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params because attachToRoot is false.
    // Attachment happens below when requested, and then parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.authclient_activity_remote_sign_in_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthclientActivityRemoteSignInApprovalBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error below can name it.
    int id;
    // Each step sets id before its lookup, so after a break id holds the first missing view's id.
    // findViewById searches the root and its descendants, and a view of the wrong class under a
    // matching id throws ClassCastException at the typed assignment.
    missingId: {
      id = R.id.authclient_remote_sign_in_approval_account_textview;
      AppCompatTextView authclientRemoteSignInApprovalAccountTextview = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalAccountTextview == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_approval_approve_imageview;
      ImageView authclientRemoteSignInApprovalApproveImageview = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalApproveImageview == null) {
        break missingId;
      }

      // This lookup is typed LinearLayout, so the approve container under this id must be a
      // LinearLayout or a subclass, not just any ViewGroup.
      id = R.id.authclient_remote_sign_in_approval_approve_layout;
      LinearLayout authclientRemoteSignInApprovalApproveLayout = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalApproveLayout == null) {
        break missingId;
      }

      // This lookup and the deny one below require a ProgressBar or a subclass under these ids.
      id = R.id.authclient_remote_sign_in_approval_approve_progressbar;
      ProgressBar authclientRemoteSignInApprovalApproveProgressbar = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalApproveProgressbar == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_approval_approve_textview;
      AppCompatTextView authclientRemoteSignInApprovalApproveTextview = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalApproveTextview == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_approval_date_textview;
      AppCompatTextView authclientRemoteSignInApprovalDateTextview = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalDateTextview == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_approval_deny_imageview;
      ImageView authclientRemoteSignInApprovalDenyImageview = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalDenyImageview == null) {
        break missingId;
      }

      // The deny container has the same LinearLayout requirement as the approve one.
      id = R.id.authclient_remote_sign_in_approval_deny_layout;
      LinearLayout authclientRemoteSignInApprovalDenyLayout = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalDenyLayout == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_approval_deny_progressbar;
      ProgressBar authclientRemoteSignInApprovalDenyProgressbar = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalDenyProgressbar == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_approval_deny_textview;
      AppCompatTextView authclientRemoteSignInApprovalDenyTextview = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalDenyTextview == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_approval_location_textview;
      AppCompatTextView authclientRemoteSignInApprovalLocationTextview = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalLocationTextview == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_approval_subtitle_textview;
      AppCompatTextView authclientRemoteSignInApprovalSubtitleTextview = rootView.findViewById(id);
      if (authclientRemoteSignInApprovalSubtitleTextview == null) {
        break missingId;
      }

      // From here the checks move to the label and value pairs. A layout missing both the
      // device-name label and its value reports only the label, because it is checked first.
      id = R.id.authclient_remote_sign_in_device_name_label;
      AppCompatTextView authclientRemoteSignInDeviceNameLabel = rootView.findViewById(id);
      if (authclientRemoteSignInDeviceNameLabel == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_device_name_textview;
      AppCompatTextView authclientRemoteSignInDeviceNameTextview = rootView.findViewById(id);
      if (authclientRemoteSignInDeviceNameTextview == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_ip_address_label;
      AppCompatTextView authclientRemoteSignInIpAddressLabel = rootView.findViewById(id);
      if (authclientRemoteSignInIpAddressLabel == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_ip_address_textview;
      AppCompatTextView authclientRemoteSignInIpAddressTextview = rootView.findViewById(id);
      if (authclientRemoteSignInIpAddressTextview == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_user_agent_label;
      AppCompatTextView authclientRemoteSignInUserAgentLabel = rootView.findViewById(id);
      if (authclientRemoteSignInUserAgentLabel == null) {
        break missingId;
      }

      id = R.id.authclient_remote_sign_in_user_agent_textview;
      AppCompatTextView authclientRemoteSignInUserAgentTextview = rootView.findViewById(id);
      if (authclientRemoteSignInUserAgentTextview == null) {
        break missingId;
      }

      // Last check; reaching the return below means all nineteen lookups returned non-null views.
      id = R.id.intuitLogoImageView;
      ImageView intuitLogoImageView = rootView.findViewById(id);
      if (intuitLogoImageView == null) {
        break missingId;
      }

      // The LinearLayout cast is deferred until now, so a root of another type surfaces as
      // ClassCastException only after every child was found.
      return new AuthclientActivityRemoteSignInApprovalBinding((LinearLayout) rootView,
          authclientRemoteSignInApprovalAccountTextview, authclientRemoteSignInApprovalApproveImageview,
          authclientRemoteSignInApprovalApproveLayout, authclientRemoteSignInApprovalApproveProgressbar,
          authclientRemoteSignInApprovalApproveTextview, authclientRemoteSignInApprovalDateTextview,
          authclientRemoteSignInApprovalDenyImageview, authclientRemoteSignInApprovalDenyLayout,
          authclientRemoteSignInApprovalDenyProgressbar, authclientRemoteSignInApprovalDenyTextview,
          authclientRemoteSignInApprovalLocationTextview, authclientRemoteSignInApprovalSubtitleTextview,
          authclientRemoteSignInDeviceNameLabel, authclientRemoteSignInDeviceNameTextview,
          authclientRemoteSignInIpAddressLabel, authclientRemoteSignInIpAddressTextview,
          authclientRemoteSignInUserAgentLabel, authclientRemoteSignInUserAgentTextview,
          intuitLogoImageView);
    }
    // getResourceName yields the package:type/entry form. For example, a missing deny progress bar
    // gives "Missing required view with ID:
    // <package>:id/authclient_remote_sign_in_approval_deny_progressbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the captcha_webview layout's RelativeLayout root, its ProgressBar and its WebView, so a
 * caller can drive the page and the progress indicator from one object. Either inflate overload
 * produces the root and hands it to bind, which requires both children and throws a
 * NullPointerException naming the first one missing.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;

@SuppressWarnings("unused")
public final class CaptchaWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar captchaProgress;

  @NonNull
  public final WebView webview;

  private CaptchaWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar captchaProgress, @NonNull WebView webview) {
    this.rootView = rootView;
    this.captchaProgress = captchaProgress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptchaWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptchaWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from parent's layout
    // params; the optional addView below then does the attaching.
    View root = inflater.inflate(R.layout.captcha_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptchaWebviewBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.captcha_progress;
      ProgressBar captchaProgress = rootView.findViewById(id);
      if (captchaProgress == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here, after both lookups have succeeded.
      return new CaptchaWebviewBinding((RelativeLayout) rootView, captchaProgress, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

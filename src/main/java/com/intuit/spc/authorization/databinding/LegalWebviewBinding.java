/*
 * Binds the legal page layout, a LinearLayout root holding a WebView. Inflating goes through bind,
 * which finds the WebView by ID or throws a NullPointerException naming its ID. Callers reach the
 * WebView through legalWebView and the root through getRoot.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;

public final class LegalWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView legalWebView;

  private LegalWebviewBinding(@NonNull LinearLayout rootView, @NonNull WebView legalWebView) {
    this.rootView = rootView;
    this.legalWebView = legalWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false; parent, when given, only sets layout parameters until the root is
    // added below.
    View root = inflater.inflate(R.layout.legal_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.legal_webView;
      WebView legalWebView = rootView.findViewById(id);
      if (legalWebView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookup succeeds, so a wrong root type
      // throws ClassCastException here.
      return new LegalWebviewBinding((LinearLayout) rootView, legalWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Reads the point-of-need screen's arguments out of a navigation Bundle and can write them back
 * into a new one. fromBundle copies each key that is present into a private map and rejects a
 * present key whose string is null. The getters, toBundle, equals and hashCode all read that map,
 * so a key missing from the source Bundle stays missing throughout.
 */
package com.lorlemex.core.mintlive.base.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for the point-of-need screen, keyed "title" and "content". Both are optional
 * in the bundle, but when present each must be a non-null string.
 */
public class PointOfNeedFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PointOfNeedFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PointOfNeedFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PointOfNeedFragmentArgs __result = new PointOfNeedFragmentArgs();
    // Sets this class's loader on the Bundle before any get, so unparcelling the Bundle's contents
    // uses it.
    bundle.setClassLoader(PointOfNeedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      // getString returns null both for a key mapped to null and for a value of another type, so
      // either case throws here.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    }
    if (bundle.containsKey("content")) {
      String content;
      content = bundle.getString("content");
      if (content == null) {
        throw new IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("content", content);
    }
    return __result;
  }

  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @NonNull
  public String getContent() {
    return (String) arguments.get("content");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes only keys that fromBundle found. fromBundle(b).toBundle() therefore holds exactly the
    // title and content keys that b had, and no other keys of b.
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    }
    if (arguments.containsKey("content")) {
      String content = (String) arguments.get("content");
      __result.putString("content", content);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PointOfNeedFragmentArgs that = (PointOfNeedFragmentArgs) object;
    // A missing key and a present key differ here before the values are even compared.
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("content") != that.arguments.containsKey("content")) {
      return false;
    }
    if (getContent() != null ? !getContent().equals(that.getContent()) : that.getContent() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, with neither key present this gives 31*(31*1+0)+0 = 961.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PointOfNeedFragmentArgs{"
        + "title=" + getTitle() + ", "
        + "content=" + getContent()
        + "}";
  }
}

/*
 * Turns a layout resource id plus an inflated root view into the matching binding object for this
 * module's five story layouts, and maps tag strings and binding ids back the other way. A layout
 * id is first narrowed to a small local constant. A miss yields null, while a hit checks the
 * root's tag before constructing the concrete binding. getLayoutId runs that tag check in reverse,
 * and collectDependencies adds the base adapters mapper so its layouts are looked up too.
 */
package com.intuit.storieslib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.storieslib.databinding.FragmentStoryCardBindingImpl;
import com.intuit.storieslib.databinding.FragmentStoryContainerBindingImpl;
import com.intuit.storieslib.databinding.ImageStoryViewBindingImpl;
import com.intuit.storieslib.databinding.ProgressBindingImpl;
import com.intuit.storieslib.databinding.TextStoryViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTSTORYCARD = 1;

  private static final int LAYOUT_FRAGMENTSTORYCONTAINER = 2;

  private static final int LAYOUT_IMAGESTORYVIEW = 3;

  private static final int LAYOUT_PROGRESS = 4;

  private static final int LAYOUT_TEXTSTORYVIEW = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_story_card, LAYOUT_FRAGMENTSTORYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_story_container, LAYOUT_FRAGMENTSTORYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_story_view, LAYOUT_IMAGESTORYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress, LAYOUT_PROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_story_view, LAYOUT_TEXTSTORYVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id never put in the table this is 0, the check below fails, and the method
    // returns null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to a layout variant, so this throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSTORYCARD: {
          // Each layout accepts only its own tag ending in _0. A tag from another layout, e.g.
          // layout/progress_0 arriving with the fragment_story_card id, throws
          // IllegalArgumentException with the received value.
          if("layout/fragment_story_card_0".equals(tag)) {
            return new FragmentStoryCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_story_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTORYCONTAINER: {
          if("layout/fragment_story_container_0".equals(tag)) {
            return new FragmentStoryContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_story_container is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGESTORYVIEW: {
          if("layout/image_story_view_0".equals(tag)) {
            return new ImageStoryViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_story_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESS: {
          if("layout/progress_0".equals(tag)) {
            return new ProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTSTORYVIEW: {
          if("layout/text_story_view_0".equals(tag)) {
            return new TextStoryViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_story_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected, and for every layout in the table a present tag
      // still ends at null. The one outcome that differs is the exception for a missing tag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: layout/progress_0 gives R.layout.progress. Any unknown tag gives
    // null, which is turned into 0 before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is in the table, so 0 yields _all and any other id, such as 5, yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys here must match the tag strings compared in getDataBinder exactly; changing one without
   * the other makes getLayoutId and getDataBinder disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_story_card_0", R.layout.fragment_story_card);
      sKeys.put("layout/fragment_story_container_0", R.layout.fragment_story_container);
      sKeys.put("layout/image_story_view_0", R.layout.image_story_view);
      sKeys.put("layout/progress_0", R.layout.progress);
      sKeys.put("layout/text_story_view_0", R.layout.text_story_view);
    }
  }
}

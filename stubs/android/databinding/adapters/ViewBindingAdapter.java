// Stand-in for android.databinding.adapters.ViewBindingAdapter (pre-AndroidX data-binding adapters, not
// served by any registry): the android:background setter.
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}

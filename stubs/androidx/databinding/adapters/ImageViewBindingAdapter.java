// Stand-in for androidx.databinding.adapters.ImageViewBindingAdapter (data-binding adapters, not served
// by any registry): the android:src setter that the generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}

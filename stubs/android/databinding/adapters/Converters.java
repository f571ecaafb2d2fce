// Stand-in for android.databinding.adapters.Converters (pre-AndroidX data-binding adapters, not served by
// any registry): a colour bound to a drawable attribute becomes a drawable.
package android.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}

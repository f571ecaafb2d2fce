// Stand-in for androidx.slice.builders.SliceAction (androidx slice-builders, not served): what tapping a
// slice item does (a PendingIntent), with its icon, image mode and title.
package androidx.slice.builders

import android.app.PendingIntent
import androidx.core.graphics.drawable.IconCompat

class SliceAction private constructor(
    val action: PendingIntent,
    val icon: IconCompat,
    val imageMode: Int,
    val title: CharSequence
) {
    companion object {
        @JvmStatic
        fun create(action: PendingIntent, icon: IconCompat, imageMode: Int, title: CharSequence): SliceAction =
            SliceAction(action, icon, imageMode, title)
    }
}

package kotlinx.android.synthetic.main.ftu_intent_row_item.view

import android.view.View
import com.lorlemex.core.R
import com.lorlemex.core.comp.TileView

// The accessors kotlin-android-extensions generates for the views of layout/ftu_intent_row_item.xml.
inline val View.tileView: TileView
    get() = findViewById(R.id.tileView)

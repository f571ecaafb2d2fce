/*
 * Reaches the minimized drawer's overview row, provider logo, close icon and two texts by id under
 * the receiver view; nothing is cached, so each access walks the view tree again.
 */
package kotlinx.android.synthetic.main.fdp_drawer_minimized.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.volley.toolbox.NetworkImageView
import com.lorlemex.core.R

// The accessors kotlin-android-extensions generates for the views of layout/fdp_drawer_minimized.xml.
inline val View.fdpDrawerOverview: LinearLayout
    get() = findViewById(R.id.fdpDrawerOverview)

/**
 * Like the logo in the error state bar, a Volley NetworkImageView.
 */
inline val View.fdpProviderLogo: NetworkImageView
    get() = findViewById(R.id.fdpProviderLogo)

inline val View.fdpStickyClose: ImageView
    get() = findViewById(R.id.fdpStickyClose)

inline val View.fdpStickyMainText: TextView
    get() = findViewById(R.id.fdpStickyMainText)

inline val View.fdpStickyStatusText: TextView
    get() = findViewById(R.id.fdpStickyStatusText)

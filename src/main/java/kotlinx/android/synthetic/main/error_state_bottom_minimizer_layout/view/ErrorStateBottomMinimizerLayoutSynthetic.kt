/*
 * Finds the error state's bottom bar, logo, button and provider texts by id under the receiver
 * view, with ids from the core R class, looked up anew at each read.
 */
package kotlinx.android.synthetic.main.error_state_bottom_minimizer_layout.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.android.volley.toolbox.NetworkImageView
import com.lorlemex.core.R

// The accessors kotlin-android-extensions generates for the views of layout/error_state_bottom_minimizer_layout.xml.
inline val View.bottomMinimizerLayout: LinearLayout
    get() = findViewById(R.id.bottomMinimizerLayout)

/**
 * A Volley NetworkImageView, which loads its image from a URL.
 */
inline val View.logoView: NetworkImageView
    get() = findViewById(R.id.logoView)

inline val View.primaryButton: Button
    get() = findViewById(R.id.primaryButton)

inline val View.providerName: TextView
    get() = findViewById(R.id.providerName)

inline val View.providerStatus: TextView
    get() = findViewById(R.id.providerStatus)

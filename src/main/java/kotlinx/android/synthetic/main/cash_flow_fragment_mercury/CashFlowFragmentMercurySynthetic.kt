package kotlinx.android.synthetic.main.cash_flow_fragment_mercury

import androidx.fragment.app.Fragment
import com.lorlemex.core.R
import com.lorlemex.core.comp.MintCarousel

// The accessor kotlin-android-extensions generates for the carousel of layout/cash_flow_fragment_mercury.xml.
inline val Fragment.carouselView: MintCarousel
    get() = requireView().findViewById(R.id.carouselView)

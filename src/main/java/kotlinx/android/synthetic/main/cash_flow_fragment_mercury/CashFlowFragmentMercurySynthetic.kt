package kotlinx.android.synthetic.main.cash_flow_fragment_mercury

import androidx.fragment.app.Fragment
import com.lorlemex.core.R
import com.lorlemex.core.comp.MintCarousel
import java.util.Optional

// The accessor kotlin-android-extensions generates for the carousel of layout/cash_flow_fragment_mercury.xml:
// of platform type, null once the fragment has no view (CashflowFragment.onSelectionChanged tests that).
inline val Fragment.carouselView
    get() = Optional.ofNullable<MintCarousel>(view?.findViewById(R.id.carouselView)).orElse(null)

/*
 * Checks the credit-factor walkthrough that WalkoverViewModel builds, run under the plain platform
 * Application instead of the one the manifest names. The test reads the list from the live data
 * after idling the main looper. It compares each factor's impact type in order, plus the title and
 * impact strings of the first and fifth entries, against app resources.
 */
package com.lorlemex.core.creditmonitor

import android.app.Application
import android.os.Looper
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.mercury.ui.beans.ImpactType
import com.lorlemex.core.creditmonitor.mercury.ui.viewmodel.WalkoverViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.lorlemex.app.MintTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** I, see credit factors: the walkthrough lists the six factors, payment history with high impact and inquiries with low. */
@RunWith(MintTestRunner::class)
@Config(application = Application::class)
class CreditFactorsTest {

    @Test
    fun factorsCarryTheirTextAndImpact() {
        val app = RuntimeEnvironment.getApplication()
        val factors = WalkoverViewModel(app).getWalkoverListLiveData()
        // Idling lets a value posted to the main looper land before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = factors.value!!
        // Order matters: index 0 is the only high-impact factor and index 4 the only low-impact
        // one.
        assertEquals(
            listOf(ImpactType.HIGH, ImpactType.MEDIUM, ImpactType.MEDIUM, ImpactType.MEDIUM, ImpactType.LOW, ImpactType.MEDIUM),
            list.map { it.csWalkThroughImpactType }
        )
        assertEquals(app.getString(R.string.cs_score_title_calendar), list[0].csWalkThroughTitle)
        assertEquals(app.getString(R.string.cs_score_high_impact), list[0].csWalkThroughImpact)
        assertEquals(app.getString(R.string.cs_score_low_impact), list[4].csWalkThroughImpact)
        // Every factor must carry a non-empty subtitle.
        assertTrue(list.all { !it.csWalkThroughSubTitle.isNullOrEmpty() })
    }
}

package com.intuit.intuitappshelllib

import com.lorlemex.app.MintTestRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The sample bridge page (TestActivity): a message the web page sends back is taken without failing the bridge call. */
@RunWith(MintTestRunner::class)
class SampleBridgePageTest {

    @Test
    fun aResultAndABadMessageFromThePageAreTaken() {
        val page = Robolectric.buildActivity(TestActivity::class.java).get() // the web view's bridge calls it as it is
        page.callNative("""{"payload":{"promiseCallbackID":"p1","result":{"done":true}}}""")
        page.callNative("not a bridge message")
    }
}

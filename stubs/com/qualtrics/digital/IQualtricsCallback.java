// Stand-in for com.qualtrics.digital.IQualtricsCallback (Qualtrics in-app survey SDK, not served by any
// registry): receives the targeting result.
package com.qualtrics.digital;

public interface IQualtricsCallback {
    void run(TargetingResult result);
}

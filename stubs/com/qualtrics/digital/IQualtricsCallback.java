// Stand-in for com.qualtrics.digital.IQualtricsCallback (see Qualtrics.java): receives a targeting result.
package com.qualtrics.digital;

public interface IQualtricsCallback {
    void run(TargetingResult result);
}

package com.dalsalio.TrustDefender.cwlloqykhctikvw;

/**
 * What the native gatherer reports of one process: NativeProcessGatherer hands this class to
 * DSHNativeGathererHelper, whose native side makes the instances and fills them. Nothing in the tree
 * reads a field of them, so none is declared here.
 */
public class ProcessInfo {
}

// Stand-in for org.jacoco.agent.rt.internal_8ff85ea.Offline (JaCoCo offline-instrumentation runtime; the
// served runtime carries another package hash): hands each instrumented class its probe array, the same
// array for every call with the same class id.
package org.jacoco.agent.rt.internal_8ff85ea;

import java.util.HashMap;
import java.util.Map;

public final class Offline {
    private static final Map<Long, boolean[]> sProbes = new HashMap<>();

    private Offline() {
    }

    public static synchronized boolean[] getProbes(long classId, String name, int probeCount) {
        boolean[] probes = sProbes.get(classId);
        if (probes == null || probes.length != probeCount) {
            probes = new boolean[probeCount];
            sProbes.put(classId, probes);
        }
        return probes;
    }
}

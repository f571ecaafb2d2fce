// Stand-in for com.appdynamics.eumagent.runtime.BuildInfo (AppDynamics agent, not served by any registry):
// the per-build flags that the agent's build plugin generates; the code sets them once it has started.
package com.appdynamics.eumagent.runtime;

public class BuildInfo {
    public static boolean appdynamicsGeneratedBuildId_ea38bad4_d05e_478b_b93f_c4a9a12f7df4;
    public static boolean appdynamicsGeneratedBuildId_30463fe8_a6ac_4d56_85ea_bcea2c04381c;

    private BuildInfo() {
    }
}

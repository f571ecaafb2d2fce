// Stand-in for com.appdynamics.eumagent.runtime.networkrequests.OkHttp3 (AppDynamics agent, not served by
// any registry): the hook the agent's plugin calls before an OkHttp request is built. The agent would add
// its correlation headers here; without an agent the builder is left as it is.
package com.appdynamics.eumagent.runtime.networkrequests;

public class OkHttp3 {
    private OkHttp3() {
    }

    public static class Request {
        public static class Builder {
            public static class build {
                public static void Enter(okhttp3.Request.Builder builder) {
                }
            }
        }
    }
}

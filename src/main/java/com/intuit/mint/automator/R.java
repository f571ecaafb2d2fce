package com.intuit.mint.automator;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2132017404;
        

        private string() {}
    }
}

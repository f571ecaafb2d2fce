/*
 * Holds fixed defaults for a remote logging provider and picks a host from an environment name and
 * a path from a version string.
 */
package com.intuit.logging.managers;

import com.intuit.logging.LogLevel;
import com.intuit.logging.config.Levels;

public class ConfigurationManager {
	public static final String OIL_VERSION_1 = "v1";
	public static final String OIL_VERSION_2 = "v2";
    public static final Levels DEFAULT_LOG_LEVEL = new Levels(LogLevel.DEBUG);
    public static final String DEFAULT_METHOD = "POST";
    public static final int DEFAULT_PORT = 443;
    public static final String DEFAULT_TRANSFER_PROTOCOL = "https";
    public static final String DEFAULT_PROVIDER_TYPE = "remote";
    public static final String DEFAULT_BODY_FORMAT = "json";
    public static final String DEFAULT_PROVIDER_COMPRESSION = "gzip";
    public static final String DEFAULT_CONTENT_ENCODING_KEY = "content-encoding";
    public static final String DEFAULT_CONTENT_ENCODING_VALUE = "gzip";
    public static final String DEFAULT_PROVIDER_NODE_ENTRY = "logger";

    /**
     * Matching is exact and case-sensitive, so "QA" or any unknown name falls through to the last
     * host; a null env throws NullPointerException from compareTo.
     */
    public static String getDefaultHost(String env) {
    	if("qa".compareTo(env) == 0)
    		return "logging-qal.api.company.example";
    	if("e2e".compareTo(env) == 0)
    		return "logging-e2e.api.company.example";
    	if("perf".compareTo(env) == 0)
    		return "logging-prf.api.company.example";
    	return "logging.api.company.example";
    }

	/**
	 * Only exactly "v1" yields "/v1/log"; "v2", "v3" or any other string gets "/v2/log", and null
	 * throws.
	 */
	public static String getDefaultPath(String version) {
		if(OIL_VERSION_1.compareTo(version) == 0)
			return "/v1/log";
		return "/v2/log";
		
	}
}

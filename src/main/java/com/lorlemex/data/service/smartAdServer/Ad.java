package com.lorlemex.data.service.smartAdServer;

/**
 * The ad of an AdResponse, as Gson reads it from the ad server's response. No caller reads its
 * fields yet.
 */
public class Ad {
}

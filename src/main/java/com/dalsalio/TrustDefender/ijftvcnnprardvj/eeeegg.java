package com.dalsalio.TrustDefender.ijftvcnnprardvj;

/**
 * A decoder that takes the hidden text and two keys.
 */
public abstract class eeeegg {

    public abstract String be00650065e0065e(String string, char key, char offset);
}

package com.dalsalio.TrustDefender.cwlloqykhctikvw;

/**
 * A decoder that takes the hidden text and one key.
 */
public abstract class acaaac {

    public abstract String b00760076vv00760076(String input, char key);
}

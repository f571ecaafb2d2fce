/*
 * HashMap from integer keys to strings, plus a recaptcha field starting as null.
 */
package com.lorlemex.appServices;

import java.util.HashMap;

public class Credentials extends HashMap<Integer, String> {
	
	public String recaptcha = null;
	
}

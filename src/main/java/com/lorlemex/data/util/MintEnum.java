/*
 * Contract for types that expose an integer value and a display id.
 */
package com.lorlemex.data.util;

public interface MintEnum 
{
	public int toInt();
	public int getDisplayId();
}

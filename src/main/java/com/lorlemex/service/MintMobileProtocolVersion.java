/*
 * Parses a dotted protocol version string into major, minor and revision numbers and orders
 * versions field by field. equals, hashCode and isNewer treat a string that did not parse as a
 * null version.
 */
package com.lorlemex.service;

import java.util.StringTokenizer;

public class MintMobileProtocolVersion {
	
	private Integer _major;
	private Integer _minor;
	private Integer _revision;
	private String _rawVersion;
	
	public MintMobileProtocolVersion(String rawVersion) {
		_rawVersion = rawVersion;
		StringTokenizer st = new StringTokenizer(_rawVersion, ".");
		if ( st.countTokens() == 3 ) {
			_major    = new Integer(st.nextToken());
			_minor    = new Integer(st.nextToken());
			_revision = new Integer(st.nextToken());
		} else if ( st.countTokens() == 2 ) {
			_major    = new Integer(st.nextToken());
			_minor    = new Integer(st.nextToken());
			_revision = 0;
		} else {
			_major    = null;
			_minor    = null;
			_revision = null;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result;
		if ( obj == null ) {
			result = false;
		} else if ( ! (obj instanceof MintMobileProtocolVersion) ) {
			result = false;
		} else {
			MintMobileProtocolVersion vers = (MintMobileProtocolVersion)obj;
			// Two null versions are equal whatever their raw text. Otherwise all three fields must
			// match, so "2.0" equals "2.0.0".
			if ( this.isNull() && vers.isNull() ) {
				result = true;
			} else if (  this.isNull() ||  vers.isNull() ) {
				result = false;
			} else {
				result = ( _major.equals(vers._major) && _minor.equals(vers._minor) && _revision.equals(vers._revision) );
			}
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		// Null versions hash to 0, consistent with equals treating them as equal.
		return isNull() ? 0 : (_major.hashCode() * 31 + _minor.hashCode()) * 31 + _revision.hashCode();
	}
	
	@Override
	public String toString() {
		return _rawVersion;
	}
	
	public boolean isNewer(MintMobileProtocolVersion vers) {
		boolean result;
		// Compares major, then minor, then revision. 2.1 against 2.0.5 returns true at the minor
		// step, while equal versions or a null one return false.
		if ( this.isNull() || vers.isNull() ) {
			result = false;
		} else if ( _major.compareTo(vers._major) != 0 ) {
			if ( _major.compareTo(vers._major) < 0 ) {
				result = false;
			} else {
				result = true;
			}
		} else if ( _minor.compareTo(vers._minor) != 0 ) {
			if ( _minor.compareTo(vers._minor) < 0 ) {
				result = false;
			} else {
				result = true;
			}
		} else if ( _revision.compareTo(vers._revision) != 0 ) {
			if ( _revision.compareTo(vers._revision) < 0 ) {
				result = false;
			} else {
				result = true;
			}
		} else {
			result = false;
		}
		
		return result;
	}
	
	public boolean isNewerOrEqual(MintMobileProtocolVersion vers) {
		return this.equals(vers) || this.isNewer(vers);
	}
	
	public boolean isNull() {
		return (_major == null && _minor == null && _revision == null);
	}
}

/*
 * Parses a dotted version string into major, minor and revision numbers and compares two such
 * versions field by field. "4.2" gets revision 0, a token count other than two or three leaves all
 * three fields null, and a non-numeric token stops parsing with the remaining fields null. isNull
 * marks any such unparsed version, and both comparisons treat it specially.
 */
package com.lorlemex.data.service;

import com.intuit.service.Log;

import java.util.StringTokenizer;

public class MobileProtocolVersion {
	private static final String TAG = "MobileProtocolVersion";

	private String _rawVersion;
	private Integer _major;
	private Integer _minor;
	private Integer _revision;	// subminor version number in the major/minor/revision version model

	public MobileProtocolVersion( String v ) {
		this._rawVersion = v;

		StringTokenizer token = new StringTokenizer(_rawVersion, ".");
		try {
			// Example: "3.x.1" sets major to 3, then Integer.valueOf("x") throws, so minor and
			// revision stay null and isNull is true.
			if ( token.countTokens() == 3 ) {
				this._major = Integer.valueOf(token.nextToken());
				this._minor = Integer.valueOf(token.nextToken());
				this._revision = Integer.valueOf(token.nextToken());
			}
			else if ( token.countTokens() == 2 ) {
				this._major = Integer.valueOf(token.nextToken());
				this._minor = Integer.valueOf(token.nextToken());
				this._revision = 0;
			}
			else {
				this._major = null;
				this._minor = null;
				this._revision = null;
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Two unparsed versions compare equal, and an unparsed one never equals a parsed one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;

		if (obj instanceof MobileProtocolVersion == false)
			return false;

		MobileProtocolVersion mpv = (MobileProtocolVersion) obj;

		// both null is true.
		if ( this.isNull() && mpv.isNull() )
			return true;

		// any value null is false.
		if ( this.isNull() || mpv.isNull() )
			return false;

		return _major.equals( mpv._major ) && _minor.equals( mpv._minor ) && _revision.equals( mpv._revision );
	}

	@Override
	public String toString() {
		return _rawVersion;
	}

	/**
	 * Fields are compared in order and the first difference decides: "2.10" against "2.9.5" gives
	 * equal major, then 10 > 9, so true. Equal versions and any unparsed version give false.
	 */
	public boolean isNewer( MobileProtocolVersion mpv ) {

		// any value is null then this is false
		if ( this.isNull() || mpv.isNull() )
			return false;

		if (_major.compareTo( mpv._major ) < 0 )
			return false;
		if (_major.compareTo( mpv._major ) > 0 )
			return true;

		if (_minor.compareTo( mpv._minor ) < 0 )
			return false;
		if (_minor.compareTo( mpv._minor ) > 0 )
			return true;

		if (_revision.compareTo( mpv._revision ) < 0 )
			return false;
		if (_revision.compareTo( mpv._revision ) > 0 )
			return true;

		return false;
	}

	public boolean isNewerOrEqual( MobileProtocolVersion mpv ) {
		return this.equals( mpv ) || this.isNewer( mpv );
	}
	public boolean isNull() {
		return _major == null || _minor == null || _revision == null;
	}
}

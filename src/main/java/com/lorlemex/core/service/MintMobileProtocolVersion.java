package com.lorlemex.core.service;

import android.util.Log;

import java.util.StringTokenizer;

/**
 * Parses and compares a protocol version string.
 * 
 * <pre>
 * Version number format:   MAJOR.MINOR.REVISION
 * Example:   1.12.3   ...   13.5.1   ...   4.0.0
 * </pre>
 */
public class MintMobileProtocolVersion {

    private static final String TAG = MintMobileProtocolVersion.class.getSimpleName();

    private String _rawVersion;
    private Integer _major;
    private Integer _minor;
    private Integer _revision;

    public MintMobileProtocolVersion(String rawVersion) {
        _rawVersion = rawVersion;

        // rawVersion must not be null. Two parts, such as "4.0", get revision 0. Any other number
        // of parts leaves all three fields null, which isNull reports.
        StringTokenizer st = new StringTokenizer(_rawVersion, ".");
        try {
            if (st.countTokens() == 3) {
                _major = new Integer(st.nextToken());
                _minor = new Integer(st.nextToken());
                _revision = new Integer(st.nextToken());
            } else if (st.countTokens() == 2) {
                _major = new Integer(st.nextToken());
                _minor = new Integer(st.nextToken());
                _revision = new Integer(0);
            } else {
                _major = null;
                _minor = null;
                _revision = null;
            }
        } catch (Exception e) {
            // A part that is not a number, such as "1.x.0", ends parsing here; the error is logged
            // and all three fields are left null.
            Log.e(TAG, e.getMessage());
            _major = null;
            _minor = null;
            _revision = null;
        }
    }

    @Override
    public boolean equals(final Object o) {
        boolean equal = false;
        if (o != null && o instanceof MintMobileProtocolVersion) {
            MintMobileProtocolVersion otherVersion = (MintMobileProtocolVersion) o;

            // if both are null, they're equal
            if (this.isNull() && otherVersion.isNull()) {
                // Two unparsed versions are equal whatever their raw strings.
                equal = true;
            }
            // if either one are null, they're not equal
            else if (this.isNull() || otherVersion.isNull()) {
                equal = false;
            } else if (this._major.equals(otherVersion._major)
                            && this._minor.equals(otherVersion._minor)
                            && this._revision.equals(otherVersion._revision)) {
                equal = true;
            }
        }

        return equal;
    }

    @Override
    public int hashCode() {
        if (isNull()) {
            return 0;
        }
        return (_major.hashCode() * 31 + _minor.hashCode()) * 31 + _revision.hashCode();
    }

    @Override
    public String toString() {
        // Returns the raw string, so "4.0" and "4.0.0" are equal yet print differently.
        return _rawVersion;
    }

    public boolean isNewer(MintMobileProtocolVersion o) {
        // Compares major, then minor, then revision, numerically. For example, 1.12.3 is newer
        // than 1.9.10 because 12 > 9. Equal versions are not newer, and the result is false if
        // either side is unparsed.
        boolean isNewer = false;

        // if either is null, "this" version is not newer
        if (!this.isNull() && !o.isNull()) {
            // this is newer if major is newer
            if (this._major.compareTo(o._major) >= 0) {

                // if this major is newer than other major, we're newer
                if (this._major.compareTo(o._major) > 0) {
                    isNewer = true;
                }
                // if major versions are equal
                else {
                    // this is newer if minor is newer
                    if (this._minor.compareTo(o._minor) >= 0) {
                        // if this minor is newer than other minor, we're newer
                        if (this._minor.compareTo(o._minor) > 0) {
                            isNewer = true;
                        }
                        // if minor versions are equal
                        else {
                            // this is newer if revision is newer
                            if (this._revision.compareTo(o._revision) >= 0) {
                                // if this revision is newer than other
                                // revision, we're newer
                                if (this._revision.compareTo(o._revision) > 0) {
                                    isNewer = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isNewer;
    }

    public boolean isNewerOrEqual(MintMobileProtocolVersion o) {
        // Because equals is checked first, two unparsed versions count as newer-or-equal even
        // though neither is newer.
        return this.equals(o) || this.isNewer(o);
    }

    public boolean isNull() {
        return _major == null && _minor == null && _revision == null;
    }
}

/*
 * Holds a session ID, a list of custom attribute strings and a location, exposed to the package
 * through getters.
 */
package com.dalsalio.TrustDefenderMobile;

import android.location.Location;

import java.util.List;

// Container object for profiling options
public class ProfilingOptions
{
    private String 			 m_sessionID;
    private List<String>     m_customAttributes;
    private Location         m_location;

    // Getters
    final String       getSessionID()       { return m_sessionID;        }
    /**
     * The list field is returned as held, not copied.
     */
    final List<String> getCustomAttributes(){ return m_customAttributes; }
    final Location     getLocation()        { return m_location;         }
}

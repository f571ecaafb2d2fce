/*
 * Works out the device's current network when constructed: BSSID, SSID and a type of "wifi" or
 * "cellular". It tries the native gatherer first, then InfoGatherer, then the telephony data
 * state. The values are set only in the constructor and read back through package-level getters.
 * Any value that is not found stays null.
 */
package com.dalsalio.TrustDefenderMobile;

import android.content.Context;
import android.telephony.TelephonyManager;

public class NetworkInfo
{
    private String ssid = null;
    private String bssid = null;
    private String type = null;

    public NetworkInfo(Context context) throws InterruptedException
    {
        // Methods in order of preference

        String[] network_info_values = NativeGatherer.getInstance().getNetworkInfo();

        // The native result is used only when it holds at least two entries, with index 0 as the
        // BSSID and index 1 as the SSID. A null or shorter array falls through to the next source.
        if ( ( null != network_info_values ) && ( network_info_values.length >= 2 ) )
        {
            bssid = network_info_values[0];
            ssid  = network_info_values[1];
            type  = "wifi";
        }
        else
        {
            network_info_values = InfoGatherer.getNetworkInfo( context );

            if (network_info_values != null)
            {
                // Populate values
                bssid = network_info_values[0];
                ssid  = network_info_values[1];
                type = "wifi";
            }
            else
            {
                // No SSID is available, see whether mobile data is connected
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                // The connecting, connected and suspended data states all count as cellular. Any
                // other state leaves type null, along with ssid and bssid.
                switch (tm.getDataState())
                {
                    case TelephonyManager.DATA_CONNECTING:
                    case TelephonyManager.DATA_CONNECTED:
                    case TelephonyManager.DATA_SUSPENDED:
                        type = "cellular";
                    break;


                    default:
                        // Do nothing - no connection
                }
            }
        }
    }

    final String getSsid()  { return ssid;  }
    final String getBssid() { return bssid; }
    final String getType()  { return type;  }
}

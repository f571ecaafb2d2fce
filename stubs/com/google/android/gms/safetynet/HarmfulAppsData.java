// Stand-in for com.google.android.gms.safetynet.HarmfulAppsData (play-services-safetynet, not served at a
// fitting version): one potentially harmful app; the app only lists and logs these.
package com.google.android.gms.safetynet;

public class HarmfulAppsData {
    public final String apkPackageName;

    public HarmfulAppsData(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    @Override
    public String toString() {
        return apkPackageName;
    }
}

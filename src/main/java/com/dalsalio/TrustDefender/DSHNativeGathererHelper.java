package com.dalsalio.TrustDefender;

import android.content.Context;

/**
 * The JNI side of the native gatherer: loadNativeLibrary loads the gatherer's library, and the native
 * methods are bound to it (each call before a load throws UnsatisfiedLinkError; NativeProcessGatherer
 * calls them only once the library is loaded).
 */
public class DSHNativeGathererHelper {

    /**
     * Loads the library whose name is seed from the app's native libraries. path (the app's files
     * folder) and overwriteOk concern a copy of the library that this helper does not make. A failed
     * load answers false, or throws when throwEx is set.
     */
    public boolean loadNativeLibrary(String path, String seed, boolean overwriteOk, boolean throwEx) {
        try {
            System.loadLibrary(seed);
            return true;
        } catch (UnsatisfiedLinkError e) {
            if (throwEx) {
                throw e;
            }
            return false;
        }
    }

    public native <T> T[] findRunningProcs(Context context, Class<T> infoClass, int flags);

    public native <T> T[] findAllProcs(Context context, Class<T> infoClass, int flags);

    public native <T> T[] findInstalledProcs(Context context, Class<T> infoClass, int flags);

    public native long getTamperCode(int procId);

    public native void finit();

    public native void initPackageManager();

    public native void findPackages(String[] packages, int hashLow, int hashHigh, int flags);

    public native String[] checkPackageURLs(String[] packages);

    public native String[] findPermissions(short[] permissionIds);

    public native short[] findPermissions(String[] permissionNames);
}

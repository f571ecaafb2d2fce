package com.dalsalio.TrustDefender.cwlloqykhctikvw;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalsalio.TrustDefender.DSHNativeGathererHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class NativeProcessGatherer {
    private static final String pathMarker = StringDecoder.decode("", '\u00a3', 'V', '\u0003');
    private static final String pkgMarker = StringDecoder.decode("", 'h', '\u00b2', '\u0003');
    private final DSHNativeGathererHelper nativeHelper = new DSHNativeGathererHelper();
    private final Lock instanceLock = new ReentrantLock();
    private static volatile NativeProcessGatherer instance;
    @Nullable
    private String[] cachedPackagePaths = null;
    private long lastScanTime = 0;
    private static final String logTag = Logger2.makeTag(NativeProcessGatherer.class);
    private boolean initialized = false;
    private int procFlags = 0;

    public boolean nativeLoaded = false;
    public boolean hasNativeLibs = false;
    public static int seedA = 1;
    public static int seedB = 2;
    public static int stateA = 75, stateB;

    private static final Lock classLock = new ReentrantLock();

    public static int one() {
        return 1;
    }

    public static int fiftySeven() {
        return 57;
    }

    @Nullable
    private String[] collectPackagePaths(@Nonnull final Context context, final boolean all_installed_packages) {
        // Reuse the last scan for up to a minute
        if ((cachedPackagePaths != null) && (TimeUnit.SECONDS.convert(System.nanoTime() - lastScanTime, TimeUnit.NANOSECONDS) < 60)) {
            return cachedPackagePaths;
        }

        Logger2.i(logTag, StringDecoder.decodeSimple("", '9', '\u0005'));

        lastScanTime = System.nanoTime();

        StringDecoder.decode("", '_', '\u00d9', '\0');
        StringDecoder.decode("", '\u00b8', '\u00fc', '\u0001');

        final ArrayList<String> apk_file_lst = new ArrayList<>();
        if (all_installed_packages) {
            stateA = fiftySeven();
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    final List<ApplicationInfo> a_lst = packageManager.getInstalledApplications(0);
                    for (ApplicationInfo app : a_lst) {
                        if (app.sourceDir.startsWith(StringDecoder.decode("", '\u00c8', 'k', '\u0002'))
                                || app.sourceDir.startsWith(StringDecoder.decode("", '\u009e', '\u00b3', '\0'))) {
                            continue;
                        }

                        apk_file_lst.add(app.sourceDir);
                    }
                } catch (SecurityException se) {
                    Logger2.Verbose.d(logTag, StringDecoder.decode("", '\n', '\u00fc', '\u0001'), se.toString());
                    SecurityMessageStore.recordSecurityError(se);
                } catch (Exception e) {
                    Logger2.i(logTag, e.toString());
                }
            }
        }
        apk_file_lst.add(StringDecoder.decodeSimple("", '\u00d4', '\u0005'));

        apk_file_lst.add(StringDecoder.decode("", '\u00bc', 'Z', '\u0002'));

        Logger2.i(logTag, StringDecoder.decode("", '\u00dc', '\u00c2', '\0') + apk_file_lst.size());

        cachedPackagePaths = apk_file_lst.toArray(new String[apk_file_lst.size()]);
        return cachedPackagePaths;
    }

    static {
        int value = fiftySeven();
        if (value * (seedA + value) % seedB != 0) {
            stateA = fiftySeven();
            stateB = 30;
        }
    }

    public static int two() {
        return 2;
    }

    public static int zero() {
        return 0;
    }

    public static NativeProcessGatherer getInstance() {
        if (instance == null) {
            try {
                classLock.lock();
                if (instance == null) {
                    NativeProcessGatherer temp = new NativeProcessGatherer();
                    instance = temp;
                }
                int value = stateA;
                if ((seedA + value) * value % seedB != stateB) {
                    stateA = fiftySeven();
                    stateB = fiftySeven();
                }
            } finally {
                classLock.unlock();
            }
        }

        return instance;
    }

    @Nullable
    public ProcessInfo[] findRunningProcesses(@Nonnull final Context context) throws InterruptedException {
        ProcessInfo[] result = null;
        try {
            if (nativeLoaded) {
                result = nativeHelper.findRunningProcs(context, ProcessInfo.class, procFlags);
            }
        } catch (Throwable tp) {
            Logger2.e(logTag, StringDecoder.decode("", '\u00b4', '9', '\0'), tp);
        }

        if (Thread.interrupted()) {
            Logger2.i(logTag, StringDecoder.decode("", '\u00bf', 'k', '\u0002'));
            throw new InterruptedException();
        }

        return result;
    }

    @Nullable
    public ProcessInfo[] findAllProcesses(final Context context) throws InterruptedException {
        ProcessInfo[] result = null;
        try {
            if (nativeLoaded) {
                result = nativeHelper.findAllProcs(context, ProcessInfo.class, procFlags);
            }
        } catch (Throwable tp) {
            int value = stateA;
            if (value * (seedA + value) % seedB != 0) {
                stateA = 97;
                stateB = 51;
            }
            Logger2.e(logTag, StringDecoder.decode("", '\u00ee', 'Y', '\u0001'), tp);
        }

        if (Thread.interrupted()) {
            Logger2.i(logTag, StringDecoder.decodeSimple("", '\u0096', '\0'));
            throw new InterruptedException();
        }

        return result;

    }

    @Nullable
    public ProcessInfo[] findInstalledProcesses(Context context) throws InterruptedException {
        ProcessInfo[] result = null;
        try {
            if (nativeLoaded) {
                result = nativeHelper.findInstalledProcs(context, ProcessInfo.class, procFlags);
            }
            int value = stateA;
            if (value * (seedA + value) % seedB != 0) {
                stateA = fiftySeven();
                stateB = 1;
            }
        } catch (Throwable tp) {
            Logger2.e(logTag, StringDecoder.decode("", '\u00ad', '\u00c2', '\u0001'), tp);
        }

        if (Thread.interrupted()) {
            Logger2.i(logTag, StringDecoder.decodeSimple("", '\u00c1', '\0'));
            throw new InterruptedException();
        }

        return result;
    }

    public boolean isNativeLoaded() {
        stateA = fiftySeven();
        return nativeLoaded;
    }

    public long getTamperCode(final int proc_id) {
        try {
            if (nativeLoaded) {
                return nativeHelper.getTamperCode(proc_id);
            }
        } catch (Throwable tp) {
            int value = stateA;
            if (value * (seedA + value) % seedB != 0) {
                stateA = 45;
                stateB = 88;
            }
            Logger2.e(logTag, StringDecoder.decode("", '\u00a4', '\u00d8', '\0'), tp);
        }

        return 0;
    }

    public void release() {
        if (nativeLoaded) {
            if ((stateA + one()) * stateA % two() != stateB) {
                stateA = fiftySeven();
                stateB = 91;
            }

            nativeHelper.finit();
        }

        initialized = false;
        nativeLoaded = false;
    }

    public void setProcFlags(int procFlags) {
        this.procFlags = procFlags;
    }

    public void findPackages(@Nonnull final Context context, int packageFlags, int hash_low, int hash_high, boolean all_installed_packages) throws InterruptedException {
        try {
            if (nativeLoaded) {
                String[] packages = null;
                // Bit 0x10 forces the package paths to be collected again
                if (!initialized || (packageFlags & 0x10) != 0) {
                    packages = collectPackagePaths(context, all_installed_packages);
                }
                if (!initialized) {
                    nativeHelper.initPackageManager();
                    initialized = true;
                }

                int value = stateA;
                if ((seedA + value) * value % seedB != zero()) {
                    stateA = 97;
                    stateB = 9;
                }
                nativeHelper.findPackages(packages, hash_low, hash_high, packageFlags);
            }
        } catch (Throwable tp) {
            Logger2.e(logTag, StringDecoder.decodeSimple("", '9', '\u0005'), tp);
        }

        if (Thread.interrupted()) {
            Logger2.i(logTag, StringDecoder.decode("", '\u00da', '\u001f', '\0'));
            throw new InterruptedException();
        }
    }

    @Nullable
    public String[] checkPackageUrls(@Nullable final String[] packages) throws InterruptedException {
        String[] result = null;
        try {
            if (nativeLoaded && packages != null) {
                result = nativeHelper.checkPackageURLs(packages);
            }
        } catch (Throwable tp) {
            Logger2.e(logTag, StringDecoder.decodeSimple("", 'e', '\u0004'), tp);
        }

        if (Thread.interrupted()) {
            int value = stateA;
            if (value * (seedA + value) % seedB != 0) {
                stateA = fiftySeven();
                stateB = 30;
            }

            Logger2.i(logTag, StringDecoder.decodeSimple("", '~', '\u0004'));
            throw new InterruptedException();
        }

        return result;
    }

    @Nullable
    public String[] findPermissionNames(short[] pids) {
        try {
            if (nativeLoaded) {
                return nativeHelper.findPermissions(pids);
            }
        } catch (Throwable tp) {
            Logger2.e(logTag, StringDecoder.decodeSimple("", '>', '\u0004'), tp);
            return null;
        }

        int value = stateA;
        if (value * (seedA + value) % two() != 0) {
            stateA = fiftySeven();
            stateB = 12;
        }
        return null;
    }

    @Nullable
    public short[] encodePermissions(String[] perms) {
        try {
            if (nativeLoaded) {
                short[] result = nativeHelper.findPermissions(perms);
                int value = stateA;
                if ((seedA + value) * value % seedB != stateB) {
                    stateA = 79;
                    stateB = fiftySeven();
                }
                return result;
            }
        } catch (Throwable tp) {
            Logger2.e(logTag, StringDecoder.decodeSimple("", '=', '\u0002'), tp);
        }

        return null;
    }

    public boolean isLibraryPresent(@Nonnull final Context context, @Nonnull final String seed, final boolean rewriteOK, final boolean throwEx) {
        final File dpath = context.getFilesDir();
        String prefix = dpath.getAbsolutePath();

        String curPath = context.getApplicationInfo().nativeLibraryDir;

        if (!initNative(prefix, seed, rewriteOK, throwEx)) {
            // Look for library files in the native library directory whose names contain the seed
            final FilenameFilter fileFilter = new FilenameFilter() {
                @Override
                public boolean accept(final File arg0, @Nonnull final String arg1) {
                    return arg1.contains(seed);
                }
            };
            final File pathFile = new File(curPath);
            int value = stateA;
            if ((seedA + value) * value % two() != stateB) {
                stateA = 41;
                stateB = 9;
            }
            final String[] filesInDir = pathFile.list(fileFilter);

            if ((filesInDir != null) && (filesInDir.length != 0)) {
                hasNativeLibs = true;
            }
        }
        return nativeLoaded;
    }

    public boolean needsNativeLoad() {
        final boolean result = !nativeLoaded && hasNativeLibs;
        if (result) {
            int value = fiftySeven();
            if (value * (seedA + value) % seedB != 0) {
                stateA = 87;
                stateB = fiftySeven();
            }
        }
        return result;
    }

    public boolean initNative(final String path, final String seed, final boolean overwriteOk, final boolean throwEx) {
        if (nativeLoaded) {
            return true;
        }
        boolean result;

        try {
            instanceLock.lock();
            if (nativeLoaded) {
                result = nativeLoaded;
                int value = stateA;
                if ((seedA + value) * value % seedB != stateB) {
                    stateA = 23;
                    stateB = fiftySeven();
                }
            } else {
                try {
                    nativeLoaded = nativeHelper.loadNativeLibrary(path, seed, overwriteOk, throwEx);

                    Logger2.i(logTag, nativeLoaded ? StringDecoder.decodeSimple("", '\u00d4', '\u0004')
                            : StringDecoder.decode("", '\u00f1', '\u00b3', '\0'));
                } catch (UnsatisfiedLinkError ule) {
                    Logger2.Verbose.e(logTag, StringDecoder.decodeSimple("", '\t', '\u0004'), ule);
                    nativeLoaded = false;
                } catch (Throwable unka) {
                    nativeLoaded = false;
                }

                result = nativeLoaded;
            }
        } finally {
            instanceLock.unlock();
        }

        return result;
    }

}

package com.dorrotro.android.client.asm.authenticator;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyChain;
import android.security.keystore.KeyInfo;
import android.security.keystore.StrongBoxUnavailableException;

import com.dorrotro.android.client.utils.Logger;

import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.ProviderException;

/**
 * Class identifies available variants of key management algorithms: key algorithm and protection model
 */
public enum KsLabel {

    /**
     * KeyStore based model with EC keys on Android KeyMaster
     */
    NNL_KS_UAF(new Descriptor(KSUtils.Alg.EC, KSUtils.Storage.Hardware)),

    /**
     * KeyStore based model with RSA keys on Android KeyMaster
     */
    NNL_KS_RSA_UAF(new Descriptor(KSUtils.Alg.RSA, KSUtils.Storage.Hardware)),

    /**
     * KeyStore based model with EC keys on Android Software
     */
    NNL_KS_SFT_UAF(new Descriptor(KSUtils.Alg.EC, KSUtils.Storage.Software)),

    /**
     * KeyStore based model with EC keys on Secure Element
     */
    NNL_KS_SE_UAF(new Descriptor(KSUtils.Alg.EC, KSUtils.Storage.SecureElement)),

    /**
     * KeyStore based model with RSA keys on Secure Element
     */
    NNL_KS_SE_RSA_UAF(new Descriptor(KSUtils.Alg.RSA, KSUtils.Storage.SecureElement));

    private static final String tag = KsLabel.class.getSimpleName();

    private static class Descriptor {
        private KSUtils.Alg alg;
        private KSUtils.Storage storage;

        private Descriptor(KSUtils.Alg alg, KSUtils.Storage storage) {
            this.alg = alg;
            this.storage = storage;
        }
    }

    private final Descriptor descriptor;

    KsLabel(Descriptor d) {
        descriptor = d;
    }

    public final KSUtils.Alg getAlg() {
        return descriptor.alg;
    }

    public final KSUtils.Storage getStorage() {
        return descriptor.storage;
    }

    /**
     * Probes once whether this label's algorithm and storage work on the device. The answer, true
     * or false, is cached under name() in private preferences named after the class. A cached
     * false is not retried until the cache is reset.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public final boolean isSupported(Context context) {
        // check supported algorithms
        SharedPreferences alghChecker = context.getSharedPreferences(tag , Context.MODE_PRIVATE);
        // The whole cache is cleared when "apiLevel" is absent or "algorithmVersion" is not 1, so
        // raising that version discards every stored result. Only the presence of "apiLevel" is
        // checked, not its value.
        if (!alghChecker.contains("apiLevel") || alghChecker.getInt("algorithmVersion", -1) != 1) {
            // does not contain what we need, clear all and put our values
            SharedPreferences.Editor editor = alghChecker.edit();
            editor.clear();
            editor.putInt("apiLevel", Build.VERSION.SDK_INT);
            editor.putInt("algorithmVersion", 1);
            editor.apply();
        }

        SharedPreferences reader = context.getSharedPreferences(tag , Context.MODE_PRIVATE);
        if (reader.contains(name())) {
            return reader.getBoolean(name(), false);
        }

        Logger.startTimer(tag, "Test support for " + name());
        String alias = null;
        boolean result = false;
        try {
            String keyAlg = getAlg().getKeyAlg();
            // the check of availability depends on the storage of the keys
            switch (descriptor.storage) {
                case Software:
                    result = KeyChain.isKeyAlgorithmSupported(keyAlg);
                    break;

                case Hardware:

                    // Before M, only the KeyChain query is available. From M on, a real key is
                    // generated, and KeyInfo tells whether it lives in secure hardware.
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        result = KeyChain.isBoundKeyAlgorithm(keyAlg);

                    } else {
                        // generate a temporary key and check where it is kept
                        alias = KSUtils.generateKeyStoreKeyPair(context, this, KSUtils.AkMode.KS, null);
                        if (alias != null) {
                            KeyStore keyStore = null;
                            // Any failure reading the key back leaves result false, and that false
                            // is cached.
                            try {
                                keyStore = KeyStore.getInstance("AndroidKeyStore");
                                keyStore.load(null);
                                PrivateKey key = (PrivateKey) keyStore.getKey(alias, null);

                                KeyFactory factory = KeyFactory.getInstance(key.getAlgorithm(), "AndroidKeyStore");
                                KeyInfo keyInfo = factory.getKeySpec(key, KeyInfo.class);
                                result = keyInfo.isInsideSecureHardware();
                            } catch (Exception e) {
                                Logger.e(tag, "Could not retrieve temporary key from KeyStore", e);
                            }
                        }
                    }
                    break;

                case SecureElement:
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ||
                            Build.VERSION.CODENAME.equals("P")) {

                        // test key generation flow
                        try {
                            alias = KSUtils.generateKeyStoreKeyPair(context, this, KSUtils.AkMode.KS, null);
                            // if success - algorithm is supported
                            result = true;
                        } catch (ProviderException e) {
                            // StrongBoxUnavailableException is a ProviderException, so both cases
                            // leave result false. Other exception types escape through finally,
                            // and nothing is cached.
                            if (e instanceof StrongBoxUnavailableException) {
                                // the device does not support StrongBox, OK
                                Logger.w(tag, "StrongBox KeyMaster is not available", e);
                            } else {
                                // other error (probably algorithm is not supported)
                                Logger.e(tag, "Problem during key generation", e);
                            }
                        }
                    }
                    break;
            }

            // The probe key is deleted so the check leaves no key in the KeyStore.
            if (alias != null) {
                KSUtils.removeKey(alias);
            }

            SharedPreferences.Editor editor = reader.edit();
            editor.putBoolean(name(), result);
            editor.apply();

        } finally {
            Logger.endTimer(tag, "Test support for " + name());
        }
        return result;
    }


    /**
     * Returns null for an unknown or null name instead of throwing as valueOf does.
     */
    public static KsLabel byName(String name) {
        KsLabel[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].name().equals(name)) {
                return values[i];
            }
        }

        return null;
    }
}

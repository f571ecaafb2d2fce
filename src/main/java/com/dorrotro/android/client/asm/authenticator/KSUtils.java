package com.dorrotro.android.client.asm.authenticator;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.dorrotro.android.client.utils.Logger;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.ECGenParameterSpec;
import java.util.UUID;

/**
 * The authenticator's key-store helpers: the key algorithms and storages of its labels, and key pairs
 * generated in and removed from the platform key store.
 */
public final class KSUtils {
    private static final String tag = KSUtils.class.getSimpleName();

    private KSUtils() {
    }

    /** The key algorithm of a label. */
    public enum Alg {
        EC(KeyProperties.KEY_ALGORITHM_EC),
        RSA(KeyProperties.KEY_ALGORITHM_RSA);

        private final String keyAlg;

        Alg(String keyAlg) {
            this.keyAlg = keyAlg;
        }

        /** The algorithm's name in the platform key store (KeyProperties.KEY_ALGORITHM_*). */
        public String getKeyAlg() {
            return keyAlg;
        }
    }

    /** Where a label's keys are kept: the KeyMaster hardware, software, or the StrongBox secure element. */
    public enum Storage {
        Hardware,
        Software,
        SecureElement
    }

    /** How the authentication key is kept: KS, in the Android key store. */
    public enum AkMode {
        KS("AndroidKeyStore");

        private final String provider;

        AkMode(String provider) {
            this.provider = provider;
        }

        public String getProvider() {
            return provider;
        }
    }

    /**
     * Generates a signing key pair of the label's algorithm in the mode's key store, under alias (a new
     * one when null), in the StrongBox when the label's storage is the secure element. Answers the alias,
     * or null when the key store refuses the request; a ProviderException (e.g. no StrongBox) goes to the
     * caller. The context is the caller's: on API 23 and above generating the key needs none.
     */
    public static String generateKeyStoreKeyPair(Context context, KsLabel label, AkMode mode, String alias) {
        String keyAlias = alias != null ? alias : label.name() + "-" + UUID.randomUUID();
        KeyGenParameterSpec.Builder spec = new KeyGenParameterSpec.Builder(keyAlias,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256);
        try {
            if (label.getAlg() == Alg.EC) {
                spec.setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"));
            } else {
                spec.setKeySize(2048).setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1);
            }
            if (label.getStorage() == Storage.SecureElement && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                spec.setIsStrongBoxBacked(true);
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance(label.getAlg().getKeyAlg(), mode.getProvider());
            generator.initialize(spec.build());
            generator.generateKeyPair();
            return keyAlias;
        } catch (GeneralSecurityException e) {
            Logger.e(tag, "Could not generate a key pair for " + label.name(), e);
            return null;
        }
    }

    /** Deletes the key under alias from the Android key store. */
    public static void removeKey(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(AkMode.KS.getProvider());
            keyStore.load(null);
            keyStore.deleteEntry(alias);
        } catch (GeneralSecurityException | IOException e) {
            Logger.e(tag, "Could not remove key " + alias, e);
        }
    }
}

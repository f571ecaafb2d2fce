// Stands in for the device's "AndroidKeyStore" (the keystore service of an Android device, which
// Robolectric does not provide): an in-memory java.security.Provider with the KeyStore and the RSA key
// pair and AES key generators the app asks it for. Keys are made by the JDK's own providers and kept
// under the alias their KeyGenParameterSpec / KeyPairGeneratorSpec names; nothing leaves the process.
package com.lorlemex.app;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Every generator writes into the entries map of the provider instance that made it, and the
 * KeyStore view reads that same map, so a key generated with an alias is then found under that
 * alias through KeyStore.getInstance("AndroidKeyStore"); install replaces the instance and so
 * empties the map.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    /**
     * The provider name and the KeyStore type share this string, as apps request both by it.
     */
    private static final String NAME = "AndroidKeyStore";

    /** alias -> {key, certificate chain or null, creation date} */
    private final Map<String, Object[]> entries = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Registers a fresh, empty keystore (a new device) in place of any earlier one. */
    public static void install() {
        // Removing by name does nothing when none is installed; without it, addProvider would
        // refuse a second provider of the same name.
        Security.removeProvider(NAME);
        // Added last, so getInstance without a provider name still reaches the JDK's providers
        // first; generateKeyPair and engineGenerateKey rely on that, since this provider refuses a
        // size-only init.
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    private AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "in-memory stand-in for the device keystore");
        // Each registration gives a getInstance call a fresh engine object from its factory.
        service("KeyStore", NAME, Store::new);
        service("KeyPairGenerator", "RSA", () -> new PairGenerator("RSA"));
        service("KeyPairGenerator", "EC", () -> new PairGenerator("EC"));
        service("KeyGenerator", "AES", () -> new SecretGenerator("AES"));
        service("KeyGenerator", "HmacSHA256", () -> new SecretGenerator("HmacSHA256"));
    }

    /**
     * Supplies one new engine object per request.
     */
    private interface Factory { Object create(); }

    /**
     * The class name passed to Service is never loaded, because newInstance is overridden to call
     * the factory and ignores its parameter.
     */
    private void service(String type, String algorithm, Factory factory) {
        putService(new Service(this, type, algorithm, getClass().getName() + "$" + type, null, null) {
            @Override public Object newInstance(Object parameter) { return factory.create(); }
        });
    }

    /**
     * Both Android spec types carry the alias, and any other spec is refused before a key is made.
     */
    private static String aliasOf(AlgorithmParameterSpec spec) throws InvalidAlgorithmParameterException {
        if (spec instanceof KeyGenParameterSpec) return ((KeyGenParameterSpec) spec).getKeystoreAlias();
        if (spec instanceof KeyPairGeneratorSpec) return ((KeyPairGeneratorSpec) spec).getKeystoreAlias();
        throw new InvalidAlgorithmParameterException("needs a KeyGenParameterSpec or KeyPairGeneratorSpec");
    }

    /**
     * Called only after aliasOf has accepted the spec, so the cast in the second branch cannot
     * fail; a size of zero or below (unset) takes the fallback.
     */
    private static int sizeOf(AlgorithmParameterSpec spec, int fallback) {
        int size = spec instanceof KeyGenParameterSpec ? ((KeyGenParameterSpec) spec).getKeySize()
                : ((KeyPairGeneratorSpec) spec).getKeySize();
        return size > 0 ? size : fallback;
    }

    /** The certificate the keystore keeps with a private key: it carries the pair's public key. */
    private static final class KeyCertificate extends Certificate {
        /**
         * The certificate keeps only the public key, with no subject and no signature.
         */
        private final PublicKey publicKey;

        KeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        /**
         * Certificate.equals compares encodings, so two such certificates for the same public key
         * compare equal; engineGetCertificateAlias relies on this.
         */
        @Override public byte[] getEncoded() { return publicKey.getEncoded(); }
        /**
         * There is no signature to check: only the pair's own public key passes.
         */
        @Override public void verify(PublicKey key) throws SignatureException {
            if (!publicKey.equals(key)) throw new SignatureException("not this certificate's key");
        }
        @Override public void verify(PublicKey key, String sigProvider) throws SignatureException { verify(key); }
        @Override public String toString() { return "KeyCertificate[" + publicKey.getAlgorithm() + "]"; }
        @Override public PublicKey getPublicKey() { return publicKey; }
    }

    /**
     * Non-static, so the pairs it makes land in the enclosing provider's entries.
     */
    private final class PairGenerator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private String alias;
        private int size;

        PairGenerator(String algorithm) { this.algorithm = algorithm; }

        /**
         * A bare size carries no alias to store the key under, so it is refused.
         */
        @Override public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("the device keystore needs a spec with an alias");
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            alias = aliasOf(params);
            // Default sizes: 2048 bits for RSA and 256 for EC.
            size = sizeOf(params, "RSA".equals(algorithm) ? 2048 : 256);
        }

        @Override public KeyPair generateKeyPair() {
            try {
                // Resolved by algorithm name alone, which reaches a JDK provider; the SecureRandom
                // given to initialize is not used.
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                generator.initialize(size);
                KeyPair pair = generator.generateKeyPair();
                // A later pair under the same alias replaces the earlier entry, and the chain
                // holds one certificate.
                entries.put(alias, new Object[] {pair.getPrivate(),
                        new Certificate[] {new KeyCertificate(pair.getPublic())}, new Date()});
                return pair;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Non-static for the same reason as PairGenerator: its keys go into the provider's entries.
     */
    private final class SecretGenerator extends KeyGeneratorSpi {
        private final String algorithm;
        private String alias;
        private int size;

        SecretGenerator(String algorithm) { this.algorithm = algorithm; }

        @Override protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("the device keystore needs a spec with an alias");
        }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            alias = aliasOf(params);
            // 256 bits is the default for both AES and HmacSHA256.
            size = sizeOf(params, 256);
        }

        /**
         * A size alone still lacks an alias, so it goes to the refusing init.
         */
        @Override protected void engineInit(int keysize, SecureRandom random) { engineInit(random); }

        @Override protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance(algorithm);
                generator.init(size);
                SecretKey key = generator.generateKey();
                // A secret key has no chain, so the second slot stays null.
                entries.put(alias, new Object[] {key, null, new Date()});
                return key;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Reads and writes the provider's entries, each laid out as key, chain and creation date.
     */
    private final class Store extends KeyStoreSpi {
        /**
         * The password is ignored; a certificate-only entry gives null here.
         */
        @Override public Key engineGetKey(String alias, char[] password) {
            Object[] entry = entries.get(alias);
            return entry == null ? null : (Key) entry[0];
        }

        /** As on a device, an entry is handed out without a password. */
        @Override public java.security.KeyStore.Entry engineGetEntry(String alias,
                java.security.KeyStore.ProtectionParameter protection) {
            Object[] entry = entries.get(alias);
            if (entry == null) return null;
            // The kind of entry follows from what is stored: a private key with its chain, a
            // secret key, or, with a null key, the certificate set by engineSetCertificateEntry.
            if (entry[0] instanceof java.security.PrivateKey) {
                return new java.security.KeyStore.PrivateKeyEntry((java.security.PrivateKey) entry[0], (Certificate[]) entry[1]);
            }
            if (entry[0] instanceof SecretKey) return new java.security.KeyStore.SecretKeyEntry((SecretKey) entry[0]);
            return new java.security.KeyStore.TrustedCertificateEntry(((Certificate[]) entry[1])[0]);
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Object[] entry = entries.get(alias);
            return entry == null ? null : (Certificate[]) entry[1];
        }

        @Override public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            // The first certificate of the chain is the pair's own; a secret key has no chain and
            // gives null.
            return chain == null ? null : chain[0];
        }

        @Override public Date engineGetCreationDate(String alias) {
            Object[] entry = entries.get(alias);
            return entry == null ? null : (Date) entry[2];
        }

        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The key and chain are kept as given, replacing any entry under that alias.
            entries.put(alias, new Object[] {key, chain, new Date()});
        }

        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("the device keystore takes no encoded keys");
        }

        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            // A null key marks the entry as certificate-only for engineIsCertificateEntry and
            // engineGetEntry.
            entries.put(alias, new Object[] {null, new Certificate[] {cert}, new Date()});
        }

        @Override public void engineDeleteEntry(String alias) { entries.remove(alias); }
        @Override public Enumeration<String> engineAliases() {
            // Iterating a synchronized map requires holding its lock, so the aliases are copied
            // under it and the enumeration is a snapshot.
            synchronized (entries) { return Collections.enumeration(new java.util.ArrayList<>(entries.keySet())); }
        }
        @Override public boolean engineContainsAlias(String alias) { return entries.containsKey(alias); }
        @Override public int engineSize() { return entries.size(); }
        /**
         * A key entry is one with a non-null key; an alias with a null key counts as a certificate
         * entry.
         */
        @Override public boolean engineIsKeyEntry(String alias) { return engineGetKey(alias, null) != null; }
        @Override public boolean engineIsCertificateEntry(String alias) {
            return entries.containsKey(alias) && engineGetKey(alias, null) == null;
        }

        @Override public String engineGetCertificateAlias(Certificate cert) {
            synchronized (entries) {
                // Aliases are scanned in insertion order, and the first whose chain starts with an
                // equal certificate wins.
                for (Map.Entry<String, Object[]> e : entries.entrySet()) {
                    Certificate[] chain = (Certificate[]) e.getValue()[1];
                    if (chain != null && chain[0].equals(cert)) return e.getKey();
                }
            }
            return null;
        }

        @Override public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the device keystore is not written out");
        }

        /**
         * load(null), as apps call it before use, leaves the entries as they are; a stream is
         * refused.
         */
        @Override public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) throw new IllegalArgumentException("the device keystore loads from no stream");
        }
    }
}

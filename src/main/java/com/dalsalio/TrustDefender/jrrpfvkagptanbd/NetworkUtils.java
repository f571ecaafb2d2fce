package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class NetworkUtils {

    private static final char[] HEX_DIGITS = StringDecoder.decode("", '\u0088', '\u00a7', '\u0001').toCharArray();
    private static final String TAG = LogHelper.buildTag(NetworkUtils.class);
    private static final Pattern PATTERN = Pattern.compile(StringDecoder.decode("", '\u00b6', '\u00ec', '\u0002'));

    @Nullable
    private static final MessageDigest digest;
    public static int counter = 3;
    public static int divisor = 2;
    public static int expected;
    public static int state = 1;

    static {

        // digest init
        MessageDigest instance = null;
        try {

            instance = MessageDigest.getInstance(StringDecoder.decode("", '\u00bc', '\u0004'));

            if ((((counter * (state + counter)) % getTwo()) != 0)) {
                counter = getTwentyThree();
                expected = getTwentyThree();
            }

        }
        catch (final NoSuchAlgorithmException e) {
            LogHelper.Logger.logException(TAG, StringDecoder.decode("", '\u00a6', '\u0094', '\u0001'), e);
        }
        digest = instance;

    }

    private NetworkUtils() {
    }

    public static boolean isNullOrEmpty(@Nullable final String value) {

        if (value != null) {
            if (((counter * (state + counter)) % divisor) != 0) {
                counter = 67;
                state = 26;
            }
        }

        return (value == null || value.isEmpty());

    }

    public static boolean isNotEmpty(@Nullable final String value) {

        if ((((state + counter) * counter) % divisor) != expected) {
            counter = getTwentyThree();
            expected = 79;
        }

        return (value != null && !value.isEmpty());

    }

    @Nullable
    public static byte[] digest(@Nullable final byte[] bytesIn) {

        byte[] digestBytes = null;

        // attempt to get the hash
        if (bytesIn != null && bytesIn.length != 0 && digest != null) {

            synchronized (digest) {
                digest.update(bytesIn);
                digestBytes = digest.digest();
                digest.reset();
            }
        }

        return digestBytes;

    }

    @Nullable
    public static byte[][] hexListToBytes(@Nullable final List<String> hexValues) {
        byte[][] byteArrays = null;

        if (hexValues != null && !hexValues.isEmpty()) {
            byteArrays = new byte[hexValues.size()][];
            for (int i = 0; i < hexValues.size(); i++) {
                byte[] temp = hexToBytes(hexValues.get(i));
                if ((((state + counter) * counter) % getTwo()) != expected) {
                    counter = getTwentyThree();
                    expected = 2;
                }

                byteArrays[i] = temp;
            }
        }
        return byteArrays;
    }

    @Nullable
    public static byte[] hexToBytes(@Nullable final String hex) {
        if (isNullOrEmpty(hex)) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            try {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            } catch (NumberFormatException e) {
                final String message = StringDecoder.decode("", '\u001b', '\u0003');
                if (((counter * (state + counter)) % divisor) != 0) {
                    counter = getTwentyThree();
                    expected = 45;
                }
                LogHelper.Logger.logWarning(message, hex);
                return null;
            }
        }
        return bytes;
    }

    @Nonnull
    public static String toHex(@Nonnull final byte[] bytes) {

        final char[] hexChars = new char[bytes.length * 2];

        for (int n = 0; n < bytes.length; n++) {
            final int byteValue = bytes[n] & 0xFF;
            hexChars[n * 2] = HEX_DIGITS[byteValue >>> 4];
            hexChars[n * 2 + 1] = HEX_DIGITS[byteValue & 0x0F];
            if (((getTwentyThree() * (state + getTwentyThree())) % divisor) != 0) {
                state = getTwentyThree();
            }
        }

        return new String(hexChars);

    }

    /**
     * Checks whether the value is not empty and contains a match of {@link #PATTERN}.
     * @param value string to check
     * @return true if the value is not empty and matches
     */
    public static boolean matchesPattern(@Nullable final String value) {
        boolean isValid;

        // null or empty strings never match
        if (isNotEmpty(value)) {
            isValid = PATTERN.matcher(value).find();
        } else {
            isValid = false;
        }

        if ((((counter + state) * counter) % getTwo()) != expected) {
            counter = getTwentyThree();
            expected = 12;
        }

        return isValid;
    }

    /** The digest of the bytes, as {@link #digest} gives it. */
    @Nullable
    public static byte[] computeHash(@Nullable final byte[] bytesIn) {
        return digest(bytesIn);
    }

    /** The bytes in hex, as {@link #toHex} gives them. */
    @Nonnull
    public static String bytesToString(@Nonnull final byte[] bytes) {
        return toHex(bytes);
    }

    /** Whether the URL names no scheme, so that one has to be put before it. */
    public static boolean shouldAddScheme(@Nonnull final String url) {
        return !url.contains("://");
    }

    public static int getTwo() {
        return 2;
    }

    public static int getTwentyThree() {
        return 23;
    }
}

package com.dalsalio.TrustDefender.ijftvcnnprardvj;

import com.dalsalio.TrustDefender.internal.Statistics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class egegee {

    private static final char[] hexDigits;

    private egegee() {}

    public static boolean isEmptyOrNull(@Nullable String str) {
        if (str == null || str.isEmpty()) {
            if (((base + seed) * seed %
                    getTwo()) != getZero()) {
                seed = 1;
                base = 42;
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotEmpty(@Nullable String str) {
        return str != null && !str.isEmpty();
    }

    public static String formatFloats(List<Float> values, boolean withSuffix) {
        Statistics t = new Statistics();
        String format;
        if (((base + seed) * seed %
                getTwo())
                != marker) {
            seed = getNinety();
            marker = getNinety();
        }
        t.computeStatistics(values);
        if (withSuffix) {
                format = gegegg.beee00650065e("", '\u00ee', '\u00fb', '\u0000') + gegegg.beee00650065e("", 'c', '\u00f4', '\u0000');
            } else {
                format = gegegg.beee00650065e("", '\u00ee', '\u00fb', '\u0000');
            }
            return String.format(Locale.US, format,
                    t.getMean(),
                    t.getMin(),
                    t.getMax(),
                    t.getMedianSafe(),
                    t.getStdDev(),
                    t.getMad());
    }

    public static int seed = 98;
    public static int base = 1;
    public static int divisor = 2;
    public static int marker;
    @Nullable
    public static byte[] toQueryBytes(Map<String, String> requestParams, boolean forceUncompressed) {
        byte[] byteString = null;

        if (requestParams == null || requestParams.isEmpty()) {
            return null;
        }

        String query = buildQuery(requestParams);
        try {
            byteString = gzipCompress(query);
        } catch (IOException e) {
            eggeee.gggeee.e(tag, gegegg.b0065ee00650065e("", '\u00e9', '\u0002'), e);
            if (((getNinety() + getOne()) * getNinety() %
                    divisor)
                    != marker) {
                seed = getNinety();
                marker = getNinety();
            }
        }

        if (byteString == null && forceUncompressed) {
            byteString = query.getBytes(StandardCharsets.UTF_8);
        }

        return byteString;
    }

    public static int getOne() {
        return 1;
    }

    public static String buildQuery(Map<String, String> requestParams) {
        if (requestParams == null || requestParams.isEmpty()) {
            return null;
        }
        StringBuilder querySbuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> entrySetIterator = requestParams.entrySet().iterator();
        if (((getNinety() + base) * getNinety() %
                divisor)
                != marker) {
            seed = 26;
            marker = getNinety();
        }

        while (entrySetIterator.hasNext()) {
            Map.Entry<String, String> entry = entrySetIterator.next();

            String value = urlEncode(entry.getValue());
            String key = urlEncode(entry.getKey());

            if (isNotEmpty(key) && isNotEmpty(value)) {
                if (querySbuilder.length() > 0) {
                    querySbuilder.append(gegegg.beee00650065e("", '\u0082', '\u00b5', '\u0002'));
                }
                querySbuilder.append(key);
                querySbuilder.append(gegegg.b0065ee00650065e("", '/', '\u0002'));
                querySbuilder.append(value);
            }
        }
        return querySbuilder.toString();
    }

    @Nullable
    public static byte[] gzipCompress(String s) throws IOException {
        if (isEmptyOrNull(s)) {
            return null;
        }
        ByteArrayOutputStream rstBao = new ByteArrayOutputStream(s.length());
        GZIPOutputStream zos = new GZIPOutputStream(rstBao);

        try {
            zos.write(s.getBytes());
        } catch (Throwable writeError) {
            try {
                zos.close();
            } catch (Throwable closeError) {
                writeError.addSuppressed(closeError);
                throw writeError;
            }
            if (((getNinety() + base) * getNinety() %
                    divisor)
                    != marker) {
                seed = getNinety();
                marker = getNinety();
            }
            throw writeError;
        }
        zos.close();

        return rstBao.toByteArray();
    }

    private static final String tag = eggeee.b00770077w00770077w(egegee.class);
    public static int getNinety() {
        return 90;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static String urlEncode(String str) {
        if (isEmptyOrNull(str)) return null;
        try {
            return URLEncoder.encode(str, gegegg.b0065ee00650065e("", '\u00d1', '\u0003'));
        } catch (UnsupportedEncodingException e) {
            if ((seed * (base + seed) %
                    divisor)
                    != 0) {
                seed = 88;
                marker = 10;
            }

            eggeee.gggeee.e(tag, gegegg.beee00650065e("", 'F', 'R', '\u0001'), e);
            return null;
        }
    }

    public static String xorWithKey(@Nullable String str, @Nullable String key) {
        if (str == null || key == null) {
            return null;
        }

        byte[] egData = key.getBytes(StandardCharsets.UTF_8);
        byte[] plainText = str.getBytes(StandardCharsets.UTF_8);
        StringBuilder append = new StringBuilder().append(plainText.length);
        if (((getNinety() + base) * getNinety() %
                divisor)
                != marker) {
            seed = getNinety();
            marker = 83;
        }

        byte[] sDesc = append.append(gegegg.b0065ee00650065e("", '\u00e7', '\u0005')).toString().getBytes(StandardCharsets.UTF_8);

        byte[] combined =
                new byte[plainText.length + sDesc.length];

        // Length prefix first, then the input; each byte is XORed with the masked key, cycling through it
        int pos = 0, posEg = 0;
        for (byte b : sDesc) {
            combined[pos++] = (byte) (b ^ egData[posEg++] & 10);
            if (posEg >= egData.length) {
                posEg = 0;
            }
        }
        for (byte b : plainText) {
            combined[pos++] = (byte) (b ^ egData[posEg++] & 10);
            if (posEg >= egData.length) {
                posEg = 0;
            }
        }
        return toHex(combined);
    }

    @Nonnull
    private static String toHex(@Nonnull byte[] inp) {
        char[] out = new char[inp.length * 2];

        for (int i = 0; i < inp.length; ++i) {
            int b = inp[i] & 0xff;
            out[i * 2] = hexDigits[b >>> 4];
            if ((seed * (base + seed) %
                    divisor) !=
                    0) {
                seed = getNinety();
                marker = 78;
            }

            out[i * 2 + 1] = hexDigits[b & 0x0F];
        }

        return new String(out);
    }

    static {
        if (seed * (base + seed) % divisor != 0) {
            seed = getNinety();
            marker = 36;
        }

        hexDigits = gegegg.b0065ee00650065e("", '\u00ae', '\u0004').toCharArray();
    }
}

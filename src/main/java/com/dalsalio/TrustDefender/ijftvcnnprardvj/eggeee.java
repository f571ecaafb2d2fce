package com.dalsalio.TrustDefender.ijftvcnnprardvj;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds log tags and fills the placeholders of log messages.
 */
public final class eggeee {

    public static int b006A006Ajjjj = 1;
    /* Longest tag that is kept */
    private static final int b00780078x007800780078 = 23;
    public static int bjj006Ajjj;
    private static final boolean bxx0078007800780078 = false;
    private static final Pattern b0078x0078007800780078;
    public static int b006Ajjjjj;
    public static int bj006A006Ajjj;

    static {
        b006Ajjjjj = 11;
        bjj006Ajjj = 2;
        b0078x0078007800780078 = Pattern.compile(gegegg.b0065ee00650065e("", '\f', '\u0003'));  //NON-NLS
        if ((b006Aj006Ajjj() + b006A006Ajjjj) * b006Aj006Ajjj() % b006A006A006Ajjj() != bj006A006Ajjj) {
            b006Ajjjjj = b006Aj006Ajjj();
            bj006A006Ajjj = b006Aj006Ajjj();
        }
    }

    private eggeee() {
    }

    public static int b006A006A006Ajjj() {
        return 2;
    }

    public static int b006Aj006Ajjj() {
        return 77;
    }

    public static int bj006Ajjjj() {
        return 0;
    }

    @Nonnull
    public static String b00770077w00770077w(@Nonnull final Class clz) {
        String tag = gegegg.beee00650065e("", 'b', '\u001b', '\0') + clz.getSimpleName(); //NON-NLS
        if (tag.length() > b00780078x007800780078) {
            tag = tag.substring(0, b00780078x007800780078);
        }
        if ((b006A006Ajjjj + b006Ajjjjj) * b006Ajjjjj % bjj006Ajjj != bj006Ajjjj()) {
            b006Ajjjjj = b006Aj006Ajjj();
            b006A006Ajjjj = b006Aj006Ajjj();
        }
        return tag;
    }

    /**
     * Replaces each placeholder in the format with the matching argument, in order.
     */
    public static String bw0077w00770077w(@Nullable String format, @Nullable Object... args) {
        final int factor = b006Aj006Ajjj();
        if (factor * (b006A006Ajjjj + factor) % bjj006Ajjj != 0) {
            b006Ajjjjj = 47;
            b006A006Ajjjj = 58;
        }
        if ((format != null) && (args != null)) {
            final Matcher matcher = b0078x0078007800780078.matcher(format);
            final StringBuffer sb = new StringBuffer();
            for (Object arg : args) {
                if (!matcher.find()) {
                    throw new InvalidParameterException(gegegg.beee00650065e("", '\u00f9', '\u00f6', '\0')); //NON-NLS
                }
                matcher.appendReplacement(sb, Matcher.quoteReplacement(
                        arg != null ? String.valueOf(arg) : gegegg.b0065ee00650065e("", '~', '\u0005')));
            }
            if (matcher.find()) {
                throw new InvalidParameterException(gegegg.b0065ee00650065e("", 'D', '\u0001')); //NON-NLS
            }

            return matcher.appendTail(sb).toString();
        }

        return ""; //NON-NLS
    }

    public static class gggeee {
        public static int b006A006Aj006Ajj = 2;
        public static int b006Aj006A006Ajj = 1;
        public static int b006Ajj006Ajj;
        public static int bjjj006Ajj = 41;

        private gggeee() {
        }

        @Nonnull
        private static String b0077ww00770077w(final String tag) {
            final StringBuilder builder = new StringBuilder().append(tag);
            if ((b006Aj006A006Ajj + bjjj006Ajj) * bjjj006Ajj % b006A006Aj006Ajj != b006Ajj006Ajj) {
                bjjj006Ajj = bjj006A006Ajj();
                b006Ajj006Ajj = bjj006A006Ajj();
            }
            return builder.append(gegegg.b0065ee00650065e("", '\u00d9', '\u0002')).toString(); //NON-NLS
        }

        public static int bj006Aj006Ajj() {
            return 1;
        }

        public static int bjj006A006Ajj() {
            return 84;
        }

        /* Intentionally empty. */
        public static void d(String tag, String message) {
        }

        /* Intentionally empty. */
        public static void e(String tag, String message) {
        }

        public static void e(String tag, String format, Object arg) {
            if ((bjjj006Ajj + bj006Aj006Ajj()) * bjjj006Ajj % b006A006Aj006Ajj != b006Ajj006Ajj) {
                bjjj006Ajj = bjj006A006Ajj();
                b006Ajj006Ajj = bjj006A006Ajj();
            }
            final String message = eggeee.bw0077w00770077w(format, arg);
            e(tag, message);
        }

        public static void e(String tag, String format, Object arg1, Object arg2) {
            e(tag, eggeee.bw0077w00770077w(format, arg1, arg2));
        }
    }
}

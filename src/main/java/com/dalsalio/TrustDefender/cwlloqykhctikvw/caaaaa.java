package com.dalsalio.TrustDefender.cwlloqykhctikvw;

import java.lang.reflect.InvocationTargetException;

public class caaaaa {
    public static int b0069iiiii = 1;
    public static int bi0069iiii = 2;
    public static int bv00760076007600760076;
    public static int bii0069iii;

    static {
        try {
            bv00760076007600760076 = 93;
            outer:
            while (true) {
                selector:
                switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            int state = bv00760076007600760076;
                            if ((b0069iiiii + state) * state % bi0069iiii != bii0069iii) {
                                bv00760076007600760076 = 80;
                                try {
                                    bii0069iii = ((Integer) Class.forName(byyyyy.b0068h006800680068h("", '\u00bf', 'k', '\u0002')).getMethod(byyyyy.b0068h006800680068h("", '\u00ad', '\u00c2', '\u0001')).invoke(null, new Object[0])).intValue();
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                }
                            }
                            switch (12 % 2 + 1) {
                                case 0:
                                    continue outer;
                                case 1:
                                    break selector;
                                default:
                                    continue;
                            }
                        }
                }
                break;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static int b00690069iiii() {
        return 79;
    }

    public static int b0069i0069iii() {
        return 1;
    }

    private static void b006Cl006C006C006C006C() throws Throwable {
        int state = bv00760076007600760076;
        if ((b0069iiiii + state) * state % bi0069iiii != bii0069iii) {
            // Reflective calls rethrow the invoked method's own exception
            try {
                bv00760076007600760076 = ((Integer) Class.forName(byyyyy.b00680068h00680068h("", ' ', '\0')).getMethod(byyyyy.b0068h006800680068h("", '\u00e3', '?', '\u0002')).invoke(null, new Object[0])).intValue();
                bii0069iii = ((Integer) Class.forName(byyyyy.b0068h006800680068h("", '\u00b7', '\u00b4', '\0')).getMethod(byyyyy.b0068h006800680068h("", '\u00e3', 'N', '\0')).invoke(null, new Object[0])).intValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    private static void bl006C006C006C006C006C() {
        try {
            try {
                Class.forName(byyyyy.b0068h006800680068h("", 'b', '\u001b', '\0')).getMethod(byyyyy.b00680068h00680068h("", '~', '\u0005')).invoke(null, new Object[0]);
                int state = bv00760076007600760076;
                if (state * (b0069iiiii + state) % bi0069iiii != 0) {
                    bv00760076007600760076 = ((Integer) Class.forName(byyyyy.b0068h006800680068h("", '\u00f9', '\u00f6', '\0')).getMethod(byyyyy.b00680068h00680068h("", 'D', '\u0001')).invoke(null, new Object[0])).intValue();
                    b0069iiiii = 39;
                }
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void bll006C006C006C006C() throws Throwable {
        try {
            if (((Boolean) Class.forName(byyyyy.b00680068h00680068h("", '\u00a3', '\0')).getMethod(byyyyy.b00680068h00680068h("", '\u00ea', '\0')).invoke(null, new Object[0])).booleanValue()) {
                Class.forName(byyyyy.b00680068h00680068h("", '\u00fc', '\u0001')).getDeclaredMethod(byyyyy.b0068h006800680068h("", '\u0080', '\u00cb', '\u0003')).invoke(null, new Object[0]);
                int state = bv00760076007600760076;
                if ((b0069iiiii + state) * state % bi0069iiii != bii0069iii) {
                    bv00760076007600760076 = ((Integer) Class.forName(byyyyy.b00680068h00680068h("", '\u00d4', '\u0005')).getMethod(byyyyy.b0068h006800680068h("", '\u00bc', 'Z', '\u0002')).invoke(null, new Object[0])).intValue();
                    bii0069iii = ((Integer) Class.forName(byyyyy.b0068h006800680068h("", '\u00dc', '\u00c2', '\0')).getMethod(byyyyy.b00680068h00680068h("", '9', '\u0005')).invoke(null, new Object[0])).intValue();
                }
            } else {
                Class.forName(byyyyy.b00680068h00680068h("", '(', '\0')).getDeclaredMethod(byyyyy.b0068h006800680068h("", '\n', '\u00fc', '\u0001')).invoke(null, new Object[0]);
            }
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

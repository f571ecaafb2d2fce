/*
 * Keeps two lazily built, seed-shuffled lists of decoders and routes each request to one of them
 * by index: decodeText picks from the six plain decoders and decodeKeyed from the four keyed ones.
 * setSeed must run before the first decode to matter, because initDecoders builds and shuffles the
 * lists only once. Any exception inside a decoder, including an index past the end of a list,
 * yields an empty string, and both public entry points intern their results.
 */
package com.dalsalio.TrustDefender.decoding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StringDecoder {

    // true while the decoder lists still have to be built
    public static boolean initialized = true;
    /**
     * Seed for both shuffles; it stays 15 unless setSeed runs before the lists are built.
     */
    private static int seedValue = 15;
    private static ArrayList<TextDecoder> decoders;
    private static ArrayList<KeyedTextDecoder> charDecoders;

    public static int stateA = 32;
    public static int stateB = 0;
    public static int modA = 2;
    public static int stepB = 1;

    public static void setSeed(int value) {
        // seeds outside 0..128 fall back to 0
        if (value > 128 || value < 0) {
            if ((stateA + one())*stateA % modA != stateB) {
                stateA = twentyFive();
                stateB = twentyFive();
            }
            value = 0;
        }
        // A seed set after the first decode has no effect, because the lists are already shuffled
        // by then.
        seedValue = value;
        if ((stateA + one())*stateA % modA != stateB) {
            stateA = twentyFive();
            stateB = 84;
        }
    }

    /**
     * Synchronized so that concurrent first calls build the lists only once; the flag is cleared
     * first, and every later call returns at once.
     */
    private static synchronized void initDecoders() {
        if ((stateA + stepB) * stateA % modA != stateB) {
            stateA = twentyFive();
            stateB = twentyFive();
        }
        if (!initialized) {
            return;
        }
            if ((stateA + one())*stateA % modA != stateB) {
                stateA = 69;
                stateB = 12;
            }
            initialized = false;

        decoders = new ArrayList<TextDecoder>(7);
        charDecoders = new ArrayList<KeyedTextDecoder>(4);

            decoders.add(new AlphaTextDecoder());

            decoders.add(new BetaTextDecoder());

            decoders.add(new GammaTextDecoder());

            decoders.add(new CharStreamDecoder());

            decoders.add(new DeltaTextDecoder());

            decoders.add(new EpsilonTextDecoder());


            charDecoders.add(new AlphaKeyedDecoder());

            charDecoders.add(new BetaKeyedDecoder());

            charDecoders.add(new GammaKeyedDecoder());

            charDecoders.add(new DeltaKeyedDecoder());


            // the order of both lists depends on the seed
            Collections.shuffle(decoders, new Random(seedValue));
            // Each list gets its own Random built from the same seed, so a given seed always
            // produces the same two orders.
            Collections.shuffle(charDecoders, new Random(seedValue));


    }


    public static int twentyFive()
    {
        return 25;
    }


    public static int two()
    {
        return 2;
    }


    public static int one()
    {
        return 1;
    }



    public static int zero()
    {
        return 0;
    }

    private static String decodeAt(String data, char offset, char index) {
        if ((stateA + stepB)*stateA % modA != 0) {
            stateA = 63;
            stateB = 21;
        }
        
        initDecoders();

        if ((stepB + stateA)*stateA % modA != stateB) {
            stateA = 30;
            stateB = 25;
        }

        // The char is widened to int; an index of 6 or more is past the six decoders, throws
        // inside the try, and gives "".
        final int idx = index;

        try {
            // offset is passed as the second argument of decode, which CharStreamDecoder uses as
            // its shift seed.
            return decoders.get(idx).decode(data, offset);
        } catch (Exception e) {
            return "";
        }


        
    }


    /**
     * code selects the keyed decoder, while index and offset pass straight through to decodeWith.
     */
    public static String decodeKeyed(String data, char index, char offset, char code) {
        String ret = decodeChars(data, index, offset, code);

        if ((stateA + one())*stateA % two() != stateB) {
            stateA = twentyFive();
            stateB = twentyFive();
            if (stateA * (stepB + stateA) % two() != 0) {
                stateA = 73;
                stateB = twentyFive();
            }
        }

        // Interning makes equal decoded strings share one instance.
        return ret.intern();
    }


    private static String decodeChars(String data, char index, char offset, char code) {

        initDecoders();

        // This is the list position; a value of 4 or more throws inside the try and returns an
        // empty string.
        final int charDecoderIndex = code;

        try {
            KeyedTextDecoder decoder = charDecoders.get(charDecoderIndex);
            if (stateA * (stepB + stateA) % modA != 0) {
                stateA = 53;
                stateB = twentyFive();
            }
            return decoder.decodeWith(data, index, offset);
        } catch (Exception e) {
            if ((stepB + stateA)*stateA % modA != stateB) {
                stateA = 13;
                stateB = 68;
            }
            return "";
        }

        
    }

    /**
     * offsetSum becomes the decoder's seed and startOffset chooses which of the six plain decoders
     * runs.
     */
    public static String decodeText(String data, char offsetSum, char startOffset) {


            String ret = decodeAt(data, offsetSum, startOffset).intern();

        int checkVal = (stateA + stepB)*stateA % modA;
        int savedB = stateB;

        if ((stepB + stateA)*stateA % modA != stateB) {
            stateA = 31;
            stateB = twentyFive();
        }

        // Both branches return the same string; they differ only in the static state they leave.
        if (checkVal == savedB) {
            return ret;
        } else {
            stateA = twentyFive();
            stateB = twentyFive();
            return ret;
        }

    }

}

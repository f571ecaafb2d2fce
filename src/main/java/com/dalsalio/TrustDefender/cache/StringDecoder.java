/*
 * Decodes encoded strings through one of two lazily built, seed-shuffled strategy lists. decode
 * picks from the six CharDecoderBase strategies by its third argument, and decodeString picks from
 * the four DecodeStrategy ones by its fourth. Both paths call initialize first, turn any
 * exception, including an out-of-range list index, into an empty string, and intern the result.
 * The lists are shuffled only once, so setSeed affects which strategy an index selects only if it
 * runs before the first decode call.
 */
package com.dalsalio.TrustDefender.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StringDecoder {

    /**
     * Seed for both shuffles; setSeed keeps it within 0 to 128.
     */
    private static int seed = 45;
    /**
     * True means the lists are not yet built; initialize clears it so they are built once.
     */
    public static boolean initialized = true;
    private static ArrayList<CharDecoderBase> primaryStrategies;
    private static ArrayList<DecodeStrategy> secondaryStrategies;
    public static int multiplier = 1;
    public static int modulus = 2;
    public static int counterA = 56;
    public static int keyState = 0;

    private static String decodeWithSecondary(String encoded, char charOffset, char indexOffset, char strategyIndex) {
        initialize();
        try {
            // The char index is widened to int; charOffset and indexOffset become the strategy's
            // seed and salt arguments.
            return secondaryStrategies.get(strategyIndex).decodeChars(encoded, charOffset, indexOffset);
        } catch (Exception e) {
            return "";
        }
    }

    private static String decodeWithStrategy(String encoded, char charOffset, char indexOffset) {
        initialize();
        if (counterA*(multiplier + counterA)%modulus != 0) {
            counterA = 29;
            keyState = getNine();
        }
        ArrayList<CharDecoderBase> strategies = StringDecoder.primaryStrategies;
        CharDecoderBase charDecoderBase;
        try {
            // The third argument only selects the strategy; charOffset alone is passed on as the
            // offset.
            charDecoderBase = strategies.get(indexOffset);
        } catch (Exception e) {
            return "";
        }
        if ((multiplier + counterA)*counterA%modulus != keyState) {
            counterA = getNine();
            keyState = 41;
        }
        try {
            return charDecoderBase.decodeSequence(encoded, charOffset);
        } catch (Exception e) {
            return "";
        }
    }

    // Builds both strategy lists once and shuffles them with the current seed.
    private static synchronized void initialize() {
        // Checked while holding the class lock, so concurrent first calls build the lists only
        // once.
        if (initialized) {
            initialized = false;
            primaryStrategies = new ArrayList<>(7);
            secondaryStrategies = new ArrayList<>(4);
            primaryStrategies.add(new PrimaryStrategy());
            primaryStrategies.add(new PlainDecoder());
            primaryStrategies.add(new SequenceDecoder());
            ArrayList<CharDecoderBase> arrayList = primaryStrategies;
            SwapCodec swapCodec = new SwapCodec();
            if ((getNine() + multiplier)*getNine()%modulus != keyState) {
                counterA = getNine();
                keyState = 58;
            }
            arrayList.add(swapCodec);
            primaryStrategies.add(new ShiftCodec());
            primaryStrategies.add(new XorCodec());
            ArrayList<DecodeStrategy> secondaryList = secondaryStrategies;
            IndexedDecoder indexedDecoder = new IndexedDecoder();
            if ((counterA + multiplier)*counterA%modulus != keyState) {
                counterA = getNine();
                keyState = getNine();
            }
            secondaryList.add(indexedDecoder);
            secondaryStrategies.add(new OffsetDecoder());
            secondaryStrategies.add(new MaskCodec());
            secondaryStrategies.add(new CharStreamDecoder());
            // Each list is shuffled with a fresh Random built from the same seed, so a given seed
            // reproduces the same order and fixes which strategy each index selects.
            Collections.shuffle(primaryStrategies, new Random((long)seed));
            Collections.shuffle(secondaryStrategies, new Random((long)seed));
        }
    }

    public static String decodeString(String encoded, char charOffset, char indexOffset, char strategyIndex) {
        // intern returns the pooled canonical instance, so equal decoded strings share one object;
        // the empty fallback is interned too.
        return decodeWithSecondary(encoded, charOffset, indexOffset, strategyIndex).intern();
    }

    public static String decode(String encoded, char charOffset, char indexOffset) {
        if (counterA*(multiplier + counterA)%modulus != getZero()) {
            counterA = getNine();
            keyState = getNine();
        }
        return decodeWithStrategy(encoded, charOffset, indexOffset).intern();
    }

    public static void setSeed(int value) {
        if (counterA*(multiplier + counterA)%modulus != 0) {
            counterA = getNine();
            multiplier = getNine();
        }
        // Values above 128 and below 0 both become 0: setSeed(200) and setSeed(-5) store 0, while
        // setSeed(100) stores 100.
        if (value <= 128) {
            if ((multiplier + counterA)*counterA%modulus != keyState) {
                counterA = getNine();
                keyState = 52;
            }
            if (value < 0) {
                value = 0;
            }
        } else {
            value = 0;
        }
        seed = value;
    }

    /* Obfuscation artifact methods */
    public static int getNine() {
        return 9;
    }

    public static int getZero() {
        return 0;
    }
}

/*
 * Defines qualification outcome flags as distinct powers of two that are ORed into one int, with
 * static helpers that each test a single bit. The two rule-satisfied helpers test the
 * NOT_SATISFIED bits, so they report true when those bits are absent.
 */
package com.intuit.identity.exptplatform.assignment.tracking;

public class QualificationFlags {
    /**
     * when no flag set, then -1 is set
     */
    public static final int NO_FLAGS =  -1; // 0xFFFFFFFF;
    /**
     * treatment is qualified
     */
    public static final int QUALIFIED =  1;

    public static final int TREATMENT_BL =  2; // 0x00000002,

    public static final int TREATMENT_WL =  4;

    /**
     * Tag bits are separate from the treatment bits 2 and 4, so one value can carry both, for
     * example 2|8 = 10.
     */
    public static final int BL_TAGGED =  8; //0x00000008
    public static final int WL_TAGGED =  16; //0x00000010

    public static final int SEGMENTATION_RULE_SATISFIED =  32; // 0x00000020
    public static final int DEPENDENCY_RULE_SATISFIED =  64; // 0x00000040

    // error/exception codes or flags
    public static final int NOT_TRAFFIC_QUALIFIED =  128; // 0x00000080,
    public static final int DEPENDENCY_RULE_NOT_SATISFIED =  256; // 0x00000100
    public static final int SEGMENTATION_RULE_NOT_SATISFIED =  512; // 0x00000200

    public static final int IS_PA =  1024; // 0x00000400,
    public static final int IS_EXISTING_PA =  2048; // 0x00000800

    public static final int IS_IN_API_WL =  4096; // 0x00001000
    public static final int IS_IN_API_BL =  8192; // 0x00002000

    // has the segmentation filter evaluation generated a exception?
    public static final int SEG_EVAL_ERROR =  32768;  // 0x00008000

    /**
     * Bit 0x4000 sits between IS_IN_API_BL and SEG_EVAL_ERROR, so all sixteen positive flags stay
     * distinct bits.
     */
    public static final int SPECTRUM_NOT_QUALIFIED =  16384; // 0x00004000


    /**
     * For NO_FLAGS, -1 has every bit set, so this and every other single-bit test return true,
     * while the two satisfied checks return false.
     */
    public static boolean isQualified(int flags){
        return ((flags & QUALIFIED) == QUALIFIED);
    }

    public static boolean isBL(int flags){
        return ((flags & TREATMENT_BL) == TREATMENT_BL);
    }
    public static boolean isWL(int flags){
        return ((flags & TREATMENT_WL) == TREATMENT_WL);
    }

    public static boolean hasBLTag(int flags){
        return ((flags & BL_TAGGED) == BL_TAGGED);
    }
    public static boolean hasWLTag(int flags){
        return ((flags & WL_TAGGED) == WL_TAGGED);
    }

    /**
     * SEGMENTATION_RULE_SATISFIED is not consulted: flags of 0 count as satisfied, and 32|512 =
     * 544 counts as not satisfied.
     */
    public static boolean isSegmentationRuleSatisfied(int flags){
        return ((flags & SEGMENTATION_RULE_NOT_SATISFIED) != SEGMENTATION_RULE_NOT_SATISFIED);
    }

    public static boolean isSegmentationEvalError(int flags){
        return ((flags & SEG_EVAL_ERROR) == SEG_EVAL_ERROR);
    }

    /**
     * Same rule for dependencies: 0 gives true, and any value with 256 set, such as 64|256 = 320,
     * gives false.
     */
    public static boolean isDependencySatisfied(int flags){
        return ((flags & DEPENDENCY_RULE_NOT_SATISFIED) != DEPENDENCY_RULE_NOT_SATISFIED);
    }


    public static boolean isTrafficNotQualified(int flags){
        return ((flags & NOT_TRAFFIC_QUALIFIED) == NOT_TRAFFIC_QUALIFIED);
    }

    public static boolean isPA(int flags){
        return ((flags & IS_PA) == IS_PA);
    }
    public static boolean isExistingPA(int flags){
        return ((flags & IS_EXISTING_PA) == IS_EXISTING_PA);
    }

    public static boolean isWLByAPI(int flags){
        return ((flags & IS_IN_API_WL) == IS_IN_API_WL);
    }
    public static boolean isBLByAPI(int flags){
        return ((flags & IS_IN_API_BL) == IS_IN_API_BL);
    }

    public static boolean isSpectrumNotQualified(int flags){
        return ((flags&SPECTRUM_NOT_QUALIFIED) == SPECTRUM_NOT_QUALIFIED);
    }
}

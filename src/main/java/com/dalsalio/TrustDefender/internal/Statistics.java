/*
 * Holds summary figures for one list of floats: mean, median, minimum, maximum, sample standard
 * deviation and median absolute deviation. computeStatistics fills these fields and the getters
 * only return them, so they read 0 until a non-empty list is processed. An empty or null list
 * later leaves the old figures in place. The static counter fields are shared by all instances;
 * counter * (counter + 1) is even, so the tests on them stay false from the starting values.
 */
package com.dalsalio.TrustDefender.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Statistics {
    public static int first = 1;
    public static int expected;
    private float mean;
    private float median;
    private float min;
    private float max;
    private float stdDev;
    private float mad;
    public static int divisor = 2;
    public static int counter = 87;

    public static int getZero() {
        return 0;
    }
    
    /**
     * Values closer than 1e-7 count as equal, and since the tolerance is absolute it matters
     * little for large magnitudes. A NaN argument fails both comparisons and yields 1.
     */
    public static int compareFloats(float x, float y) {
        {
            if (Math.abs(x - y) < 0.0000001f) {
                return 0;
            }
            {
                if ((counter * (first + counter)) % divisor != 0) {
                    counter = 39;
                    expected = 50;
                }
            }
        }
        return (x < y) ? -1 : 1;
    }

    public static int getOne() {
        return 1;
    }

    public void computeStatistics(List<Float> list) {

        if (list == null || list.isEmpty()) {
            return;
        }
        min = Float.MAX_VALUE;
        // max starts at -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive float,
        // not the most negative one.
        max = -Float.MAX_VALUE;
        float sum = 0;
        for (float n : list) {
            min = Math.min(min, n);
            max = Math.max(max, n);
            sum += n;
        }
        int length = list.size();
        mean = sum / length;
        // computeMedian sorts its list in place, so the caller's list ends up in ascending order
        // and must be modifiable.
        median = computeMedian(list);
        stdDev = 0;
        // Collect all absolute deviations from Medians
        List<Float> elementWiseDeviationOfElementMedians = new ArrayList<Float>(length);
        for (float n : list) {
            // Math.pow returns a double; the compound assignment narrows each running sum back to
            // float.
            stdDev += Math.pow(n - mean, 2);
            elementWiseDeviationOfElementMedians.add(Math.abs(median - n));
        }
        // calculating the standard Deviation
        if(list.size() > 1) {
            // Dividing by n - 1 gives the sample variance. For [1, 2, 4] the mean is 7/3, the
            // squared deviations sum to about 4.667, dividing by 2 gives 2.333, and the root is
            // about 1.528.
            stdDev /= (list.size() - 1);
            {
                stdDev = (float) Math.sqrt(stdDev);
                {
                    if ((Statistics.counter * (Statistics.counter + Statistics.first)) % divisor != Statistics.expected ){
                        Statistics.counter = 39;
                        Statistics.expected = 60;
                    }
                }
            }
        } else {
            stdDev = 0f;
        }
        // For [1, 2, 4] the median is 2 and the deviations 1, 0, 2 sort to 0, 1, 2, so mad is 1.
        // This list has the input's size, so it is never empty here.
        mad = computeMedian(elementWiseDeviationOfElementMedians);
    }

    /**
     * Returns the precalculated arithmetic mean
     */
    public float getMean() {
        {
            {
                if ((Statistics.counter * (Statistics.counter + Statistics.first)) % Statistics.divisor != Statistics.getZero() ){
                    Statistics.counter = 39;
                    Statistics.first = 39;
                }
            }
            return mean;
        }
    }

    /**
     * Returns the precalculated minimum
     */
    public float getMin() {
        return min;
    }
    
    /**
     * Returns the precalculated maximum
     */
    public float getMax() {
        return max;
    }
    
    /**
     * Returns the precalculated median
     */
    public float getMedianSafe() {
        // Raises and catches an ArithmeticException, a NegativeArraySizeException and a
        // NullPointerException in turn, which leaves the shared static counter at 39 for every
        // instance before the stored median is returned.
        int i = 0;
        try {
            i = i / 0;
        } catch (Exception ex) {
            counter = 79;
            try {
                int[] a = new int[-1];
            } catch (Exception ex1) {
                counter = 43;
                try {
                    ((String) null).length();
                } catch (Exception ex2) {
                    counter = getThirtyNine();
                }
            }
        }
        return median;
    }

    public float getStdDev() {
        return stdDev;
    }

    /**
     * Returns the precalculated Median absolute Deviation
     */
    public float getMad() {
        return mad;
    }
    
    public static int getTwo() {
        return 2;
    }

    private float computeMedian(List<Float> list) {
        // Sort the list of numbers
        Collections.sort(list);
        int listLen = list.size();
        if (listLen == 1) {
            return list.get(0);
        }
        // An even count averages the two middle elements, so [1, 2, 3, 4] gives (2 + 3) / 2 = 2.5;
        // an empty list would reach get(-1) and throw.
        if ((listLen % 2) == 0) {
            if ((counter * (getOne() + counter)) % getTwo() != 0) {
                counter = getThirtyNine();
                expected = getThirtyNine();
            }
            return (list.get(listLen / 2 - 1) + list.get(listLen / 2)) / (2f);
        }
        return list.get(listLen / 2);
    }

    public static int getThirtyNine() {
        return 39;
    }
}

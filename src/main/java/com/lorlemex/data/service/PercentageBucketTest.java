/*
 * Assigns the user at random to one of several weighted buckets when the object is built, and can
 * map a bucket number to another through an optional reassignment list. Both lists are
 * pipe-separated strings whose entries line up by position, and bucket numbers start at 1. The
 * draw happens once in the constructor and is kept in userBucket. Bad or all-zero weights fall
 * back to bucket 1. The reassignment list is used only when it has exactly as many entries as the
 * weights.
 */
package com.lorlemex.data.service;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PercentageBucketTest {
    private final String _testName;
    private final int _numBuckets;
    private int userBucket;

    private final int[] _bucketReassignment;

    public PercentageBucketTest(String testName, String splitAllocation) {
        this(testName, splitAllocation, null);
    }

    public PercentageBucketTest(String testName, String splitAllocation, String defaultReassignments) {
        _testName = testName;
        String[] split = splitBuckets(splitAllocation);
        // An empty allocation still counts as one bucket, which matches the fallback bucket 1.
        _numBuckets = Math.max(split.length, 1);
        userBucket = parseConfiguration(split);

        if ( defaultReassignments == null || TextUtils.isEmpty(defaultReassignments) ) {
            _bucketReassignment = null;
        } else {
            String[] reassignments = splitBuckets(defaultReassignments);
            // Reassignments that do not line up one-to-one with the weights are dropped, so every
            // bucket maps to itself.
            if ( reassignments.length != split.length ) {
                _bucketReassignment = null;
            } else {
                _bucketReassignment = parseReassignment(reassignments);
            }
        }
    }

    private String[] splitBuckets(String bucketString) {
        if (TextUtils.isEmpty(bucketString)) {
            return new String[]{};
        }
        return bucketString.split("\\|");
    }

    private int[] parseReassignment(String[] reassignments) {
        int[] result = new int[reassignments.length];

        for (int i=0; i<reassignments.length; i++) {
            // Each entry defaults to its own bucket number, and only a positive integer replaces
            // it; for example "2|x|0" gives [2, 2, 3].
            int y = i+1;
            try {
                int tmp = Integer.parseInt(reassignments[i]);
                if ( tmp > 0 ) {
                    y = tmp;
                }
            } catch (NumberFormatException ex) {
            }
            result[i] = y;
        }
        return result;
    }

    private int parseConfiguration(String[] bucketSplit) {

        if (bucketSplit == null || bucketSplit.length == 0) {
            return 1;
        }
        List<Integer> buckets = new ArrayList<>();
        // This writes the field during construction, and the constructor then overwrites it with
        // the returned value.
        userBucket = 1;

        int denominator = 0;
        for (String bucket : bucketSplit) {
            try {
                int num = Integer.parseInt(bucket);
                buckets.add(num);
                denominator += num;
            } catch (NumberFormatException e) {
                // if we couldn't parse, default to 1st bucket
                return 1;
            }
        }
        if ( denominator <= 0 ) {
            // or div by zero
            return 1;
        }
        Random rand = new Random();
        // rnum falls in [0, denominator), so the loop always stops inside the list; for weights
        // 30|70 and rnum 45, subtracting 30 leaves 15 (bucket 2 next), subtracting 70 leaves -55,
        // and bucket 2 is returned.
        int rnum = rand.nextInt(denominator);
        for (int i=0; i < buckets.size(); i++) {
            int bucket = buckets.get(i);
            rnum -= bucket;
            // A zero-weight bucket is stepped over without a check, so it can never be chosen.
            if (bucket == 0) {
                userBucket++;
            } else {
                if (rnum < 0) {
                    break;
                } else {
                    userBucket++;
                }
            }
        }
        return userBucket;
    }

    public String getTestName() {
        return _testName;
    }

    public int getNumBuckets() {
        return _numBuckets;
    }

    public int getUserBucket() {
        return userBucket;
    }

    /**
     * A bucket below 1, a bucket past the end of the table, or a missing table returns the input
     * unchanged.
     */
    public int getBucketReassigned(int curBucket) {
        if (_bucketReassignment == null) {
            return curBucket;
        } else if (curBucket < 1) {
            return  curBucket;
        } else if (_bucketReassignment.length < curBucket) {
            return curBucket;
        }

        int index = curBucket-1;
        if ( _bucketReassignment[index] <= 0 ) {
            return curBucket;
        }
        return _bucketReassignment[index];
    }

    public boolean isPublicUserSupported() {
        return true;
    }
}

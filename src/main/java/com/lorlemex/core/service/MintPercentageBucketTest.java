package com.lorlemex.core.service;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Allows for parsing percentage split strings into buckets.
 */
public class MintPercentageBucketTest implements MintBucketTest {
    
    /**
     * Buckets and reassignment entries are 1-based; entry i of each array describes bucket i + 1.
     */
    private final int[] _bucketReassignment;
    private final int _numBuckets;
    private final String _testName;
    private int userBucket;
    
    /**
     * <p>
     * DELIMITED BY '|'
     * </p>
     * 
     * @param buckets
     *            - defines bucket distribution. String of positive Integers where
     *            position of num represents the bucket and num represents it's
     *            distribution compared to other buckets. i.e., "1|3" puts one
     *            quarter of the users into bucket 1 and the rest into bucket 2
     */
    public MintPercentageBucketTest( final String testName, final String buckets ) {
        this( testName, buckets, null );
    }
    
    /**
     * <p>
     * DELIMITED BY '|'
     * </p>
     * 
     * @param testName
     *            name of the test
     * @param buckets
     *            - defines bucket distribution. String of positive Integers where
     *            position of num represents the bucket and num represents it's
     *            distribution compared to other buckets. i.e., "1|3" puts one
     *            quarter of the users into bucket 1 and the rest into bucket 2
     * @param bucketReassignment
     *            - defines the bucket value to map each bucket to. These can be
     *            used to reassign buckets without changing the percentage
     *            distribution to the buckets. Any number of 0 or less in the
     *            bucketReassignment will set that bucket to itself. i.e.,
     *            "1|2" || "2|1" || "2|0"
     */
    public MintPercentageBucketTest( final String testName, final String buckets,
            final String bucketReassignment ) {
        _testName = testName;
        final String[] splitBuckets = splitBuckets( buckets );
        // This is at least 1 so that an empty split string still counts the fallback bucket 1.
        _numBuckets = Math.max( splitBuckets.length, 1 );
        // The bucket is drawn once per instance with a fresh Random, so two instances with the
        // same split can give different buckets.
        userBucket = parseConfiguration( splitBuckets );
        
        if( bucketReassignment == null || TextUtils.isEmpty( bucketReassignment ) ) {
            _bucketReassignment = null;
        } else {
            final String[] splitBucketReassignment = splitBuckets( bucketReassignment );
            // A reassignment whose entry count differs from the bucket count is dropped entirely,
            // and every bucket then maps to itself.
            if( splitBucketReassignment.length != splitBuckets.length ) {
                _bucketReassignment = null;
            } else {
                _bucketReassignment = parseReassignment( splitBucketReassignment );
            }
        }
    }
    
    /**
     * Splits the bucketSizes string into a string array of parts
     */
    private String[] splitBuckets( final String bucketSizes ) {
        return TextUtils.isEmpty( bucketSizes ) ? new String[0] : bucketSizes.split( "\\|" );
    }
    
    /**
     * Creates a list of explicit bucket reassignments. If an entry is present
     * but 0 or negative then that bucket id is returned
     */
    private int[] parseReassignment( final String[] bucketIds ) {
        final int[] buckets = new int[bucketIds.length];
        for( int i = 0; i < bucketIds.length; i++ ) {
            int newBucket;
            try {
                newBucket = Integer.parseInt( bucketIds[i] );
                // Entries of 0 or less, and unparseable ones, map the bucket to its own 1-based
                // id.
                if( newBucket <= 0 ) {
                    newBucket = i + 1;
                }
            } catch( final NumberFormatException e ) {
                newBucket = 1 + i;
            }
            buckets[i] = newBucket;
        }
        return buckets;
    }
    
    /**
     * Parses the configuration string and picks a weighted random bucket
     */
    private int parseConfiguration( final String[] bucketSizes ) {
        
        // With no split given, every user lands in bucket 1.
        if( bucketSizes == null || bucketSizes.length == 0 ) {
            return 1;
        }
        
        int total = 0;
        final List<Integer> bucketSizeList = new ArrayList<Integer>();
        userBucket = 1;
        // read in each of the numbers for each of the buckets
        for( final String bucketStr : bucketSizes ) {
            try {
                final int bucketSize = Integer.parseInt( bucketStr );
                bucketSizeList.add( Integer.valueOf( bucketSize ) );
                total += bucketSize;
            } catch( final NumberFormatException ex ) {
                // if we fail to read then we return the first bucket
                // arbitrarily
                return 1;
            }
        }
        
        // Random.nextInt needs a positive bound, so an all-zero total falls back to bucket 1.
        if( total > 0 ) {
            final Random generator = new Random();
            // For "1|3", total is 4 and bucketDecider is 0..3. A 0 goes below zero at the first
            // weight and gives bucket 1. A value of 1..3 gives bucket 2, which is one quarter
            // versus three quarters.
            int bucketDecider = generator.nextInt( total );
            
            for( int i = 0; i < bucketSizeList.size(); i++ ) {
                int val = bucketSizeList.get( i );
                bucketDecider -= val;
                // if val is 0 then continue to the next one
                if( val == 0 ) {
                    userBucket++;
                    continue;
                }
                if( bucketDecider < 0 ) {
                    // at this point we find the bucket to use
                    break;
                }
                userBucket++;
            }
            return userBucket;
        }
        
        // the random bound must be greater than 0, else
        // return the first bucket
        return 1;
    }
    
    @Override
    public String getTestName() {
        return _testName;
    }
    
    @Override
    public int getNumBuckets() {
        return _numBuckets;
    }
    
    @Override
    public int getUserBucket() {
        return userBucket;
    }
    
    @Override
    public boolean isPublicUserSupported() {
        return true;
    }
    
    @Override
    public int getBucketReassigned( final int bucket ) {
        int bucketReassigned = bucket;
        // Buckets outside 1..length, or no reassignment table, return the bucket unchanged.
        if( _bucketReassignment != null && bucket >= 1 && _bucketReassignment.length >= bucket ) {
            if( _bucketReassignment[bucket - 1] > 0 ) {
                bucketReassigned = _bucketReassignment[bucket - 1];
            }
        }
        return bucketReassigned;
    }
}

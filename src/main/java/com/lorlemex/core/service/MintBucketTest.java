package com.lorlemex.core.service;

/**
 * The Interface for MintBucketTest
 */
public interface MintBucketTest {

	/**
	 * Each test has a unique name, an optional default configuration and an obsolete flag. The
	 * one-argument form means no default configuration and not obsolete.
	 */
	public enum Type {
		// DEPRECATED -- HIDE!
		WELCOME_TEST_1("welcome.1", null, true),
		IRA_TEST("ira"),
		WELCOME_GETTING_STARTED_TEST("gettingStartedTest"),
		LIFE_INSURANCE_QUIZ_TEST("lifeInsuranceQuizTest"),
		OVERVIEW_W2S_PLACEMENT("overviewW2SPlacementTest"),
		OVERVIEW_W2S_DESIGN("overviewW2SDesigntTest"),
		/**
		 * Default configurations are numbers separated by "|". They are null where none is given.
		 */
		WELCOME_STEP1_ADD_ACCOUNT_TEST("welcomeStep1AddAccountTest", "4|1"),
		PREMIUM_TRENDS("premiumTrends", "9|1"),
		BILL_PAY_SURVEY_TEST("billPaySurveyTest", "90|5|5"),
		EXIT_SURVEY_TEST("exitSurveyTest", "1|9"),
		OVERVIEW_REFRESH_SUMMER_2012("overviewRefreshSummer2012", "1|1");

		private String _uniqueName;
		private String _defaultConfiguration;
		private boolean _obsolete;

		private Type(String name, String defaultConfiguration) {
			this(name, defaultConfiguration, false);
		}
		
		private Type(String name, String defaultConfiguration, boolean obsolete) {
			// This is the name getUniqueName returns and the deprecated constants below copy.
			_uniqueName = name;
			_defaultConfiguration = defaultConfiguration;
			_obsolete = obsolete;
		}

		private Type(String name) {
			this(name, null, false);
		}

		/**
		 * @return the _uniqueName
		 */
		public String getUniqueName() {
			return _uniqueName;
		}

		/**
		 * @return the _defaultConfiguration
		 */
		public String getDefaultConfiguration() {
			return _defaultConfiguration;
		}

		/**
		 * @return the _obsolete
		 */
		public boolean isObsolete() {
			return _obsolete;
		}

	}

	// DEPRECATED -- HIDE!
	public static @Deprecated
	final String OVERVIEW_W2S_PLACEMENT = Type.OVERVIEW_W2S_PLACEMENT.getUniqueName();
	/**
	 * Both deprecated constants are read from the enum, so they always equal the matching
	 * getUniqueName().
	 */
	public static @Deprecated
	final String OVERVIEW_W2S_DESIGN = Type.OVERVIEW_W2S_DESIGN.getUniqueName();

	/**
	 * This will get the Test Name :Should be callable statically
	 * i.e.Type.OVERVIEW_W2S_DESIGN.getUniqueName()
	 * 
	 * @return the Test Name - error condition will have testname == "null"
	 *         (String)
	 */
	public String getTestName();

	/**
	 * Get the Total number of buckets within the test. Should return -1 in the
	 * case of a failure.
	 * 
	 * @return number of buckets (int) or -1 if failure
	 */
	public int getNumBuckets();

	/**
	 * So you would like to put the user in bucket x? You may or you may not
	 * 
	 * @param original
	 *            desired bucket to be put in
	 * @return the bucket that the user will be put in. -1 if failure
	 */
	public int getBucketReassigned(int original);

	/**
	 * Return the bucket that the current user was put in, if the test supports
	 * it, otherwise returns -1
	 * 
	 * @return either the bucket that the user is assigned to based on
	 *         configuration, or -1 if the test is not supported.
	 */
	public int getUserBucket();
	
	/**
	 * Can this public user be bucketed using this test?
	 */
	public boolean isPublicUserSupported();
}

package com.intuit.identity.exptplatform.assignment.hash;

public enum HashingAlgorithm {
	MD5("MD5"),
	FNV("FNV"),
	MURMUR3("MURMUR3");
	
	private String algorithmName;
	private Hash hasher;
	
	private HashingAlgorithm(String hashingAlgorithm) {
		this.algorithmName = hashingAlgorithm;
		//lazy initialization, the hasher stays null until first requested
		this.hasher = null;
	}
	
	/**
	 * @return a Hasher instance based on algorithm name passed to this enum
	 */
	public Hash getHasher() {
		// Each enum constant keeps its hasher after the first call, so later calls return the same
		// instance.
		if(this.hasher!=null) {
			//lazy load hasher, only init if called
			return this.hasher;
		} else {
			//initialize hasher
			if(this.algorithmName.equals("MD5")) {
				this.hasher = new MD5HashImpl();
			} else if(this.algorithmName.equals("FNV")) {
				this.hasher = new FnvHash();
			} else if(this.algorithmName.equals("MURMUR3")) {
				this.hasher = new MurmurHash();
			}
			return hasher;
		}		
	}
}

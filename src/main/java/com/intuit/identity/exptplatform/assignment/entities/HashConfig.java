/*
 * Holds the settings for hashing: an algorithm, a salt, a divisor, a business unit and an id. A
 * config is built directly, through the fluent builder, or by Jackson through that same builder.
 * Algorithm, salt and business unit must be non-null in the constructor and in their setters,
 * while id and divisor are unchecked ints. Equality covers only business unit and id, and the hash
 * only business unit, so configs differing in algorithm, salt or divisor compare equal when those
 * two match.
 */
package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.intuit.identity.exptplatform.assignment.hash.HashingAlgorithm;

import java.util.Objects;

@JsonDeserialize(builder = HashConfig.HashConfigBuilder.class)
public class HashConfig {
	private int id;
	private HashingAlgorithm algorithm;
	private String saltForHash;
	private int divisor;
	private String businessUnit;

	public HashConfig(int id, HashingAlgorithm algorithm, String saltForHash, int divisor, String businessUnit) {
		this.id = id;
		// The builder ends here too, so a builder missing algorithm, salt or business unit fails
		// with a NullPointerException naming the field.
		this.algorithm = Objects.requireNonNull(algorithm, "'algorithm' cannot be null");
		this.saltForHash = Objects.requireNonNull(saltForHash, "'saltForHash' cannot be null");
		this.divisor = divisor;
		this.businessUnit = Objects.requireNonNull(businessUnit, "'businessUnit' cannot be null");
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public HashingAlgorithm getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(HashingAlgorithm algorithm) {
		this.algorithm = Objects.requireNonNull(algorithm);
	}

	public String getSaltForHash() {
		return saltForHash;
	}

	public void setSaltForHash(String saltForHash) {
		this.saltForHash = Objects.requireNonNull(saltForHash);
	}

	public int getDivisor() {
		return divisor;
	}

	public void setDivisor(int divisor) {
		this.divisor = divisor;
	}

	public String getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(String businessUnit) {
		this.businessUnit = Objects.requireNonNull(businessUnit);
	}

	/**
	 * Creates builder to build {@link HashConfig}.
	 * 
	 * @return created builder
	 */
	public static HashConfigBuilder builder() {
		return new HashConfigBuilder();
	}

	/**
	 * Copies all five fields, so toBuilder().build() gives a config equal to this one.
	 */
	public HashConfigBuilder toBuilder() {
		return new HashConfigBuilder().id(this.id).algorithm(this.algorithm).saltForHash(this.saltForHash)
				.divisor(this.divisor).businessUnit(this.businessUnit);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass instead of instanceof, so a subclass instance never equals a plain
		// HashConfig.
		if (getClass() != obj.getClass())
			return false;
		HashConfig other = (HashConfig) obj;
		// Compares business units first, then ids; algorithm, salt and divisor play no part.
		if (businessUnit == null) {
			if (other.businessUnit != null)
				return false;
		} else if (!businessUnit.equals(other.businessUnit))
			return false;
		if (id != other.id)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes only businessUnit, which agrees with equals because equal configs share a
		// business unit; it relies on businessUnit being non-null, which the constructor and
		// setter enforce.
		return businessUnit.hashCode();
	}

	@Override
	public String toString() {
		// Prints only the id; the salt and other fields are not included.
		return "HashConfig [id=" + id + "]";
	}

	/**
	 * Fluent builder for {@link HashConfig}.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	@JsonPOJOBuilder(withPrefix = "")
	public static class HashConfigBuilder {

		private HashingAlgorithm algorithm;
		private String businessUnit;
		private int divisor;
		private int id;
		private String saltForHash;

		protected HashConfigBuilder() {
		}

		public HashConfigBuilder id(int id) {
			this.id = id;
			return this;
		}

		public HashConfigBuilder algorithm(HashingAlgorithm algorithm) {
			this.algorithm = algorithm;
			return this;
		}

		public HashConfigBuilder saltForHash(String saltForHash) {
			this.saltForHash = saltForHash;
			return this;
		}

		public HashConfigBuilder divisor(int divisor) {
			this.divisor = divisor;
			return this;
		}

		public HashConfigBuilder businessUnit(String businessUnit) {
			this.businessUnit = businessUnit;
			return this;
		}

		/**
		 * Unset id and divisor stay 0 and are accepted, while an unset algorithm, salt or business
		 * unit fails the constructor's null checks.
		 */
		public HashConfig build() {
			return new HashConfig(this.id, this.algorithm, this.saltForHash, this.divisor, this.businessUnit);
		}

		@Override
		public String toString() {
			// Unlike HashConfig.toString, this prints every field, including the salt.
			return "HashConfig.HashConfigBuilder(id=" + this.id + ", algorithm=" + this.algorithm + ", saltForHash="
					+ this.saltForHash + ", divisor=" + this.divisor + ", businessUnit=" + this.businessUnit + ")";
		}
	}
}

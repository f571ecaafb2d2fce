package com.lorlemex.data.dto;

import com.lorlemex.data.util.MintLocation;

/**
 * A place found near the user: its name, the app category its type maps to (id 0 when no category
 * matched), where it is and how far it is in meters.
 */
public class GooglePlacesDto {
	private String name;
	private String referenceToken;
	private String categoryName;
	private long categoryId;
	private MintLocation location;
	private float distance;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReferenceToken(String referenceToken) {
		this.referenceToken = referenceToken;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public MintLocation getLocation() {
		return location;
	}

	public void setLocation(MintLocation location) {
		this.location = location;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}
}

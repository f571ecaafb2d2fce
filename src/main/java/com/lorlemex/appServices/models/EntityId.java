package com.lorlemex.appServices.models;

// Holds an entity id for serialization.
public class EntityId {
	public EntityId(String id) {
		this.id = id;
	}

	/**
	 * Set once in the constructor. No method in this class reads it.
	 */
	String id;
}

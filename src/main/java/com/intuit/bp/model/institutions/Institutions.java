/*
 * Holds a list of institutions and can index it by id, so callers can look one up without scanning
 * the list.
 */
package com.intuit.bp.model.institutions;

import com.intuit.service.model.CollectionResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Institutions extends CollectionResource {

	private List<Institution> institutions = new ArrayList<>();

	public List<Institution> getInstitutions() {
		return institutions;
	}

	/**
	 * Builds a new HashMap on each call; when two institutions share an id, the later one in the
	 * list wins.
	 */
	public Map<String, Institution> toMap() {
		Map<String, Institution> map = new HashMap<>();
		for (Institution institution : institutions) {
			map.put( institution.getId(), institution );
		}
		return map;
	}

}

package com.lorlemex.core.service.category;

/**
 * The bundled default categories file: its format version and the top-level categories, each
 * with its children.
 */
public class CategoryRepository {

	String version;

	CategoryModelWrapper[] categories;

	public String getVersion() {
		return version;
	}

	public CategoryModelWrapper[] getCategories() {
		return categories;
	}
}

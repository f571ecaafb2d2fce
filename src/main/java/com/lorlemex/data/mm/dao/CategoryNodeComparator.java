/*
 * Orders category nodes by category name, ignoring case, and returns 0 at once for the same node.
 */
package com.lorlemex.data.mm.dao;

import java.util.Comparator;

class CategoryNodeComparator implements Comparator<CategoryNode> {
	public int compare(CategoryNode a, CategoryNode b) {
		if(a == b) {
            return 0;
        }
		return a.category.getCategoryName().compareToIgnoreCase(b.category.getCategoryName());
	}
}

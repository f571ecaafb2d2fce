/*
 * Orders nodes by category name ignoring case, and returns 0 at once when both arguments are the
 * same node.
 */
package com.lorlemex.core.service.category;

import java.util.Comparator;

class CategoryNodeComparator implements Comparator<CategoryNode>
{
    @Override
    public int compare(CategoryNode node1, CategoryNode node2)
    {
        return (node1 == node2 ? 0 : node1.category.getCategoryName().compareToIgnoreCase( node2.category.getCategoryName()));
    }
}

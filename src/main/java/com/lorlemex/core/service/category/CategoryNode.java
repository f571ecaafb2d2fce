/*
 * Builds a tree of category DTOs in which each node holds one category and a lazily created list
 * of children. Its recursive methods walk the tree depth-first to sort children, collect ids or
 * categories that pass a CategoryFilter, find the path to an id, or make a filtered copy. A
 * failing filter check on a node cuts off its whole subtree. depth() instead follows parent ids
 * through the shared CategoryService rather than the tree.
 */
package com.lorlemex.core.service.category;

import com.lorlemex.core.dto.CategoryDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryNode
{
   /**
    * A single comparator instance shared by all nodes for sorting by name.
    */
   static CategoryNodeComparator NODE_COMPARATOR = new CategoryNodeComparator();
   CategoryDTO category;

   /**
    * Stays null until the first child is added, so getChildren can return null while getChildCount
    * reports 0.
    */
   List<CategoryNode> children;

   static CategoryNodeComparator getCategoryNodeComparatorByName()
   {
       return NODE_COMPARATOR;
   }

    public CategoryNode(CategoryDTO category)
    {
        this.category = category;
    }

    public CategoryNode()
    {

    }

    public CategoryDTO getCategory()
    {
        return category;
    }

    @Override
    public String toString()
    {
        int count = 0;
        if (children != null)
        {
            count = children.size();
        }
        // This needs category to be set; the no-argument constructor leaves it null.
        return category.toString() + " Number of chilren:" + count;
    }

    public void addCategory(CategoryDTO category)
    {
        CategoryNode node = new CategoryNode(category);
        addChild(node);
    }

    public void addChild(CategoryNode child)
    {
        if (children == null)
        {
            children = new ArrayList<CategoryNode>();
        }
        children.add(child);
    }

    public long getCategoryId()
    {
        return category.getId();
    }


    /**
     * Sorts each level in place, then recurses, so the whole subtree ends up ordered by name.
     */
    public void sortChildrenByName()
    {
        if (children != null)
        {

            Collections.sort(children, NODE_COMPARATOR);
            for (CategoryNode child : children)
            {
              child.sortChildrenByName();
            }

        }
    }

    /**
     * Pre-order: the node's id is added before its children. A node that fails the filter skips
     * all of its descendants, even ones that would pass.
     */
    public void getRecursiveIds(List<Long> categoryIds, CategoryFilter filter)
    {
        if (getCategory().isCompliantWithFilter(filter))
        {
            categoryIds.add(category.getId());

            if (children != null)
            {
                for (CategoryNode child : children)
                {
                    child.getRecursiveIds(categoryIds, filter);
                }
            }
        }
    }

    public void getRecursiveCategories(List<CategoryDTO> categories, CategoryFilter filter)


    {
        if (getCategory().isCompliantWithFilter(filter))
        {
            categories.add(category);

            if (children != null)
            {
                for (CategoryNode child : children)
                {
                    child.getRecursiveCategories(categories, filter);
                }
            }
        }
    }

    /**
     * Finds the path to a node categoryId specified one gets added to the list pathList as you go along
     */
    public boolean findPathToNode(long categoryId, List<CategoryNode> pathList)
    {
        // The node is added before searching and removed if the target is not below it. A true
        // result leaves the list as the path from this node to the target; a false result leaves
        // it as it was.
        pathList.add(this);

        boolean found = false;
        if (category.getId() != categoryId)
        {
            if (children != null)
            {
                for (CategoryNode node : children)
                {
                    if (node.findPathToNode(categoryId, pathList))
                    {
                        found = true;
                        break;
                    }
                }
            }
            if (!found)
            {
                pathList.remove(this);
            }
        }
        else
        {
            found = true;
        }
        return found;
    }

    /**
     * Gets the depth of a node
     * @return the depth in absolute terms (1 being the root node)
     */
    public int depth()
    {
        // Counts up through parent ids via the service until a parent id of 0. For example, a
        // category whose parent has parent id 0 gets depth 2. Each id on the chain must resolve
        // through getCategoryById.
        int depth = 1;
        CategoryService service = (CategoryService) CategoryFactory.getDefaultCategoryService();
        CategoryDTO dto = category;
        if (dto.getParentId() != 0)
        {
            do
            {
                long catId = dto.getParentId();
                dto = service.getCategoryById(catId);
                depth++;
            } while(dto.getParentId() != 0);
        }

        return depth;
    }

    /**
     * The copy's root keeps its category without checking the filter; only children are filtered,
     * and a failing child drops its subtree. The nodes are new, but they share the same
     * CategoryDTO objects.
     */
    public CategoryNode cloneWithFilter(CategoryFilter filter)
    {
        CategoryNode result = new CategoryNode();
        result.category = category;
        if (children != null)
        {
            for (CategoryNode child : children)
            {
                if (child.isCompliantWithFilter(filter))
                {
                    result.addChild(child.cloneWithFilter(filter));
                }
            }
        }
        return result;
    }

    public boolean isCompliantWithFilter(CategoryFilter filter)
    {
        return category.isCompliantWithFilter(filter);
    }

    /**
     * Checks if the category exists in the heirarchy
     */
    public boolean existsInHierarchy(long categoryId)
    {
        // A depth-first search that stops at the first node whose id matches.
        boolean result = false;
        if (category.getId() ==  categoryId)
        {
            result = true;
        }
        else
        {
            if (children!= null)
            {
                for (CategoryNode node:children)
                {
                    if (node.existsInHierarchy(categoryId))
                    {
                       result = true;
                        break;
                    }
                }
            }

        }
        return result;
    }

    public List<CategoryNode> getChildren()
    {
      return children;
    }

    public int getChildCount()
    {
        return children==null?0:children.size();
    }
}

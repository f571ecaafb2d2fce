/*
 * Builds and walks a tree of categories, each node wrapping one CategoryDto with a child list
 * created on first add. Trees are built with addCategory or addChild. They can then be sorted by
 * name at every level, searched for an id or a path, or copied into a filtered tree by
 * cloneWithFilter. depth does not use the tree at all; it follows parent ids through CategoryDao.
 */
package com.lorlemex.data.mm.dao;

import com.lorlemex.data.mm.dto.CategoryDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryNode {
	
	CategoryDto category;
	List<CategoryNode> children;
	/**
	 * One comparator instance is shared by every sort.
	 */
	static CategoryNodeComparator NODE_COMPARATOR = new CategoryNodeComparator();
	static CategoryNodeComparator getCategoryNodeComparatorByName() {
		return NODE_COMPARATOR;
	}
	public CategoryNode(CategoryDto category) {
		this.category = category;
	}
	public CategoryNode() {}
	public CategoryDto getCategory() {
		return category;
	}
	/**
	 * @see com.lorlemex.data.mm.dto.CategoryDto#toString()
	 */
	public String toString() {
		int numChildren = 0;
		if(children != null)
            numChildren = children.size();
		return category.toString() + " Number of chilren:" + numChildren;
	}
	public void addCategory(CategoryDto category) {
		CategoryNode child = new CategoryNode(category);
		addChild(child);
	}
	public void addChild(CategoryNode child) {
		if(children == null) {
            children = new ArrayList<CategoryNode>();
        }
		children.add(child);
	}
    public long getCategoryId() {
        return category.getId();
    }
    public void sortChildrenByName() {
        if(children != null) {
            Collections.sort(children, getCategoryNodeComparatorByName());
            for(CategoryNode child : children)
                child.sortChildrenByName();
        }
    }
    
    public boolean findPathToNode(long id, List<CategoryNode> pathFromNode) {
        
        // Depth-first search: this node is appended on entry and removed if no descendant matches.
        // On true the list holds the path from this node to the target, and on false it is left as
        // it was passed in.
        pathFromNode.add(this);
        if(category.getId() == id) {
            return true;
        }
        
        if(children != null) {
            for(CategoryNode node : children) {
                if(node.findPathToNode(id, pathFromNode)) {
                    return true;
                }
                
            }
        }
        // remove(Object) drops the first equal element; CategoryNode doesn't override equals, so
        // that element is this node itself.
        pathFromNode.remove(this);
        return false;
        
        
        
    }
    
    
    
    public int depth() {
        int level = 1;
        
        CategoryDao dao =  CategoryDao.getInstance();
        
        CategoryDto currentCat = category;
        
        // Starts at 1 for a root, whose parent id is 0, and adds one for each parent looked up; a
        // category whose parent is a root gives 2.
        while(currentCat.getParentId().longValue() != 0) {
            currentCat = dao.getDto(currentCat.getParentId().longValue());
            ++level;
        }
        return level;
        
    }
    public CategoryNode cloneWithFilter(CategoryFilter filter) {
        CategoryNode newNode = new CategoryNode();
        // The clone shares this node's CategoryDto rather than copying it, and this node is kept
        // whatever the filter says; only children are tested, and a child that fails drops its
        // whole subtree.
        newNode.category = this.category;
        if(children == null) return newNode;
        
        // If no child passes, the clone's children stay null, as for a leaf.
        for(CategoryNode child : this.children) {
            if (child.isCompliantWithFilter(filter)) {
                newNode.addChild(child.cloneWithFilter(filter));
            }
        }
        return newNode;
    }
    
    public boolean isCompliantWithFilter(CategoryFilter filter) {
    	return category.isCompliantWithFilter(filter);
    }

    
    public boolean existsInHierarchy(long categoryId) {
        
        if(category.getId() == categoryId) {
            return true;
        }
        
        if(children != null) {
            for(CategoryNode child : children) {
                if(child.existsInHierarchy(categoryId)){
                    return true;
                }
            }
        }
        
        return false;
    }

    
	/**
	 * Returns the live list, or null for a node that has never had a child; getChildCount handles
	 * the null case.
	 */
	public List<CategoryNode> getChildren() {
		return children;
	}
    public int getChildCount() {
    	return children == null? 0 : children.size();
    }	
	
}

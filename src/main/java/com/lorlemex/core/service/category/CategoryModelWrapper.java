/*
 * Wraps a CategoryModel with child wrappers so that an id given to one wrapper is passed down as
 * the parent id of its children.
 */
package com.lorlemex.core.service.category;

public class CategoryModelWrapper
{

    CategoryModel model;
    CategoryModelWrapper children[];

    public CategoryModel getModel()
    {
        return model;
    }

    public void setModel(CategoryModel model)
    {
        this.model = model;
    }

    public CategoryModelWrapper[] getChildren()
    {
        return children;
    }

    public void setChildren(CategoryModelWrapper[] children)
    {
        this.children = children;
    }


    /**
     * Stores nothing on this wrapper; it only sets the id as the parent of each direct child.
     * Grandchildren are not touched, and null children make this a no-op.
     */
    public void setId(long id)
    {
       if (children!=null)
       {
           for (CategoryModelWrapper wrapper: children)
           {
               wrapper.setParentId( id);
           }
       }
    }

    /**
     * Requires model to be set; otherwise this throws NullPointerException.
     */
    public void setParentId(long id)
    {
        model.setParentId( id);
    }
}

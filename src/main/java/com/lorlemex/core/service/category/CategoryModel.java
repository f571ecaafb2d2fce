/*
 * Holds a category's editable attributes: flags, parent id, type, name and logical equivalent id.
 * getAttributesMap exports a subset of them as a name-to-value map.
 */
package com.lorlemex.core.service.category;

import java.util.HashMap;
import java.util.Map;

public class CategoryModel
{

    boolean editable;
    boolean untrendable;
    boolean unassignable;
    long parentId;

    public long getLogicalEquivalentId()
    {
        return logicalEquivalentId;
    }

    public void setLogicalEquivalentId(long logicalEquivalentId)
    {
        this.logicalEquivalentId = logicalEquivalentId;
    }

    long logicalEquivalentId;

    public boolean isUnbudgetable()
    {
        return unbudgetable;
    }

    public void setUnbudgetable(boolean unbudgetable)
    {
        this.unbudgetable = unbudgetable;
    }

    boolean unbudgetable;

    public boolean isEditable()
    {
        return editable;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public boolean isUntrendable()
    {
        return untrendable;
    }

    public void setUntrendable(boolean untrendable)
    {
        this.untrendable = untrendable;
    }

    public boolean isUnassignable()
    {
        return unassignable;
    }

    public void setUnassignable(boolean unassignable)
    {
        this.unassignable = unassignable;
    }

    boolean deleted;

    public boolean isDeleted()
    {
        return deleted;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }


    public String getCategoryType()
    {
        return categoryType;
    }

    public void setCategoryType(String categoryType)
    {
        this.categoryType = categoryType;
    }

    String categoryType;

    public String getCategoryName()
    {
        return categoryName;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    String categoryName;

    public long getParentId()
    {
        return parentId;
    }


    /**
     * The parent id starts at 0, the same as the field's default.
     */
    public CategoryModel() {
      setParentId(0);
    }

    public void setParentId(long id)
    {
        this.parentId = id;
    }

    /**
     * This overload ignores its argument and returns the stored parent id, just like
     * getParentId().
     */
    public long getParentId(long id)
    {
        return this.parentId;
    }

    /**
     * Builds a new map on each call using the field names as keys. parentId and categoryName are
     * not included. logicalEquivalentId is added only when it is non-zero, so 0 reads as absent.
     * categoryType is put even when null.
     */
    public Map<String,Object> getAttributesMap()
    {
        HashMap<String,Object> reply  = new HashMap<String, Object>();
        reply.put("editable",editable);
        reply.put( "untrendable",untrendable);
        reply.put("unassignable",unassignable);
        reply.put("deleted",deleted);
        reply.put("unbudgetable",unbudgetable);
        if (logicalEquivalentId!=0)
        reply.put("logicalEquivalentId", logicalEquivalentId);
        reply.put("categoryType",categoryType);
        return reply;
    }
}

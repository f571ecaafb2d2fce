/*
 * Mutable holder for one category's name, type, parent and flag attributes. getAttributesMap
 * exports the flags, the type and logicalEquivalentId as a map, and it leaves out the name and
 * parent id.
 */
package com.lorlemex.data.service.category;

import java.util.HashMap;
import java.util.Map;

public class CategoryModel  {

	String categoryName;

	String categoryType;

	long parentId;

	boolean deleted;

	boolean unassignable;

	boolean untrendable;

	boolean editable;

	boolean unbudgetable;

	/**
	 * Zero means no equivalent, and getAttributesMap leaves the key out in that case.
	 */
	long logicalEquivalentId;

	public long getLogicalEquivalentId() {
		return logicalEquivalentId;
	}

	public void setLogicalEquivalentId(long logicalEquivalentId) {
		this.logicalEquivalentId = logicalEquivalentId;
	}

	public boolean isUnbudgetable() {
		return unbudgetable;
	}

	public void setUnbudgetable(boolean unbudgetable) {
		this.unbudgetable = unbudgetable;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isUntrendable() {
		return untrendable;
	}

	public void setUntrendable(boolean untrendable) {
		this.untrendable = untrendable;
	}

	public boolean isUnassignable() {
		return unassignable;
	}

	public void setUnassignable(boolean unassignable) {
		this.unassignable = unassignable;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public long getParentId() {
		return parentId;
	}

	public CategoryModel() {
		super();
		// A newly built model starts with parent id 0.
		this.setParentId(0);
	}

	public void setParentId(long parentid) {
		this.parentId = parentid;
	}

	/**
	 * Returns the stored parentId, and cid has no effect on the result.
	 */
	public long getParentId(long cid) {
		return parentId;
	}

	/**
	 * Builds a new HashMap on each call, so changing it does not affect the model. Boolean and
	 * long fields are boxed, and categoryType is put even when null. With logicalEquivalentId 42
	 * the map has seven entries; with 0 it has six.
	 */
	public Map<String, Object> getAttributesMap() {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("editable", editable);
		result.put("untrendable", untrendable);
		result.put("unassignable", unassignable);
		result.put("deleted", deleted);
		result.put("unbudgetable", unbudgetable);
		if (logicalEquivalentId != 0) {
			result.put("logicalEquivalentId", logicalEquivalentId);
		}
		result.put("categoryType", categoryType);

		return result;
	}
}

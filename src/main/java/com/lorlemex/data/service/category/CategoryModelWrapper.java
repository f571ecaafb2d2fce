/*
 * Tree node that pairs a CategoryModel with its child wrappers. setId passes a new id down to the
 * children as their parent id.
 */
package com.lorlemex.data.service.category;

public class CategoryModelWrapper  {

	CategoryModel model;

	CategoryModelWrapper[] children;

	public CategoryModel getModel() {
		return model;
	}

	public void setModel(CategoryModel model) {
		this.model = model;
	}

	public CategoryModelWrapper[] getChildren() {
		return children;
	}

	public void setChildren(CategoryModelWrapper[] children) {
		this.children = children;
	}

	/**
	 * Only direct children change, each through its model, so every child needs a non-null model,
	 * and this node's own model is left unchanged.
	 */
	public void setId(long newId) {
		if (children == null) {
			return;
		}

		for (CategoryModelWrapper categoryModel : children) {
			categoryModel.setParentId(newId);
		}
	}

	public void setParentId(long parentId) {
		model.setParentId(parentId);
	}
}

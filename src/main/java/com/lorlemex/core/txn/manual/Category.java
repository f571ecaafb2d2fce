/*
 * Category step of the manual transaction dialog, hosting a CategoryPicker. Each time the step
 * becomes visible, the picker's filter and selection are rebuilt from the owner's current
 * transaction. A category picked in the picker is reported back to the owner's setCategory with
 * its name, id and family.
 */
package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorlemex.core.R;
import com.lorlemex.core.base.App;
import com.lorlemex.core.comp.CategoryPicker;
import com.lorlemex.core.comp.CategoryPickerListener;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.CategoryDTO.CategoryFamily;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.service.category.CategoryProtocol;
import com.lorlemex.data.mm.dao.CategoryFilter;
import com.lorlemex.data.mm.dto.CategoryDto;

public class Category extends MtEntity implements CategoryPickerListener {
    static final String FRAGMENT_NAME = "category";

    CategoryPicker picker;

    public Category(Context context, ViewGroup container, ManualTransactionDialog mgr) {
        super(context, container, mgr, R.layout.category_dialog);
        picker = (CategoryPicker)findViewById(R.id.category_picker);
        refreshCategoryData();
        picker.setCategoryPickerListener(this);
    }

    private void refreshCategoryData() {
        // A payment type of 1 limits the picker to cash-safe categories and removes fully excluded
        // ones.
        boolean isCash = owner.getTransactionDetails().getPaymentType()==1 ? true:false;
        CategoryFilter filter = new CategoryFilter();
        filter.setAllowedForNewTransaction(true);
        filter.setCashSafe(isCash);
        filter.setDisallowExcludedCompletely(isCash);
        CategoryFamily catFamily = CategoryFamily.PERSONAL;

        // Without this feature the family stays PERSONAL. With it, the family comes from the
        // transaction's current category.
        if(App.getInstance().supports(1)) {
            long catId = owner.getTransaction().getCategoryId();
            CategoryProtocol categoryHandle = CategoryFactory.getDefaultCategoryService();
            CategoryDTO catDto = categoryHandle.getCategoryById(catId);
            catFamily = catDto.getCategoryFamily();
        }
        // Converts between the two CategoryFamily enums through their int values.
        filter.setAllowCategoryFamily(CategoryDto.CategoryFamily.valueOf(catFamily.intValue()));
        picker.setCategoryFilter(filter);
        // Preselects the owner's category so the picker opens on the current choice.
        long categoryId = owner.getCategoryId();
        picker.setSelectedCategoryId(categoryId);
    }

    public void setCategoryId(Long categoryId)
    {
        picker.setSelectedCategoryId(categoryId);
    }

    @Override
    public void setVisibility(int visibility) {
        // Rebuilding before showing picks up changes made in other steps, such as a new payment
        // type, since the picker was created.
        if (visibility==View.VISIBLE) {
            refreshCategoryData();
        }
        super.setVisibility(visibility);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.category_label);
    }

    public String getOmnitureName() {
        return "category";
    }

    @Override
    public void categorySelected(CategoryDto dto) {
        requestLayout();
        // Converts the picked family back to the CategoryDTO enum by its int value before passing
        // it to the owner.
        getOwner().setCategory(dto.getCategoryName(),dto.getId(), CategoryFamily.valueOf(dto.getCategoryFamily().intValue()));
    }
}

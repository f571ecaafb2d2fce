package com.lorlemex.core.comp;

import com.lorlemex.data.mm.dto.CategoryDto;

/**
 * Told by a CategoryPicker of the category the user tapped.
 */
public interface CategoryPickerListener {
    void categorySelected(CategoryDto category);
}

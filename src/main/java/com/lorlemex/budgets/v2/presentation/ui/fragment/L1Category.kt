/*
 * Groups a top-level category with its subcategories; the list stays null until the first add,
 * which creates it, then appends in call order.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment

import com.lorlemex.data.mm.dto.CategoryDto

class L1Category {
    var l1Category: CategoryDto? = null
    var l2List: MutableList<CategoryDto>? = null

    constructor() {}
    constructor(l1Category: CategoryDto?) {
        this.l1Category = l1Category
    }

    fun add(dto: CategoryDto) {
        if (l2List == null) {
            l2List = ArrayList<CategoryDto>()
        }
        l2List?.add(dto)
    }
}

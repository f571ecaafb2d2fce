/*
 * Lazily creates one shared CategoryService and returns it as the CategoryProtocol for every
 * caller.
 */
package com.lorlemex.core.service.category;

public class CategoryFactory
{

    static CategoryService theService;

    public static CategoryProtocol getDefaultCategoryService()
    {
        if (theService == null)
        {
            theService = new CategoryService();
        }

        return theService;
    }
}

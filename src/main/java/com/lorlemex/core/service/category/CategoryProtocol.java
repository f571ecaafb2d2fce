package com.lorlemex.core.service.category;

import com.lorlemex.core.dto.CategoryDTO;

import java.util.List;
import java.util.Map;

/**
 * Lookup and query contract for categories; CategoryFactory returns one shared implementation.
 */
public interface CategoryProtocol
{

    
    /**
     * Answers if an identical category already exists
     */
    boolean doesIdenticalExist(CategoryDTO category);
    
    /**
     * Gets all the categories as a map
     */
    Map<Long, CategoryDTO>getAllCategories();

    /**
     * Get all the categories as a list
     */
    List<CategoryDTO>getAllCategoriesAsList();

    /**
     * Gets the ids of all the categories
     */
    List<Long> getAllCategoryIds();

    /**
     * Queries the categories by a prefix and returns them as a map
     * @param prefix the prefix to query by
     */
    Map<Long, CategoryDTO>searchForCategoriesWithPrefix(String prefix);

    /**
     * Queries the categories by a prefix and returns them as a list
     * @param prefix the prefix to search for
     */
    List<CategoryDTO>searchForCategoriesWithPrefixReturnedAsList(String prefix);

    /**
     * Gets the default category if there is one.
     */
    CategoryDTO getDefault();
    

    /**
     * Gets the child categories for a category id. Includes the category OF the category id in the list as well.
     * @param categoryId the category to search for child categories.
     */
    List<Long> descendentCategoryIdsForParentCategoryId(long categoryId);

    /**
     * Gets all the categories including the category of the category id
     * @param categoryId the category id to search for
     */
    List<CategoryDTO>descendentCategoriesForParentCategoryId(long categoryId);

    /**
     * Flattens category hierarchy containing all categories from the root
     */
    List<CategoryDTO>flattenCategoryHierarchy(CategoryFilter filter);

    /**
     * Gets the categories on the path to the category of the category id
     */
    List<CategoryDTO>pathToNodeByCategoryId(long categoryId);

    /**
     * Checks if a category is compliant per the category filter
     * @param categoryId the category id to check for
     * @return true if the category is compliant per the category filter, false if it isn't
     */
    boolean isCategoryIdCompliant(long categoryId, CategoryFilter filter);
    
    
    /**
     * Takes a category id; isCategoryAllowedForBudget further down has the same signature.
     */
    boolean isCategoryIdAllowedForBudget(long categoryId);

    /**
     * Takes a category id; isIncome further down has the same signature.
     */
    boolean isIncomeCategory(long categoryId);
    

    
    /**
     * Clears the cache for all categories
     */
    void reset();

    /**
     * Gets the category hierarchy as a hierarchy of nodes
     * @return a list of top level nodes for categories which are 1 level below the root category
     */
    List<CategoryNode> getCategoryHierarchy();

    /**
     * Gets the category hierarchy as a hierarchy of nodes
     * @return a list of top level nodes for categories which are 1 level below the root category
     */
    List<CategoryNode> getCategoryHierarchy(CategoryFilter filter);
    
    /**
     * Gets the L1 Categories
     * @param filter the filter to apply
     */
    List<CategoryDTO> getL1Categories(CategoryFilter filter);

    /**
     * Gets the category for a list of google places categories
     * @param googlePlacesCategories the google places categories
     */
     CategoryDTO getCategoryByGooglePlacesCategories(List<String> googlePlacesCategories);

    /**
     * Gets the category by google places name
     * @param googlePlacesCategory the name of the category to filter by
     */
    CategoryDTO getCategoryByGooglePlacesCategory(String googlePlacesCategory);

    /**
     * Gets the category by name
     * @param categoryName the category name to search for
     */
    long getCategoryIdByName(String categoryName);

    /**
     * Gets the category ids for a match by name
     * @param categoryName the name of the category
     */
    List<Long> getCategoryIdsByName(String categoryName);


    /**
     * Gets the category for a specified category id
     * @param categoryId the id to find a category by
     */
    CategoryDTO getCategoryById(long categoryId);


    /**
     * Gets the L1 category for a specified category id
     * @param categoryId the id to find the L1 parent of a category
     */
    CategoryDTO getL1CategoryForId(long categoryId);

    /**
     * Gets the parent category by category id
     * @param categoryId the id to get the parent for.
     */
    CategoryDTO getParentCategoryById(long categoryId);

    /**
     * Gets the depth of a category given by the category id
     * @param categoryId the category id to get the depth for
     */
    int getDepth(Long categoryId);

    /**
     * Gets the category name for a specified category id
     */
    CharSequence getCategoryNameForId(long categoryId, boolean isParented);

    /**
     * Gets the category name for a specified category id
     * @param categoryId the category id to get the name for.
     */
    String getCategoryNameForId(long categoryId);

    /**
     * Gets the parent of a category for a given level.
     */
    CategoryDTO getParentForLevel(long categoryId, int level);

    /**
     * Answers if the current system is loaded with data or not.
     * @return true if the system is loaded and has data, false if it hasn't.
     */
    boolean hasData();

    /**
     * Uses the filter's settings; getExcludedCompletelyIds below reads only the current cache.
     */
    public List<Long> getExcludedCategoryIds(CategoryFilter filter);

    /**
     * Returns the excluded completely ids according to the current cache.
     */
    List<Long> getExcludedCompletelyIds();

   /**
     * Gets the l1 excluded category ids
     */
    List<Long> l1ExcludedCategoryIds(CategoryFilter filter);

    /**
     * Gets the income category ids given what we know according to the current cache
     * of categories.
     */
    List<Long> getIncomeCategoryIds();

    public boolean isCategoryAllowedForBudget(long categoryId);

    public boolean isIncome(long categoryId);

    public boolean isL1(long categoryId);

    /**
     * Get all the categories as a list
     */
    List<CategoryDTO>getAllCategoriesAsList(CategoryFilter filter);

    /**
     * Gets all the descendant categories using a filter
     */
    List<CategoryDTO>descendentCategoriesForParentCategoryId(long categoryId, CategoryFilter filter);

    /**
     * Gets the descendant category ids
     */
    List<Long> descendentCategoryIdsForParentCategoryId(long categoryId, CategoryFilter filter);


}

/*
 * Loads the category table from an encrypted SQLite database into memory and answers lookups,
 * searches and filtered listings over it. Any method that reaches ensureData loads the table on
 * first use: each row becomes a CategoryDTO, all of them are indexed by id in a flat map, linked
 * into a name-sorted tree of CategoryNode objects rooted at the categories whose parent id is 0,
 * and finally indexed by Google Places category token. Most public methods are synchronized on the
 * instance, so a load and a read do not interleave. reset drops the cached state so the next call
 * reloads from the database.
 */
package com.lorlemex.core.service.category;

import android.database.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;

import com.lorlemex.core.R;
import com.lorlemex.core.base.App;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintDBAdaptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CategoryService implements CategoryProtocol {

    private static final boolean CATEGORY_DUMP = false;

    // Top-level (L1) category nodes; each node holds its child categories.
    ArrayList<CategoryNode> hierarchy;
    /**
     * Every loaded category keyed by id. All id lookups read this map, and ensureData reloads
     * whenever it is null or empty.
     */
    HashMap<Long, CategoryDTO> flatten;
    /**
     * When several categories list the same token, the token maps to the deepest of them (see
     * createGoogleHierarchy).
     */
    HashMap<String, CategoryDTO> googleMapping; //google places category => mint category
    /**
     * Argument array for rawQuery, whose query has no placeholders.
     */
    static final String[] EMPTY_STRING_ARRAY = new String[0];
    CategoryDTO defaultCategory;

    protected CategoryService() {
    }

    /**
     * Does not trigger a load; it only reports whether a tree with at least one top-level node has
     * already been built.
     */
    public boolean hasData() {
        return hierarchy != null && hierarchy.size() > 0;
    }


    /**
     * Case-insensitive prefix match, done by upper-casing both the pattern and each name; for
     * example "gro" matches "Groceries". An empty pattern matches every category. The result is
     * keyed by id and has no order.
     */
    public synchronized Map<Long, CategoryDTO> searchForCategoriesWithPrefix(String pattern) {
        HashMap<Long, CategoryDTO> reply = new HashMap<Long, CategoryDTO>();

        ensureData();

        String temp = pattern.toUpperCase();

        for (CategoryDTO dto : flatten.values()) {
            if (dto.getCategoryName().toUpperCase().startsWith(temp)) {
                reply.put(dto.getId(), dto);
            }
        }

        return reply;
    }

    /**
     * Uses the same match as the map variant, but returns a list sorted with CategoryDTO's name
     * comparator. Unlike most methods here, it is not synchronized.
     */
    public List<CategoryDTO> searchForCategoriesWithPrefixReturnedAsList(String pattern) {
        List<CategoryDTO> reply = new ArrayList<CategoryDTO>();

        ensureData();

        String temp = pattern.toUpperCase();

        for (CategoryDTO dto : flatten.values()) {
            if (dto.getCategoryName().toUpperCase().startsWith(temp)) {
                reply.add(dto);
            }
        }

        Collections.sort(reply, CategoryDTO.getNameComparator());

        return reply;
    }

    /**
     * Walks up parent links until it reaches a category with parent id 0. For example, id 7 with
     * parent 3, where 3 has parent 0, returns category 3. A top-level category returns itself.
     * Returns null for id 0 or when any id on the chain is not loaded.
     */
    public synchronized CategoryDTO getL1CategoryForId(long catId) {

        if (catId == 0L) {
            return null;
        }

        long number = catId;

        ensureData();

        while (true) {
            CategoryDTO temp = getCategoryById(number);

            if (temp == null) {
                return null;
            }

            if (temp.getParentId() == 0L) {
                return temp;
            }
            else {
                number = temp.getParentId();
            }
        }
    }

    /**
     * The next ensureData rereads the table. googleMapping is not cleared here, but that reload
     * rebuilds it.
     */
    public synchronized void reset() {
        hierarchy = null;
        flatten = null;
        defaultCategory = null;
    }

    /**
     * Relies on the DTO's own isL1 flag rather than on its parent id; getCategoryById performs the
     * lazy load.
     */
    public synchronized boolean isL1(long catId) {
        CategoryDTO temp = getCategoryById(catId);

        return temp.isL1();
    }

    /**
     * Returns the internal map itself, so changes made through it affect every later lookup.
     */
    public synchronized Map<Long, CategoryDTO> getAllCategories() {
        ensureData();

        return flatten;
    }

    /**
     * A null map means never loaded or reset. An empty map means the last load found no rows, so
     * an empty table is queried again on each call.
     */
    private synchronized void ensureData() {
        if (flatten == null || flatten.size() == 0) {
            createHierarchyFromDB();
        }
    }

    /**
     * Reads every row of the category table into DTOs and then hands the list to
     * refreshCategories, which rebuilds the map, the tree and the Google index. Column indexes are
     * resolved by name on each row.
     */
    private void createHierarchyFromDB() {
        List<CategoryDTO> categories = new ArrayList<CategoryDTO>();

        SQLiteDatabase db = MintDBAdaptor.getDatabase(App.getInstance());

        Cursor c = db.rawQuery("select * from category ", EMPTY_STRING_ARRAY);

        if (c.moveToFirst()) {
            do {
                CategoryDTO categoryDTO = new CategoryDTO();

                int id = c.getColumnIndex("id");
                int categoryName = c.getColumnIndex("categoryName");
                int depth = c.getColumnIndex("depth");
                int parentId = c.getColumnIndex("parentId");
                int bfIndex = c.getColumnIndex("bitFlags");
                int refIndex = c.getColumnIndex("mintRefId");
                int typeIndex = c.getColumnIndex("type");
                int gpIndex = c.getColumnIndex("googlePlacesCategory");
                int familyIndex = c.getColumnIndex("categoryFamily");

                // The categoryFamily column is optional; when it is absent the DTO keeps its
                // default family. A stored 1 means business, and any other value means personal.
                if (familyIndex != -1) {
                    categoryDTO.setCategoryFamily(c.getInt(familyIndex) == 1 ? CategoryDTO.CategoryFamily.BUSINESS : CategoryDTO.CategoryFamily.PERSONAL);
                }
                categoryDTO.setId(c.getLong(id));
                categoryDTO.setCategoryName(c.getString(categoryName));
                categoryDTO.setParentId(c.getLong(parentId));
                categoryDTO.setDepth(c.getInt(depth));
                // A SQL NULL leaves mintRefId at the DTO's default instead of reading it as 0.
                if (!c.isNull(refIndex)) {
                    categoryDTO.setMintRefId(c.getLong(refIndex));
                }
                categoryDTO.setGooglePlacesCategory(c.getString(gpIndex));
                categoryDTO.setType(c.getInt(typeIndex));
                categoryDTO.setBitFlags(c.getInt(bfIndex));
                categories.add(categoryDTO);
            }
            while (c.moveToNext());
        }

        // The cursor is closed before the in-memory structures are rebuilt from the collected
        // list.
        c.close();

        refreshCategories(categories);
    }

    /**
     * Exact, case-sensitive match. With duplicate names, the id returned is the first in hash-map
     * iteration order. Returns 0 when no name matches.
     */
    public long getCategoryIdByName(String name) {
        long categoryId = 0L;

        ensureData();

        for (CategoryDTO dto : flatten.values()) {
            if (dto.getCategoryName().equals(name)) {
                categoryId = dto.getId();
                break;
            }
        }

        return categoryId;
    }

    /**
     * Splits each category's Google Places text on commas and spaces, then maps each token to a
     * category. If the same token appears more than once, the deeper category replaces the
     * shallower one, and at equal depth the first one seen stays. For example, "food, store" on a
     * depth-1 category and "food" on a depth-2 category give food→depth 2 and store→depth 1.
     */
    private void createGoogleHierarchy() {

        googleMapping = new HashMap<String, CategoryDTO>();

        CategoryDTO present;
        String tkn;

        for (CategoryDTO dto : flatten.values()) {
            String gName = dto.getGooglePlacesCategory();
            // Null or blank Google Places text contributes no tokens.
            if (gName != null && gName.trim().length() != 0) {
                StringTokenizer tokenizer = new StringTokenizer(gName, ", ");
                while (tokenizer.hasMoreTokens()) {
                    tkn = tokenizer.nextToken();
                    present = googleMapping.get(tkn);
                    if (present == null) {
                        googleMapping.put(tkn, dto);
                    }
                    else {
                        if (present.getDepth() < dto.getDepth()) {
                            googleMapping.put(tkn, dto);
                        }
                    }
                }
            }
        }

    }

    // build the hierarchy from the flat list
    private synchronized void refreshCategories(List<CategoryDTO> categories) {
        // The map must be fully filled before the tree is built, because populateNode scans it to
        // find children.
        hierarchy = new ArrayList<CategoryNode>();
        flatten = new HashMap<Long, CategoryDTO>(categories.size());

        for (CategoryDTO dto : categories) {
            flatten.put(dto.getId(), dto);
        }

        for (CategoryDTO dto : flatten.values()) {
            // Roots are categories with parent id 0. A row with id 0 is skipped, so it never
            // becomes a root whose children would be the other roots. Each DTO gets a link to its
            // node, which the descendant queries later follow from id to subtree.
            if (dto.getId() != 0L && dto.getParentId() == 0L) {
                CategoryNode node = new CategoryNode(dto);
                dto.setCategoryNode(node);
                hierarchy.add(node);
                populateNode(node);
            }
        }

        // Roots are sorted by name here; each root then sorts its children through its own method.
        Collections.sort(hierarchy, CategoryNode.getCategoryNodeComparatorByName());

        for (CategoryNode node : hierarchy) {
            node.sortChildrenByName();
        }

        // Built last because it reads the completed flat map.
        createGoogleHierarchy();

    }

    /**
     * Depth-first recursion that attaches every category whose parent id equals this node's id.
     * Each level scans the whole map, so the cost grows with the number of categories times the
     * number of nodes.
     */
    private void populateNode(CategoryNode parentNode) {
        long catId = parentNode.getCategoryId();
        for (CategoryDTO dto : flatten.values()) {
            if (dto.getParentId() == catId) {
                CategoryNode node = new CategoryNode(dto);
                dto.setCategoryNode(node);
                parentNode.addChild(node);
                populateNode(node);
            }
        }
    }


    /**
     * Every id lookup passes through here, so any lookup triggers the lazy load. Unknown ids give
     * null.
     */
    public synchronized CategoryDTO getCategoryById(long catId) {
        ensureData();

        return flatten.get(catId);
    }

    /**
     * Returns null for an unknown id or a top-level category. Otherwise it returns the parent,
     * which is null if the parent id is not loaded.
     */
    public synchronized CategoryDTO getParentCategoryById(long catId) {

        CategoryDTO itself = getCategoryById(catId);

        return itself == null || itself.getParentId() == 0L ? null : getCategoryById(itself.getParentId());
    }


    /**
     * Plain name with no L1 suffix; null for an unknown id.
     */
    public synchronized String getCategoryNameForId(long catId) {
        CharSequence name = getCategoryNameForId(catId, false);

        return name == null ? null : name.toString();
    }
    
    /**
     * With includeL1, the whole name is bold. For a category below top level, the method appends a
     * space, the localized R.string.in text, a space and the L1 category's name, all in normal
     * style. Without includeL1, the name is returned unstyled.
     */
    public synchronized CharSequence getCategoryNameForId(long categoryId, boolean includeL1) {

        CategoryDTO itself = getCategoryById(categoryId);
        if (itself == null) {
            return null;
        }
        CharSequence temp = itself.getCategoryName();
        if (includeL1) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
            int catEnd = ssb.length();
            // Flag 0 is passed as the span flags; the span covers exactly the category name, 0 to
            // catEnd.
            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, catEnd, 0); 

            if (!isL1(categoryId)) {
                CategoryDTO l1Category = getL1CategoryForId(categoryId);
                // Nothing is appended when no L1 is found or when the category is its own L1.
                if (l1Category != null && l1Category.getId() != categoryId) {
                    ssb.append(' ');
                    ssb.append(App.getInstance().getString(R.string.in));
                    ssb.append(' ');
                    ssb.append(l1Category.getCategoryName());
                    ssb.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), catEnd, ssb.length(), 0); 
                }
            }
            temp = ssb;
        }

        return temp;
    }

    /**
     * Ids come in hash-map iteration order, unsorted.
     */
    public synchronized List<Long> getAllCategoryIds() {
        ensureData();

        List<Long> reply = new ArrayList<Long>();

        for (CategoryDTO dto : flatten.values()) {
            reply.add(dto.getId());
        }

        return reply;
    }

    /**
     * An empty CategoryFilter is passed in place of an explicit one.
     */
    public synchronized List<CategoryDTO> descendentCategoriesForParentCategoryId(long id) {
        return descendentCategoriesForParentCategoryId(id, new CategoryFilter());
    }

    /**
     * Collects descendants through each child's getRecursiveCategories with the filter, so the
     * category itself is not included. Id 0 means all categories, starting from every root. An
     * unknown id gives an empty list. The order follows the name-sorted tree.
     */
    public synchronized List<CategoryDTO> descendentCategoriesForParentCategoryId(long categoryId, CategoryFilter filter) {
        ensureData();

        List<CategoryDTO> reply = new ArrayList<CategoryDTO>();

        if (categoryId != 0) {
            CategoryDTO dto = getCategoryById(categoryId);
            if (dto != null) {
                CategoryNode categoryNode = dto.getCategoryNode();
                for (CategoryNode node : categoryNode.getChildren()) {
                    node.getRecursiveCategories(reply, filter);
                }
            }
        }
        else {
            for (CategoryNode node : hierarchy) {
                node.getRecursiveCategories(reply, filter);
            }
        }

        return reply;
    }

    public synchronized List<Long> descendentCategoryIdsForParentCategoryId(long categoryId) {
        return descendentCategoryIdsForParentCategoryId(categoryId, new CategoryFilter());
    }

    /**
     * Same traversal as the list-of-categories variant but collects ids; a node without children
     * contributes nothing.
     */
    public synchronized List<Long> descendentCategoryIdsForParentCategoryId(long catId, CategoryFilter filter) {

        List<Long> reply = new ArrayList<Long>();
        ensureData();
        if (catId != 0) { //If_NOT_ALL
            CategoryDTO dto = getCategoryById(catId);
            if (dto != null) {
                CategoryNode node = dto.getCategoryNode();
                List<CategoryNode> children = node.getChildren();
                if (children != null) {
                    for (CategoryNode temp : children) {
                        temp.getRecursiveIds(reply, filter);
                    }
                }
            }
        }
        else { //If Cat id == All
            for (CategoryNode node : hierarchy) {
                node.getRecursiveIds(reply, filter);
            }
        }

        return reply;
    }

    /**
     * Ancestors from the root down to the direct parent, excluding the category itself. For
     * example, id 9 with parent 4, parent 1, parent 0 gives [1, 4]. An unknown id gives an empty
     * list; a missing ancestor stops the walk with a debug log and keeps what was found.
     */
    public synchronized List<CategoryDTO> pathToNodeByCategoryId(long categoryId) {
        ensureData();
        List<CategoryDTO> reply = new ArrayList<CategoryDTO>();

        CategoryDTO dto = getCategoryById(categoryId);
        long parentId;

        if (dto == null) {
            parentId = 0L;
        } else {
            parentId = dto.getParentId();
        }

        while (parentId != 0L) {
            dto = getCategoryById(parentId);

            if (dto == null) {
                Log.d(MintConstants.TAG, "Node not found:" + parentId);
                break;
            } else {
                // Inserting at index 0 turns the upward walk into root-first order.
                reply.add(0, dto);
            }

            parentId = dto.getParentId();
        }

        return reply;
    }

    /**
     * A top-level category counts as depth 1: with ancestors [1, 4], the depth is 3. An unknown id
     * also gives 1.
     */
    public synchronized int getDepth(Long id) {
        return pathToNodeByCategoryId(id).size() + 1;
    }

    public synchronized List<CategoryNode> getCategoryHierarchy() {
        return getCategoryHierarchy(new CategoryFilter());
    }

    /**
     * Roots that fail the filter are dropped along with their subtrees; compliant roots are passed
     * through cloneWithFilter and returned in sorted order.
     */
    public synchronized List<CategoryNode> getCategoryHierarchy(CategoryFilter filter) {

        ensureData();

        List<CategoryNode> reply = new ArrayList<CategoryNode>();

        for (CategoryNode node : hierarchy) {
            if (node.getCategory().isCompliantWithFilter(filter)) {
                reply.add(node.cloneWithFilter(filter));
            }
        }

        return reply;
    }

    /**
     * An empty filter returns true without loading or looking up, so even an unknown id counts as
     * compliant then.
     */
    public synchronized boolean isCategoryIdCompliant(long categoryId, CategoryFilter filter) {
        boolean compliant;

        if (filter.isEmpty()) {
            compliant = true;
        }
        else {

            ensureData();

            CategoryDTO dto = getCategoryById(categoryId);

            compliant = dto.isCompliantWithFilter(filter);
        }

        return compliant;
    }

    /**
     * Only top-level categories are tested; the ids of roots failing the filter are returned in
     * tree order.
     */
    public synchronized List<Long> l1ExcludedCategoryIds(CategoryFilter catFilter) {

        ensureData();

        List<Long> reply = new ArrayList<Long>();

        for (CategoryNode node : hierarchy) {
            CategoryDTO dto = node.getCategory();
            if (!dto.isCompliantWithFilter(catFilter)) {
                reply.add(dto.getId());
            }
        }

        return reply;

    }

    /**
     * Compliant top-level categories, in the tree's name order.
     */
    public synchronized List<CategoryDTO> getL1Categories(CategoryFilter catFilter) {

        ensureData();

        List<CategoryDTO> reply = new ArrayList<CategoryDTO>();

        for (CategoryNode node : hierarchy) {
            CategoryDTO dto = node.getCategory();
            if (dto.isCompliantWithFilter(catFilter)) {
                reply.add(dto);
            }
        }

        return reply;

    }

    /**
     * Exact, case-sensitive match returning every category with that name, in map iteration order.
     */
    public synchronized List<CategoryDTO> getCategoriesByName(String name) {

        ensureData();

        List<CategoryDTO> reply = new ArrayList<CategoryDTO>();

        for (CategoryDTO dto : flatten.values()) {
            if (dto.getCategoryName().equals(name)) {
                reply.add(dto);
            }
        }

        return reply;
    }

    /**
     * Cached after the first hit: the first category with a non-zero id flagged as default, in map
     * iteration order. When none is flagged, it returns null and scans again on the next call.
     */
    public synchronized CategoryDTO getDefault() {

        ensureData();

        if (defaultCategory == null) {
            for (CategoryDTO dto : flatten.values()) {
                if (dto.getId() != 0L && dto.isDefault()) {
                    defaultCategory = dto;
                    break;
                }
            }
        }

        return defaultCategory;
    }

    /**
     * A token with no mapping falls back to the default category, which may itself be null.
     */
    public synchronized CategoryDTO getCategoryByGooglePlacesCategory(String gCategory) {

        ensureData();

        CategoryDTO dto = googleMapping.get(gCategory);
        if (dto == null) {
            dto = getDefault();
        }

        return dto;
    }

    /**
     * The first name in list order that has a mapping wins, regardless of depth. An empty list or
     * no match falls back to the default.
     */
    public synchronized CategoryDTO getCategoryByGooglePlacesCategories(List<String> gNames) {
        ensureData();
        CategoryDTO dto = null;
        for (String name : gNames) {
            dto = googleMapping.get(name);
            if (dto != null) {
                break;
            }
        }
        if (dto == null) {
            dto = getDefault();
        }
        return dto;
    }

    /**
     * Ids of income categories in map iteration order.
     */
    public synchronized List<Long> getIncomeCategoryIds() {

        ensureData();

        List<Long> reply = new ArrayList<Long>();

        for (CategoryDTO dto : flatten.values()) {
            if (dto.isIncome()) {
                reply.add(dto.getId());
            }
        }

        return reply;
    }

    public synchronized boolean isCategoryAllowedForBudget(long catId) {

        ensureData();

        CategoryDTO dto = getCategoryById(catId);

        return !dto.isDisallowedForBudget();
    }

    public synchronized boolean isIncomeCategory(long catId) {

        CategoryDTO dto = getCategoryById(catId);

        return dto.isIncome();
    }

    public synchronized boolean isCategoryCompliant(final CategoryDTO category, final CategoryFilter filter) {
        return category.isCompliantWithFilter(filter);
    }

    /**
     * The family rule is applied outside the filter. The filter's family is cleared for the
     * duration, and only categories of the saved family (or all, when it is null) are tested, so
     * categories of other families are omitted rather than reported as excluded. The caller's
     * filter is mutated during the call and restored before returning.
     */
    public synchronized List<Long> getExcludedCategoryIds(CategoryFilter filter) {

        ensureData();

        CategoryDTO.CategoryFamily saveFamily = filter.getAllowCategoryFamily();

        filter.setAllowCategoryFamily(null);
        List<Long> reply = new ArrayList<Long>();

        for (CategoryDTO dto : flatten.values()) {
            if (saveFamily == null || saveFamily == dto.getCategoryFamily()) {
                if (!dto.isCompliantWithFilter(filter)) {
                    reply.add(dto.getId());
                }
            }
        }

        filter.setAllowCategoryFamily(saveFamily);

        return reply;
    }

    public synchronized List<Long> getExcludedCompletelyIds() {

        ensureData();

        List<Long> reply = new ArrayList<Long>();

        for (CategoryDTO dto : flatten.values()) {
            if (dto.isExcludedCompletely()) {
                reply.add(dto.getId());
            }
        }

        return reply;
    }

    /**
     * Pre-order walk of the sorted tree from the roots.
     */
    public synchronized List<CategoryDTO> flattenCategoryHierarchy(CategoryFilter filter) {

        ensureData();

        List<CategoryDTO> reply = new ArrayList<CategoryDTO>();

        flattenHierarchy(hierarchy, filter, reply);

        return reply;
    }

    private void flattenHierarchy(List<CategoryNode> hierarchy, CategoryFilter filter, List<CategoryDTO> reply) {
        for (CategoryNode node : hierarchy) {
            flattenNode(node, filter, reply);
        }
    }

    /**
     * A node that fails the filter is skipped together with its whole subtree, even if a
     * descendant would pass.
     */
    private void flattenNode(CategoryNode node, CategoryFilter filter, List<CategoryDTO> result) {
        if (node.isCompliantWithFilter(filter)) {
            result.add(node.getCategory());
            if (node.getChildren() != null) {
                for (CategoryNode tmp : node.getChildren()) {
                    flattenNode(tmp, filter, result);
                }
            }
        }
    }

    /**
     * True only when a loaded category has the same id and equals the given DTO by
     * CategoryDTO.equals.
     */
    public synchronized boolean doesIdenticalExist(CategoryDTO dto) {
        boolean reply;

        ensureData();

        CategoryDTO temp = getCategoryById(dto.getId());

        if (temp != null) {
            reply = dto.equals(temp);
        } else {
            reply = false;
        }

        return reply;
    }

    public synchronized List<Long> getCategoryIdsByName(String name) {

        ensureData();

        List<Long> reply = new ArrayList<Long>();

        for (CategoryDTO dto : flatten.values()) {
            if (dto.getCategoryName().equals(name)) {
                reply.add(dto.getId());
            }
        }

        return reply;
    }

    public boolean isIncome(long catId) {
        CategoryDTO temp = getCategoryById(catId);

        return temp.isIncome();
    }

    public boolean isCategoryIdAllowedForBudget(long catId) {
        CategoryDTO temp = getCategoryById(catId);

        return !temp.isDisallowedForBudget();
    }

    /**
     * Climbs parent links until the depth is at most l. For example, a depth-3 category with l = 1
     * returns its depth-1 ancestor. A category already at or above level l returns itself.
     */
    public synchronized CategoryDTO getParentForLevel(long id, int l) {

        ensureData();

        CategoryDTO temp = getCategoryById(id);

        if (temp.getDepth() > l) {
            do {
                temp = getCategoryById(temp.getParentId());
            }
            while (temp.getDepth() > l);
        }

        return temp;
    }

    public synchronized List<CategoryDTO> getAllCategoriesAsList() {
        return getAllCategoriesAsList(null);
    }

    /**
     * A null filter includes every category; order follows map iteration.
     */
    public synchronized List<CategoryDTO> getAllCategoriesAsList(CategoryFilter filter) {

        ensureData();

        List<CategoryDTO> reply = new ArrayList<CategoryDTO>();

        if (flatten != null) {
            for (CategoryDTO c : flatten.values()) {
                if (filter == null || c.isCompliantWithFilter(filter)) {
                    reply.add(c);
                }
            }
        }

        return reply;
    }
}

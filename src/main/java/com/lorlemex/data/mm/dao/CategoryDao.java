package com.lorlemex.data.mm.dao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.service.Log;
import com.lorlemex.data.ApplicationContext;
import com.lorlemex.data.R;
import com.lorlemex.data.db.CategorySchema;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.App;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Category data access object.
 *
 * Categories are implemented as a tree of CategoryNodes built from the level 1 categories.
 */
public class CategoryDao extends AbstractDao<CategoryDto>
{
    public static final long HIDE_FROM_BUDGETS_AND_TRENDS_ID = 40;
    public static final long UNCATEGORIZED_ID = 20L;
    public static final long TRANSFER_ID = 21L;
    public static final String ADD_SUB_CAT_LABEL = "Add a subcategory";
    public static final String TOP_CATEGORIES_BANNER_LABEL = "Your top categories";
    public static final String CATEGORIES_BANNER_LABEL = " categories";

    CategoryDto defaultCategory;

    List<CategoryDto> dtoList;
    List<CategoryNode> hierarchy;
    Map<String, CategoryDto> googleMapping;

    public CategoryDao(MintDBFactory dbFactory)
    {
        // In unit tests the instance also registers itself in daoList.
        super(dbFactory);
        if (App.getDelegate().isUnitTest()) {
            daoList.add(this);
        }

        // listen for changes in the underlying data so we can destroy our runtime values.
        LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Any "ResetUpdateTimes" local broadcast clears this DAO's runtime data.
                CategoryDao.this.clear();
            }
        }, new IntentFilter("ResetUpdateTimes"));
    }


    /**
     * Get the singleton instance
     * @return the singleton
     */
    public static CategoryDao getInstance()
    {
        // The hierarchy is built inside the lock before the instance is returned, so callers never
        // see a null dtoList or hierarchy.
        synchronized (DAO_LOCK) {
            CategoryDao dao = (CategoryDao) getDao(CategoryDao.class);
            if (dao == null) {
                dao = new CategoryDao(MintPFMDBFactory.createInstance());
                daoList.add(dao);
                dao.buildHierarchy();
            }
            return dao;
        }
    }


    @Override
    protected Schema getInsertSchema()
    {
        return CategorySchema.getInstance();
    }


    @Override
    public long getDtoIdFromJson(JSONObject jsonObject) throws JSONException
    {
        return jsonObject.getLong("id");
    }


    @Override
    public CategoryDto createDto()
    {
        return new CategoryDto();
    }


    @Override
    protected CategoryDto fillFromCursor(MintCursor cursor)
    {
        CategoryDto dto = new CategoryDto();

        // The column indexes match those in bindDto: 0 id, 1 name, 2 soft deleted, 3 depth, 4
        // parent, 5 ref id, 6 places, 7 flags, 8 type, 9 family, 10 deleted, 11 standard, 12 trend
        // amount. Reordering the schema means changing both methods.
        dto.setCategoryFamily(cursor.getInt(9) == 1 ? CategoryDto.CategoryFamily.BUSINESS : CategoryDto.CategoryFamily.PERSONAL);
        dto.setId(cursor.getLong(0));
        dto.setCategoryName(cursor.getString(1));
        dto.setParentId(cursor.getLong(4));
        dto.setDepth(cursor.getInt(3));

        // A null ref id column leaves mintRefId unset rather than reading 0.
        if (!cursor.isNull(5)) {
            dto.setMintRefId(cursor.getLong(5));
        }

        dto.setGooglePlacesCategory(cursor.getString(6));
        dto.setType(cursor.getInt(8));
        dto.setBitFlags(cursor.getInt(7));
        dto.setSoftDeleted(cursor.getBoolean(2));
        dto.setDeleted(cursor.getBoolean(10));
        dto.setStandard(cursor.getBoolean(11));
        dto.setTrendAmountValue(BigDecimal.valueOf(cursor.getDouble(12)));

        return dto;
    }


    @Override
    protected void bindDto(MintDB.Statement statement, AbstractDtoRef<CategoryDto> ref, CategoryDto dto)
    {
        statement.bindLong(0, dto.getId());
        statement.bindString(1, dto.getCategoryName());
        statement.bindBoolean(2, dto.isSoftDeleted());
        // The reported depth is written to the column that fillFromCursor reads back as depth.
        statement.bindLong(3, dto.getReportedDepth());
        statement.bindLong(4, dto.getParentId());

        Long mintRef = dto.getMintRefId();
        if (mintRef != null) {
            statement.bindLong(5, mintRef);
        } else {
            statement.bindNull(5);
        }

        // an empty string is stored as null
        String googlePlacesCategory = dto.getGooglePlacesCategory();
        if ((googlePlacesCategory != null) && (googlePlacesCategory.length() == 0)){
            googlePlacesCategory = null;
        }
        statement.bindString(6, googlePlacesCategory);
        statement.bindLong(7, dto.getBitFlags());
        // The type must be non-null here.
        statement.bindLong(8, dto.getType().intValue());

        if (CategoryDto.CategoryFamily.BUSINESS.equals(dto.getCategoryFamily())) {
            // The family is stored as 1 for BUSINESS and 0 for everything else, including null. It
            // reads back as PERSONAL.
            statement.bindLong(9, 1);
        } else {
            statement.bindLong(9, 0);
        }

        statement.bindBoolean(10, dto.isDeleted());
        statement.bindBoolean(11, dto.isStandard());

        BigDecimal bigDecimal = dto.getTrendAmountValue();
        if (bigDecimal != null) {
            statement.bindDouble(12, bigDecimal.doubleValue());
        }
    }


    @Override
    protected boolean fillFromJson(CategoryDto dto, JSONObject jsonObject) throws JSONException
    {
        // Each setter reports whether the value changed. The result is true if any field from the
        // JSON differed, and categoryName is required.
        boolean anyChange = dto.setCategoryName(jsonObject.getString("categoryName"));

        if (jsonObject.has("softDeleted")) {
            if (dto.setSoftDeleted(jsonObject.getBoolean("softDeleted"))) {
                anyChange = true;
            }
        }

        if (jsonObject.has("deleted")) {
            if (dto.setDeleted(jsonObject.getBoolean("deleted"))) {
                anyChange = true;
            }
        }

        if (jsonObject.has("standard")) {
            if (dto.setStandard(jsonObject.getBoolean("standard"))) {
                anyChange = true;
            }
        }

        // A category with id 0 always gets parent 0 and never reads parentId from the JSON. Any
        // other id requires parentId to be present, or getLong throws JSONException.
        long parentId = 0;
        if (dto.getId() != 0) {
            parentId = jsonObject.getLong("parentId");
        }
        if (dto.setParentId(parentId)) {
            anyChange = true;
        }

        // fetch the category type from the json string
        if (jsonObject.has("categoryType")) {
            // Only "i", "e" and "n", in any case, change the type. Any other value leaves the
            // current type in place.
            String categoryType = jsonObject.getString("categoryType");
            if (categoryType.equalsIgnoreCase("i")) {
                if (dto.setType(CategoryDto.CategoryType.INCOME)) {
                    anyChange = true;
                }
            } else if (categoryType.equalsIgnoreCase("e")) {
                if (dto.setType(CategoryDto.CategoryType.EXPENSE)) {
                    anyChange = true;
                }
            } else if (categoryType.equalsIgnoreCase("n")) {
                if (dto.setType(CategoryDto.CategoryType.OTHER)) {
                    anyChange = true;
                }
            }
        }

        // bit flags
        if (jsonObject.has("investment")) {
            if (dto.setInvestment(jsonObject.getBoolean("investment"))) {
                anyChange = true;
            }
        }

        if (jsonObject.has("transfer")) {
            if (dto.setTransfer(jsonObject.getBoolean("transfer"))) {
                anyChange = true;
            }
        }

        if (jsonObject.has("unassignable")) {
            if (dto.setDisallowedForTransaction(jsonObject.getBoolean("unassignable"))) {
                anyChange = true;
            }
        }

        if (jsonObject.has("untrendable")) {
            if (dto.setExcludedFromTrends(jsonObject.getBoolean("untrendable"))) {
                anyChange = true;
            }
        }

        if (jsonObject.has("unbudgetable")) {
            if (dto.setDisallowedForBudget(jsonObject.getBoolean("unbudgetable"))) {
                anyChange = true;
            }
        }

        if (jsonObject.has("fallback")) {
            if (dto.setDefault(jsonObject.getBoolean("fallback"))) {
                anyChange = true;
            }
        }

        if (jsonObject.has("ignored")) {
            // Only true sets these four flags. A false "ignored" clears nothing that was set
            // earlier.
            boolean isIgnored = jsonObject.getBoolean("ignored");
            if (isIgnored) {
                if (dto.setExcludedCompletely(true)) {
                    anyChange = true;
                }
                if (dto.setDisallowedForBudget(true)) {
                    anyChange = true;
                }
                if (dto.setExcludedFromTrends(true)) {
                    anyChange = true;
                }
                if (dto.setExcludedFromEverythingElseBudget(true)) {
                    anyChange = true;
                }
            }
        }
        if (jsonObject.has("googlePlacesCategoryNames")) {
            JSONArray array = jsonObject.getJSONArray("googlePlacesCategoryNames");
            // The names are joined with commas, for example ["bar","cafe"] becomes "bar,cafe",
            // which buildHierarchy splits back into tokens. An empty array gives "", which bindDto
            // stores as null.
            StringBuilder googleCategories = new StringBuilder();
            for (int i=0; i<array.length(); i++) {
                if (i != 0) {
                    googleCategories.append(",");
                }
                googleCategories.append(array.getString(i));
            }
            if (dto.setGooglePlacesCategory(googleCategories.toString())) {
                anyChange = true;
            }
        }
        if (jsonObject.has("closestStandardCategoryId")) {
            if (dto.setMintRefId(jsonObject.getLong("closestStandardCategoryId"))) {
                anyChange = true;
            }
        }

        if (jsonObject.has("categoryFamily")) {
            String categoryFamily = jsonObject.getString("categoryFamily");
            // Any family value other than "business", in any case, sets PERSONAL.
            if (categoryFamily.equalsIgnoreCase("business")) {
                if (dto.setCategoryFamily(CategoryDto.CategoryFamily.BUSINESS)) {
                    anyChange = true;
                }
            } else {
                if (dto.setCategoryFamily(CategoryDto.CategoryFamily.PERSONAL)) {
                    anyChange = true;
                }
            }
        }

        return anyChange;
    }


    /**
     * Copy source into target
     *
     * @param remote
     * @param local
     * @return true if anything had to be copied
     */
    @Override
    protected boolean copyDto(CategoryDto remote, CategoryDto local)
    {
        // The id is not copied; local keeps its own id. Each setter reports a change, so the
        // result is true only if some field differed.
        boolean anyChanged = false;

        if (local.setCategoryName(remote.getCategoryName())) {
            anyChanged = true;
        }

        if (local.setSoftDeleted(remote.isSoftDeleted())) {
            anyChanged = true;
        }

        if (local.setParentId(remote.getParentId())) {
            anyChanged = true;
        }

        if (local.setCategoryFamily(remote.getCategoryFamily())) {
            anyChanged = true;
        }

        if (local.setBitFlags(remote.getBitFlags())) {
            anyChanged = true;
        }

        if (local.setType(remote.getType())) {
            anyChanged = true;
        }

        if (local.setGooglePlacesCategory(remote.getGooglePlacesCategory())) {
            anyChanged = true;
        }

        if (local.setMintRefId(remote.getMintRefId())) {
            anyChanged = true;
        }

        if (local.setDeleted(remote.isDeleted())) {
            anyChanged = true;
        }

        if (local.setStandard(remote.isStandard())) {
            anyChanged = true;
        }

        if (local.setTrendAmountValue(remote.getTrendAmountValue())) {
            anyChanged = true;
        }

        return anyChanged;
    }


    /**
     * Does the database have any rows
     *
     * @return true if this table has data
     */
    public boolean hasData()
    {
        return size() > 0;
    }


    /**
     * Find all categories whose name starts with the given prefix, ignoring case.
     *
     * @param prefix
     *         the name prefix
     * @return the matching categories keyed by id
     */
    public Map<Long, CategoryDto> searchForCategoriesWithPrefix(String prefix)
    {
        Map<Long, CategoryDto> matches = new HashMap<>();
        // Both sides are upper-cased with the default locale, so the match depends on the device
        // locale. The prefix must be non-null.
        String upperPrefix = prefix.toUpperCase(Locale.getDefault());
        for (CategoryDto cat : dtoList) {
            if (cat.getCategoryName().toUpperCase(Locale.getDefault()).startsWith(upperPrefix)) {
                matches.put(cat.getId(), cat);
            }
        }
        return matches;
    }


    /**
     * Find all categories whose name starts with the given prefix, ignoring case.
     *
     * @param prefix
     *         the name prefix
     * @return the matching categories sorted by name
     */
    public List<CategoryDto> searchForCategoriesWithPrefixReturnedAsList(String prefix)
    {
        List<CategoryDto> matches = new ArrayList<>();
        String upperPrefix = prefix.toUpperCase(Locale.getDefault());
        for (CategoryDto cat : dtoList) {
            if (cat.getCategoryName().toUpperCase(Locale.getDefault()).startsWith(upperPrefix)) {
                matches.add(cat);
            }
        }
        // The results are ordered by name, unlike the map variant, which is keyed by id.
        Collections.sort(matches, CategoryDto.getNameComparator());
        return matches;
    }


    /**
     * Walk up the tree to the level 1 category of the given category.
     *
     * @param categoryId
     *         the category id of interest
     * @return the level 1 category, or null for id 0
     */
    public CategoryDto getL1CategoryForId(long categoryId)
    {
        if (categoryId == 0) {
            return null;
        }

        // Every id on the chain must exist, and the chain must end at a parent id of 0. A missing
        // id throws NullPointerException, and a cycle never returns.
        while (true) {
            CategoryDto dto = getDto(categoryId);
            if (dto.getParentId() == 0) {
                return dto;
            }
            categoryId = dto.getParentId();
        }
    }


    @Override
    protected String getUserDataKey()
    {
        return "entries";
    }


    @Override
    protected void onDatabaseSynced(MintDB database, List<AbstractDtoRef<CategoryDto>> insertedRefs, List<AbstractDtoRef<CategoryDto>> removedRefs)
    {
        buildHierarchy();
    }


    /**
     * Build the category hierarchy form the database table
     */
    private void buildHierarchy()
    {
        dtoList = getAllDtos();

        // search for roots
        hierarchy = new ArrayList<>();
        // The id 0 category is skipped because its parent id would also be 0. Making it a root
        // would let populateNode attach every level 1 category beneath it. Any other category with
        // parent 0 becomes a root with its subtree filled in.
        for (CategoryDto cat : dtoList) {
            // uncategorized - do nothing
            if (cat.getId() == 0) {
                continue;
            }
            if (cat.getParentId() == 0) {
                CategoryNode node = new CategoryNode(cat);
                cat.setCategoryNode(node);
                hierarchy.add(node);
                populateNode(node);
            }
        }

        // sort the list
        Collections.sort(hierarchy, CategoryNode.getCategoryNodeComparatorByName());
        for (CategoryNode category : hierarchy) {
            category.sortChildrenByName();
        }

        googleMapping = new HashMap<>();

        for (CategoryDto cat : dtoList) {
            String google = cat.getGooglePlacesCategory();
            if (google == null || google.trim().length() == 0) {
                continue;
            }
            // Both comma and space are delimiters, so "bar, cafe" yields "bar" and "cafe". A
            // multi-word places name is split into separate words.
            StringTokenizer tok = new StringTokenizer(google, ", ");
            while (tok.hasMoreTokens()) {
                String googleToken = tok.nextToken();
                CategoryDto existing = googleMapping.get(googleToken);
                if (existing == null) {
                    googleMapping.put(googleToken, cat);
                } else {
                    // On a duplicate token the deeper category wins. At equal depth the first one
                    // seen in dtoList keeps the mapping.
                    if (existing.getDepth() < cat.getDepth()) {
                        // if two cats have same google category, we use the finest depth one
                        googleMapping.put(googleToken, cat);
                    }
                }
            }
        }
        // This runs after the children are sorted, so each "Add a subcategory" node stays last
        // among its siblings.
        injectCreateSubcategoryNodes();

    }


    /**
     * Inject create subcategory nodes in the hierarchy for all its top level categories execluding
     * the "hide from budgets and trends" level
     */
    private void injectCreateSubcategoryNodes()
    {
        if (((ApplicationContext)App.getInstance().getApplicationContext()).isSubCategoryEnabled()) {
            for (CategoryNode node : hierarchy) {

                // Don't allow sub category creation for "Hide from budgets and trends".
                if (node.getCategoryId() == HIDE_FROM_BUDGETS_AND_TRENDS_ID) {
                    continue;
                }

                // The placeholder is not in dtoList and gets no id. It lives only in the hierarchy
                // as a child of its level 1 node, and it is re-created on every rebuild.
                CategoryDto cat = new CategoryDto();
                cat.setCategoryName(ADD_SUB_CAT_LABEL);
                cat.setParentId(node.getCategoryId());
                cat.setDepth(2);
                cat.setType(CategoryDto.CategoryType.NONE);

                CategoryNode createSubcategoryNode = new CategoryNode(cat);
                node.addChild(createSubcategoryNode);
            }
        }
    }


    /**
     * Create a dummy category model for l1 category list view titles: "ALL categories" / "your top categories"
     *
     * @param catTitle
     */
    public CategoryDto createCategoryTitleDto(String catTitle)
    {
        CategoryDto cat = new CategoryDto();
        cat.setCategoryName(catTitle);
        cat.setParentId(0L);
        cat.setDepth(2);
        cat.setType(CategoryDto.CategoryType.NONE);
        return cat;
    }


    /**
     * Populate all the children of a given node.
     *
     * @param node
     *         the node to populate
     */
    private void populateNode(CategoryNode node)
    {
        // Each call rescans the whole dtoList for direct children and recurses into each one. A
        // category whose parent chain leads back to itself would recurse without end, so parent
        // links must form a tree.
        long id = node.getCategoryId();
        for (CategoryDto cat : dtoList) {
            if (cat.getParentId() == id) {
                CategoryNode child = new CategoryNode(cat);
                cat.setCategoryNode(child);
                node.addChild(child);
                populateNode(child);
            }
        }
    }


    /**
     * Given a category id, return the parent category model.  If the category is an l1 of always returns null . If the
     * node does not exist, null is returned.
     *
     * @param categoryId
     *         the category id of interest
     * @return the parent of the node or null if there is no parent
     */
    public CategoryDto getParentCategoryById(long categoryId)
    {
        // Both an unknown id and a level 1 id return null.
        CategoryDto dto = getDto(categoryId);
        if (dto == null || dto.getParentId() == 0) {
            return null;
        }

        return getDto(dto.getParentId());
    }


    /**
     * Look up a display name, or null if there is no category. Nice for binding to views
     *
     * @param categoryId
     *         the unique key
     * @return the category or null.
     */
    public String getCategoryNameForId(long categoryId)
    {
        // The name comes back plain, with no parent suffix or styling.
        CharSequence cs = getCategoryNameForId(categoryId, false);
        return cs == null ? null : cs.toString();
    }


    /**
     * Look up a display name, or null if there is no category. Nice for binding to views.
     * This method has an option for displaying a bolded name with a subelement appended for the parent (if it differs)
     *
     * @param categoryId
     *         the unique key
     * @param appendParent
     *         true to back the name to the bolded parent
     * @return the category or null.
     */
    public CharSequence getCategoryNameForId(long categoryId, boolean appendParent)
    {
        CategoryDto dto = getDto(categoryId);
        if (dto == null) {
            return null;
        } else {
            String name = dto.getCategoryName();
            if (!appendParent) {
                return name;
            }

            SpannableStringBuilder buffy = new SpannableStringBuilder(name);
            int nameLength = buffy.length();
            // The bold span covers only the name; the appended parent text gets a normal span.
            buffy.setSpan(new StyleSpan(Typeface.BOLD), 0, nameLength, 0);


            // add the parent if necessary.
            if (!isL1(categoryId)) {
                // The suffix names the level 1 ancestor, not the direct parent. A level 3 category
                // shows as "Name <mint_in> L1Name".
                CategoryDto parentDto = getL1CategoryForId(categoryId);
                if (parentDto != null && parentDto.getId() != categoryId) {
                    buffy.append(' ');
                    buffy.append(App.getInstance().getString(R.string.mint_in));
                    buffy.append(' ');
                    buffy.append(parentDto.getCategoryName());
                    buffy.setSpan(new StyleSpan(Typeface.NORMAL), nameLength, buffy.length(), 0);
                }
            }

            return buffy;
        }
    }


    /**
     * Return all the descendant categories of this parent category
     *
     * @param categoryId
     *         an l1 categoryID
     * @return the list of children
     */
    public List<CategoryDto> descendentCategoriesForParentCategoryId(long categoryId)
    {
        return descendentCategoriesForParentCategoryId(categoryId, new CategoryFilter());
    }


    /**
     * Return all the descendant categories of this parent category
     *
     * @param categoryId
     *         an l1 categoryID
     * @param filter
     *         used to filter the resulting categories
     * @return the list of children
     */
    public List<CategoryDto> descendentCategoriesForParentCategoryId(long categoryId, CategoryFilter filter)
    {
        List<CategoryDto> descendantCategories = new ArrayList<>();

        // Only direct children are returned, not deeper descendants. The id must exist and have
        // been placed by buildHierarchy, since getCategoryNode is set only there. The list can
        // include the "Add a subcategory" node if the filter lets it through.
        if (categoryId != 0) {
            CategoryDto dto = getDto(categoryId);
            List<CategoryNode> children = dto.getCategoryNode().getChildren();
            if (children != null) {
                for (CategoryNode child : children) {
                    if (child.isCompliantWithFilter(filter)) {
                        descendantCategories.add(child.getCategory());
                    }
                }
            }
        } else {
            // just add all the top level L1
            for (CategoryNode node : hierarchy) {
                if (node.isCompliantWithFilter(filter)) {
                    descendantCategories.add(node.getCategory());
                }
            }
        }
        return descendantCategories;
    }


    /**
     * Return all the descendant categories of this parent category represented as a flat list of ids
     *
     * @param categoryId
     *         an l1 categoryID
     * @return the list of children
     */
    public List<Long> descendentCategoryIdsForParentCategoryId(long categoryId)
    {
        return descendentCategoryIdsForParentCategoryId(categoryId, new CategoryFilter());
    }


    /**
     * Return all the descendant categories of this parent category represented as a flat list of ids
     *
     * @param categoryId
     *         an l1 categoryID
     * @return the list of children
     */
    public List<Long> descendentCategoryIdsForParentCategoryId(long categoryId, CategoryFilter filter)
    {
        List<Long> ids = new ArrayList<>();
        if (categoryId != 0) {
            // An unknown id yields an empty list here instead of throwing.
            CategoryDto dto = getDto(categoryId);
            if (dto == null) {
                return ids;
            }
            List<CategoryNode> children = dto.getCategoryNode().getChildren();
            if (children != null) {
                for (CategoryNode child : children) {
                    if (child.isCompliantWithFilter(filter)) {
                        ids.add(child.getCategoryId());
                    }
                }
            }
        } else {
            // just add all the top level L1
            for (CategoryNode node : hierarchy) {
                if (node.isCompliantWithFilter(filter)) {
                    ids.add(node.getCategoryId());
                }
            }
        }
        return ids;
    }


    /**
     * Get the hierarchy from root to the node.  This should be used for determine category nesting.
     * In some rooms this is called a category "path" .
     *
     * Precondition:  assumes there is exactly 1 parent
     *
     * @param nodeId
     *         the leaf node
     * @return an ordered list of category dto's from the root of the tree to the node specified., excluding the node specified
     */
    public List<CategoryDto> pathToNodeByCategoryId(long nodeId)
    {
        List<CategoryDto> parents = new ArrayList<>();
        CategoryDto dto = getDto(nodeId);
        // An unknown id or a level 1 id both give an empty path. If the chain hits a missing
        // parent, only the part closer to the node is returned.
        long idToAdd = (dto == null) ? 0 : dto.getParentId();

        while (idToAdd != 0) {
            CategoryDto parent = getDto(idToAdd);
            if (parent == null) {
                // recover by returning what we have so far.
                Log.d("com.lorlemex.data", "Node not found:" + idToAdd);
                return parents;
            }

            // Inserting at the front puts the root first. For A > B > C, asking for C gives [A,
            // B].
            parents.add(0, parent);
            idToAdd = parent.getParentId();
        }

        return parents;
    }


    /**
     * Return the nesting depth of this node
     *
     * @param id
     *         the category id
     * @return the depth relative to the index
     */
    public int getDepth(Long id)
    {
        // A level 1 category gives 1 and its child gives 2. An unknown id also gives 1 because its
        // path is empty.
        return pathToNodeByCategoryId(id).size() + 1;
    }


    /**
     * Get the top level structure for the category node
     *
     * @return
     */
    public List<CategoryNode> getCategoryHierarchy()
    {
        return getCategoryHierarchy(new CategoryFilter());
    }


    /**
     * Get the top level structure for the category node
     *
     * @param filter
     *         the category filter
     * @return a TOP level list of nodes for a category tree
     */
    public List<CategoryNode> getCategoryHierarchy(CategoryFilter filter)
    {
        List<CategoryNode> nodes = new ArrayList();
        for (CategoryNode node : hierarchy) {
            if (node.getCategory().isCompliantWithFilter(filter)) {
                nodes.add(node.cloneWithFilter(filter));
            }
        }
        return nodes;
    }


    /**
     * Test if a category id is compliant with the filter.
     *
     * @param id
     *         the category id to test for inclusion
     * @param filter
     *         the filter to determine compliance
     * @return true if the category should be included
     */
    public boolean isCategoryIdCompliant(long id, CategoryFilter filter)
    {
        // An empty filter short-circuits before the lookup. Only a non-empty filter needs the id
        // to exist.
        return filter.isEmpty() || getDto(id).isCompliantWithFilter(filter);
    }


    /**
     * Get all the level 1 categories which do not pass the given category filter.  Useful for
     * mutating the way the category tree is shown.
     *
     * @param filter
     *         specifies any additional filters for excluding level 1 categories
     * @return any categories which do NOT pass this filter.  These would cause an entire category trend level to be
     * hidden.
     */
    public List<Long> l1ExcludedCategoryIds(CategoryFilter filter)
    {
        List<Long> ids = new ArrayList<>();
        for (CategoryNode node : hierarchy) {
            CategoryDto cat = node.getCategory();
            if (!cat.isCompliantWithFilter(filter)) {
                ids.add(cat.getId());
            }
        }
        return ids;
    }


    /**
     * Get all the level 1 categories which pass the given category filter.  Useful for
     * mutating the way the category tree is shown.
     *
     * @return l1 categories that pass the specified filter
     */
    public List<CategoryDto> getL1Categories(CategoryFilter filter)
    {
        List<CategoryDto> l1s = new ArrayList();
        for (CategoryNode node : hierarchy) {
            CategoryDto cat = node.getCategory();
            if (cat.isCompliantWithFilter(filter)) {
                l1s.add(cat);
            }
        }
        return l1s;
    }


    /**
     * There may be more than one model for a category with that name
     */
    public List<CategoryDto> getCategoriesByName(String name)
    {
        List<CategoryDto> result = new ArrayList<>();
        for (CategoryDto dto : dtoList) {
            if (dto.getCategoryName().equalsIgnoreCase(name)) {
                result.add(dto);
            }
        }
        return result;
    }


    /**
     * Reset all the trending keys for those of the given categoryType.
     *
     * @param categoryTypes
     *         the types to reset
     */
    public void resetTrendAmountValue(List<CategoryDto.CategoryType> categoryTypes)
    {
        for (CategoryDto dto : dtoList) {
            // Only categories that already hold a value are reset. Each one is written back
            // through replaceDto.
            if (dto.getTrendAmountValue() != null && categoryTypes.contains(dto.getType())) {
                setTrendAmountValueForCategory(dto.getId(), null);
            }
        }
    }


    /**
     * Set the trend amount value for the category
     *
     * @param categoryKey
     * @param amount
     */
    public void setTrendAmountValueForCategory(Long categoryKey, BigDecimal amount)
    {
        // An unknown key is ignored.
        CategoryDto category = getDto(categoryKey);
        if (category != null) {
            category.setTrendAmountValue(amount);
            replaceDto(category);
        }
    }


    /**
     * Get the top n most trended categories.
     *
     * @param n
     *         the number of entries o return
     * @param filter
     *         limits the categories to the relavant filter
     * @return the list of most trended categories
     */
    public List<CategoryDto> getTopCategoriesByTrendAmount(CategoryFilter filter, int n)
    {
        // Returns at most n categories. The n slots are taken by absolute trend size first, then
        // the filter is applied, so fewer than n can come back. If n exceeds the number of
        // categories, all of them are taken.
        List<CategoryDto> result = new ArrayList<>();

        // a copy is sorted so the shared dto list keeps its order.
        List<CategoryDto> copy = new ArrayList<>(dtoList);

        // This sorts the copy, so later scans of dtoList (name lookups, getDefault, the id lists)
        // keep the original order. Categories
        // with a trend value come first, largest absolute value first, and those without come
        // last. For example, -50, null, 30 sorts to -50, 30, null.
        Collections.sort(copy, (left, right) -> {
            BigDecimal trendLeft = left.getTrendAmountValue();
            BigDecimal trendRight = right.getTrendAmountValue();

            if (trendLeft != null) {
                if (trendRight != null) {
                    // larger absolute trend amounts first
                    return Double.compare(Math.abs(trendRight.doubleValue()), Math.abs(trendLeft.doubleValue()));
                } else {
                    // negative --> The first object is greater than the second.
                    return -1;
                }
            } else if (trendRight != null) {
                // positive --> the first object is lesser
                return 1;
            } else {
                // equal because neither have a value
                return 0;
            }
        });

        // Create sub list from top n.
        List<CategoryDto> max = copy.subList(0, Math.min(n, copy.size()));

        List<CategoryDto> preSorted = new ArrayList<>();
        List<CategoryDto> valuedLater = new ArrayList<>();

        // Only when the filter does not restrict to a single type are expenses moved ahead of the
        // rest. Both groups keep their trend order, so for a top list of income 80 and expense 40,
        // expense 40 comes out first.
        if (!filter.allowExpenseOnly() && !filter.allowIncomeOnly() && !filter.allowTransferOnly()) {
            for (CategoryDto cat : max) {
                if (!cat.isExpense()) {
                    valuedLater.add(cat);
                } else {
                    preSorted.add(cat);
                }
            }
            //put the expenses first for multi type views.
            preSorted.addAll(valuedLater);
            max = preSorted;
        }

        // keep only the categories compliant with the filter
        for (CategoryDto category : max) {
            // The filter is checked after truncation. A category that fails it frees no slot for
            // the next one in trend order.
            if (category.isCompliantWithFilter(filter)) {
                result.add(category);
            }
        }


        return result;
    }


    /**
     * Get the default category.  The default category is not necessarily the same as the "top of the hierarchy".  Rather,
     * it is a specific category that is marked as the default.
     *
     * @return
     */
    public CategoryDto getDefault()
    {
        // A found default is cached. If none is found, defaultCategory stays null and the next
        // call scans again. Id 0 is never chosen.
        if (defaultCategory != null) {
            return defaultCategory;
        }

        for (CategoryDto d : dtoList) {
            if (d.getId() == 0) {
                continue;
            }
            if (d.isDefault()) {
                defaultCategory = d;
                break;
            }
        }

        return defaultCategory;
    }


    /**
     * Get the category mapping from a google category
     *
     * @param google
     *         the google category
     * @return the default if there is no match at all.
     */
    public CategoryDto getCategoryByGooglePlacesCategory(String google)
    {
        CategoryDto dto = googleMapping.get(google);
        if (dto == null) {
            dto = getDefault();
        }
        return dto;
    }


    /**
     * Get the category mapping from a list of google categories
     *
     * @param categories
     *         the google categories
     * @return the default if there is no match at all.
     */
    public CategoryDto getCategoryByGooglePlacesCategories(List<String> categories)
    {
        // want first match.
        CategoryDto dto = null;
        // The first name in list order that has a mapping wins, even when a later name maps to a
        // deeper category.
        for (String google : categories) {
            dto = googleMapping.get(google);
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
     * Get all the income categories
     *
     * @return
     */
    public List<Long> getIncomeCategoryIds()
    {
        List<Long> incomeCategories = new ArrayList();
        for (CategoryDto cat : dtoList) {
            if (cat.isIncome()) {
                incomeCategories.add(cat.getId());
            }
        }
        return incomeCategories;
    }


    /**
     * Get all the expense categories
     *
     * @return
     */
    public List<Long> getExpenseCategoryIds()
    {
        List<Long> expenseCategories = new ArrayList();
        for (CategoryDto cat : dtoList) {
            if (cat.isExpense()) {
                expenseCategories.add(cat.getId());
            }
        }
        return expenseCategories;
    }


    /**
     * Get all the other categories
     *
     * @return
     */
    public List<Long> getOtherCategoryIds()
    {
        List<Long> otherCategories = new ArrayList();
        for (CategoryDto cat : dtoList) {
            if (cat.isOther()) {
                otherCategories.add(cat.getId());
            }
        }
        return otherCategories;
    }


    /**
     * Test if the given category is allowed for budgeting
     */
    public boolean isCategoryAllowedForBudget(long categoryKey)
    {
        // The id must exist, or this throws NullPointerException. The same holds for
        // isIncomeCategory, isIncome, isL1 and isCategoryIdAllowedForBudget.
        return !getDto(categoryKey).isDisallowedForBudget();
    }


    /**
     * Test if the given category is an income category
     */
    public boolean isIncomeCategory(long categoryKey)
    {
        return getDto(categoryKey).isIncome();
    }


    /**
     * Test if a category is compliant with the given filter.  Convenience method, not strictly neccessary
     */
    public boolean isCategoryCompliant(CategoryDto category, CategoryFilter filter)
    {
        return category.isCompliantWithFilter(filter);
    }


    /**
     * Get all the category ID's that do not pass the given filter.
     *
     * @param filter
     *         list of excluded categories could be filtered by either personal or business
     * @return category id's that are excluded by the filter
     */
    public List<Long> getExcludedCategoryIds(CategoryFilter filter)
    {
        // set to null to grab all categories
        CategoryDto.CategoryFamily categoryFamily = filter.getAllowCategoryFamily();
        // The family is cleared here and put back at the end, so the filter object is altered for
        // the length of this call. If isCompliantWithFilter throws, the family is not restored.
        filter.setAllowCategoryFamily(null);

        // only categories of the requested family are considered
        List<Long> excluded = new ArrayList();
        for (CategoryDto cat : dtoList) {
            // A category outside the requested family is skipped rather than reported. Only
            // in-family categories that fail the rest of the filter count as excluded.
            if ((categoryFamily != null && categoryFamily != cat.getCategoryFamily()) || cat.isCompliantWithFilter(filter)) {
                continue;
            }
            excluded.add(cat.getId());
        }

        // don't forget to put categoryFamily back in
        filter.setAllowCategoryFamily(categoryFamily);

        return excluded;
    }


    /**
     * Get all the category ID's that are completely excluded.
     *
     * @return category id's that are not interesting for from budgeting or trending perspectives
     */
    public List<Long> getExcludedCompletelyIds()
    {
        List<Long> excluded = new ArrayList();
        for (CategoryDto cat : dtoList) {
            if (cat.isExcludedCompletely()) {
                excluded.add(cat.getId());
            }
        }

        return excluded;
    }


    /**
     * Flatten out the hierarchy into a simple list.  This is useful for setting up old style category views
     *
     * @param filter
     *         this filter removes certain categories from the view
     * @return an ordered list of categories of any kind
     */
    public List<CategoryDto> flattenCategoryHierarchy(CategoryFilter filter)
    {
        List<CategoryDto> categoryList = new ArrayList<>();
        flattenHierarchy(hierarchy, filter, categoryList);
        return categoryList;
    }


    private void flattenHierarchy(List<CategoryNode> hierarchy, CategoryFilter filter, List<CategoryDto> categoryList)
    {
        for (CategoryNode categoryNode : hierarchy) {
            flattenNode(categoryNode, filter, categoryList);
        }
    }


    private void flattenNode(CategoryNode categoryNode, CategoryFilter filter, List<CategoryDto> categoryList)
    {
        if (categoryNode.isCompliantWithFilter(filter)) {
            categoryList.add(categoryNode.getCategory());
            if (categoryNode.getChildren() != null) {
                for (CategoryNode child : categoryNode.getChildren()) {
                    // The "Add a subcategory" nodes are recognised by name, ignoring case, so a
                    // real category with that name is also dropped when the filter disables
                    // adding.
                    if (filter != null && filter.isDisableAddSubCategory()) {
                        // do not want add-a-subcategories if add-a-subcategory is disable in filter
                        if (child.getCategory() != null &&
                                !TextUtils.isEmpty(child.getCategory().getCategoryName()) &&
                                child.getCategory().getCategoryName().equalsIgnoreCase(ADD_SUB_CAT_LABEL.toLowerCase())) {
                            continue;
                        }
                    }
                    flattenNode(child, filter, categoryList);
                }
            }
        }
    }


    /**
     * @param category
     *         category dto
     * @return test a category to make sure the programmatic dynamic category matches what we have in the db.
     */
    public boolean doesIdenticalExist(CategoryDto category)
    {
        // An unknown id returns false. Otherwise the result depends on CategoryDto.equals.
        CategoryDto cat = getDto(category.getId());
        if (cat != null) {
            return category.equals(cat);
        }

        return false;
    }


    /**
     * Get the list of categories with the same name.
     *
     * @param name
     *         the categoryName
     * @return a list of category ids with the exact name
     */
    public List<Long> getCategoryIdsByName(String name)
    {
        List<Long> ids = new ArrayList<>();
        for (CategoryDto cat : dtoList) {
            // The match is exact and case sensitive, unlike getCategoriesByName, which ignores
            // case.
            if (cat.getCategoryName().equals(name)) {
                ids.add(cat.getId());
            }
        }
        return ids;
    }


    /**
     * Is the given category a level 1 category
     *
     * @return
     */
    public boolean isL1(long catId)
    {
        return getDto(catId).isL1();
    }


    /**
     * Get the category id by the category name
     *
     * @param categoryName
     *         the category name
     * @return the category id, or 0 if there is none
     */
    public long getCategoryIdByName(String categoryName)
    {
        for (CategoryDto cat : dtoList) {
            // The first match follows dtoList order. 0 means no match.
            if (cat.getCategoryName().equals(categoryName)) {
                return cat.getId();
            }
        }
        return 0;
    }


    /**
     * Returns true if this category is an income category.
     */
    public boolean isIncome(long categoryKey)
    {
        return getDto(categoryKey).isIncome();
    }


    /**
     * Is this category one that is allowed for budgeting.
     *
     * @param categoryKey
     * @return
     */
    public boolean isCategoryIdAllowedForBudget(long categoryKey)
    {
        return !getDto(categoryKey).isDisallowedForBudget();
    }


    /**
     * Get the category parent at the given level. If this category is shallower than the specified level, then it is returned.
     *
     * @param categoryKey
     *         the index of the category
     * @param levelX
     *         a category depth level.  Must be nonegative and less than
     */
    public CategoryDto getParentForLevel(long categoryKey, int levelX)
    {
        CategoryDto dto = getDto(categoryKey);
        if (dto.getDepth() <= levelX) {
            return dto;
        }

        // The walk moves up until the depth is at or above levelX. For example, a depth 3 category
        // with levelX 1 returns its level 1 ancestor. Every parent on the way must exist.
        while (dto.getDepth() > levelX) {
            dto = getDto(dto.getParentId());
        }
        return dto;
    }


    /**
     * Get all categories as a flat list, regardless of their type
     *
     * @param filter
     *         can be null.  Limit the categories based on the filter
     */
    public List<CategoryDto> getAllCategoriesAsList(CategoryFilter filter)
    {
        List<CategoryDto> dtos = getAllDtos();

        // A null filter returns every category.
        if (filter != null) {
            for (Iterator<CategoryDto> iterator = dtos.iterator(); iterator.hasNext(); ) {
                CategoryDto categoryDto = iterator.next();
                if (!categoryDto.isCompliantWithFilter(filter)) {
                    iterator.remove();
                }
            }
        }

        return dtos;
    }


    public static long[] getExcludedForTrending()
    {
        return getExcludedForTrending(CategoryDto.CategoryFamily.PERSONAL);
    }


    public static long[] getExcludedForTrending(CategoryDto.CategoryFamily categoryFamily)
    {
        CategoryDao dao = CategoryDao.getInstance();

        CategoryFilter filter = new CategoryFilter();
        // The trend exclusion list drops completely excluded categories, obeys the trending flags,
        // and covers only the given family.
        filter.setDisallowExcludedCompletely(true);
        filter.setObeyTrending(true);
        filter.setAllowCategoryFamily(categoryFamily);

        List<Long> excluded = dao.getExcludedCategoryIds(filter);
        long excludedArray[] = new long[excluded.size()];
        int i = 0;
        for (Long l : excluded) {
            excludedArray[i++] = l;
        }
        return excludedArray;
    }


    public static long[] getIncomeCategories()
    {
        CategoryDao dao = CategoryDao.getInstance();
        List<Long> incomeCats = dao.getIncomeCategoryIds();
        long[] incomeCatsArray = new long[incomeCats.size()];
        for (int i = 0; i < incomeCats.size(); ++i) {
            incomeCatsArray[i] = incomeCats.get(i);
        }
        return incomeCatsArray;
    }
}

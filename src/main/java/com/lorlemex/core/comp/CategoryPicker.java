/*
 * Shows a searchable, indented list of categories and records which one the user picks. A
 * CategoryFilter passed to setCategoryFilter makes the CategoryDao produce the flattened
 * hierarchy. Every edit of the search box then calls buildAdapter, which copies that list, keeps
 * only matches plus their ancestors, wraps the result in a fresh CategoryAdapter and scrolls to
 * the selected id. A row click stores the id, tells the listener and redraws the rows so the check
 * mark moves. Until a filter is set, allCategories is null and buildAdapter does nothing.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.CategoryFilter;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.feature.Features;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CategoryPicker extends LinearLayout implements AdapterView.OnItemClickListener, Features {

    CategoryAdapter adapter;

    EditText searchText;
    ListView listView;

    CategoryDao catDao;
    private CategoryFilter filter;
    /**
     * Upper-cased, trimmed search text, refreshed by each buildCurrentList; the adapter highlights
     * it and it is saved with the instance state.
     */
    String pattern = null;

    /**
     * Id of the chosen category; the restore path falls back to 0 when none was saved, and rows
     * compare against it to draw the selection.
     */
    long selectedCategoryId;

    // entire flattened hierarchy, unfiltered, unsorted
    List<CategoryDto> allCategories;

    // allCategories, applying the search pattern
    List<CategoryDto> visibleCategories;

    CategoryPickerListener listener;
    Fragment parent;

    protected int getLayoutId() {
        return R.layout.mint_category_picker;
    }

    protected int getListItemId() {
        return R.layout.mint_category_list_item;
    }

    public CategoryPicker(Context context) {
        this(context, null);
    }

    public CategoryPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater li = LayoutInflater.from(context);
        View viewContents = li.inflate(getLayoutId(), this, true);

        listView = (ListView) viewContents.findViewById(R.id.category_list);
        InstrumentationCallbacks.setOnItemClickListenerCalled(listView, this);
        searchText = (EditText) viewContents.findViewById(R.id.search);
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                buildAdapter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Runs in the constructor so that catDao is ready before any filter or selection call.
        setCatDao();

        //make sure soft keyboard not showing
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putLong("selected_id", selectedCategoryId);
        bundle.putString("search", pattern);
    }

    public void onRestoreInstanceState(Bundle bundle) {
        selectedCategoryId = bundle.getLong("selected_id", 0);
        // This reuses the filter already held, so initCategoryFilter or setCategoryFilter must
        // have run before; the family is forced to PERSONAL and the hierarchy is reloaded.
        this.filter.setAllowCategoryFamily(CategoryDto.CategoryFamily.PERSONAL);
        setCategoryFilter(filter);
        pattern = bundle.getString("search");
        if (pattern != null) {
            // Setting the text fires afterTextChanged, which rebuilds the list with the restored
            // pattern; a null pattern leaves the box untouched.
            searchText.setText(pattern);
        }
    }

    public void setCategoryFilter(CategoryFilter filter) {
        initCategoryFilter(filter);
        buildAdapter();
    }

    public void initCategoryFilter(CategoryFilter filter) {
        this.filter = filter;
        allCategories = catDao.flattenCategoryHierarchy(this.filter);
    }

    public void setCategoryPickerListener(CategoryPickerListener listener) {
        this.listener = listener;
    }

    public long getSelectedCategoryId() {
        return selectedCategoryId;
    }

    /**
     * Ids the DAO doesn't know are ignored. This reads visibleCategories and adapter, so
     * buildAdapter must have built them; if the id is filtered out, the selection is stored but
     * the list doesn't scroll.
     */
    public void setSelectedCategoryId(long selectedCategoryId) {
        CategoryDto dto = catDao.getDto(selectedCategoryId);
        if (dto == null) {
            return;
        }
        this.selectedCategoryId = selectedCategoryId;
        int count = visibleCategories.size();
        for (int i = 0;i < count;i++) {
            CategoryDto category = adapter.getItem(i);
            if (category.getId() == selectedCategoryId) {
                listView.setSelectionFromTop(i, 0);
                break;
            }
        }
    }

    private void buildAdapter() {
        if (allCategories == null) {
            return;
        }
        buildCurrentList();
        initAdapter();
        listView.setAdapter(adapter);
        InstrumentationCallbacks.setOnItemClickListenerCalled(listView, this);

        // scroll list to selected position
        int index = -1;
        int count = adapter.getCount();
        for (int i = 0;i < count;i++) {
            CategoryDto category = adapter.getItem(i);
            if (category.getId() == selectedCategoryId) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            listView.setSelection(index);
        }
    }

    private void buildCurrentList() {
        if (visibleCategories == null) {
            visibleCategories = new ArrayList<CategoryDto>();
        }
        else {
            visibleCategories.clear();
        }
        visibleCategories.addAll(allCategories);
        pattern = searchText.getText().toString().toUpperCase(Locale.getDefault()).trim();
        if (pattern.length() != 0) {
            // mark matches for search pattern and all the ancestors
            int count = visibleCategories.size();
            SparseBooleanArray markedArray = new SparseBooleanArray(count);
            // The walk runs backwards, so ancestors marked for a match sit at lower indexes and
            // are skipped when reached. The parent search only looks at earlier indexes, so it
            // relies on each parent preceding its children; a parentId of 0 ends the climb.
            // Example: with [Food(1, parent 0), Groceries(2, parent 1), Auto(3, parent 0)] and
            // pattern GRO, Auto is unmarked, Groceries matches and marks Food, so only Auto is
            // removed.
            for (int i = count - 1;i >= 0;i--) {
                if (markedArray.get(i)) {
                    continue;
                }
                CategoryDto category = visibleCategories.get(i);
                if (category.getCategoryName().toUpperCase(Locale.getDefault()).contains(pattern)) {
                    markedArray.put(i, true);
                    long parentId = category.getParentId();
                    int start = i - 1;
                    while (parentId != 0) {
                        for (int j = start;j >= 0 ;j--) {
                            CategoryDto parent = visibleCategories.get(j);
                            if (parent.getId() == parentId) {
                                markedArray.put(j, true);
                                parentId = parent.getParentId();
                                start = j - 1;
                                break;
                            }
                        }
                    }
                }
            }
            // remove non-marked items
            for (int i = count - 1;i >= 0;i--) {
                // Removing from the end keeps the indexes of items not yet checked aligned with
                // markedArray.
                if (!markedArray.get(i)) {
                    visibleCategories.remove(i);
                }
            }
        }
    }

    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        CategoryDto category = adapter.getItem(pos);
        selectedCategoryId = category.getId();
        requestLayout();
        if (listener != null) {
            listener.categorySelected(category);
        }
        // Invalidating makes every row redraw, so the old check mark and background clear and the
        // new row gets them.
        adapter.notifyDataSetInvalidated();
    }

    public class CategoryAdapter extends ArrayAdapter<CategoryDto> {

        CategoryAdapter(List<CategoryDto> categories) {
            super(CategoryPicker.this.getContext(), R.id.category_list, getListItemId(), categories);
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(getListItemId(), null);
            }

            View shift = convertView.findViewById(R.id.shift);
            CategoryDto category = getItem(position);
            int depth = category.getDepth();
            // Depth 1 gets no spacer, and deeper rows indent 15 px per extra level, so depth 3
            // gives 30 px. Both branches set visibility because convertView may be a recycled row
            // of another depth.
            if (depth > 1) {
                shift.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shift.getLayoutParams();
                layoutParams.leftMargin = (depth - 1) * 15;
                shift.setLayoutParams(layoutParams);
            }
            else {
                shift.setVisibility(View.GONE);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.category_name);
            CharSequence categoryNameString = category.getCategoryName();
            if (pattern != null && pattern.length() != 0) {
                int len = pattern.length();
                // pattern is already upper-cased, so the index is found in the upper-cased name
                // and the span covers pattern's length from there.
                int index = category.getCategoryName().toUpperCase(Locale.getDefault()).indexOf(pattern.toUpperCase(Locale.getDefault()));
                if (index >= 0) {
                    SpannableString spannableString = new SpannableString(categoryNameString);
                    spannableString.setSpan(new BackgroundColorSpan(getContext().getResources().getColor(R.color.mint_color666666)), index, index + len, 0);
                    categoryNameString = spannableString;
                }
            }
            textView.setText(categoryNameString);

            boolean isSelected = (category.getId() == selectedCategoryId);
            // Background and check mark are reset on every bind because rows are recycled; 0
            // clears the background resource.
            convertView.setBackgroundResource(isSelected ? R.color.list_row_selected_bg : 0);
            textView = (TextView) convertView.findViewById(R.id.category_right);
            if (!isSelected) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText("\u2713");
                textView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    protected void setCatDao() {
        // Protected, like initAdapter and the layout ids, so a subclass can supply its own DAO,
        // adapter or layouts; this one is called from the constructor.
        catDao = CategoryDao.getInstance();
    }

    protected void initAdapter() {
        adapter = new CategoryAdapter(visibleCategories);
    }

    public void setParentFragment(Fragment parent) {
        this.parent = parent;
    }

    public Fragment getParentFragment() {
        return this.parent;
    }
}

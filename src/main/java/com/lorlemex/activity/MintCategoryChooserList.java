/*
 * Shows every category from TransactionDao as a single-line list for choosing a category. onCreate
 * reads a category id and a transaction id from the launching intent's extras. fillData then puts
 * each category name into a row map for a SimpleAdapter. Item clicks only pass through to the base
 * class.
 */
package com.lorlemex.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lorlemex.R;
import com.lorlemex.dao.TransactionDao;
import com.lorlemex.dto.CategoryDTO;
import com.lorlemex.util.MintConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MintCategoryChooserList extends ListActivity {


    /**
     * Filled from intent extras in onCreate; a missing extra gives 0 rather than null, since
     * getLong returns a primitive.
     */
    Long txnId = null;
    Long catId = null;

    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        setContentView(R.layout.categorychooser_list);
        
        // getExtras returns null when the intent carries no extras, so the screen must be started
        // with them.
        Bundle extras = getIntent().getExtras();
        catId = extras.getLong(MintConstants.BUNDLE_CATEGORY_LIST_CATEGORY_ID);
        txnId = extras.getLong(MintConstants.BUNDLE_CATEGORY_LIST_TXN_ID);
        
        Collection<CategoryDTO> categories = TransactionDao.getCategories(this);
        fillData(categories);
    }

    private void fillData(Collection<CategoryDTO> fullList) {
 
        SimpleAdapter adapter = null;
        List<Map<String, Object>> resourceNames = new ArrayList<Map<String, Object>>();
        
        // Rows appear in the iteration order of the collection the DAO returns.
        for (final CategoryDTO category : fullList) {
        	
            Map<String, Object> data = new HashMap<String, Object>();
        	
            data.put("categoryName", category.getCategoryName());
            
            resourceNames.add(data);
        }

        adapter = new SimpleAdapter(this,  
                                    resourceNames,
                                    R.layout.categorychooser_row,
                                    new String[] {"categoryName"}, 
                                    new int[] {R.id.categoryName}); 
        
        setListAdapter(adapter);

    }
    
    /*
     * User selected a list item
     */
    @Override  
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Only delegates to the base class; selecting a row sets no result and does not close the
        // screen.
        super.onListItemClick(l, v, position, id);
    }



}

package com.lorlemex.core.txn;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TagDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TagDto;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;

import java.util.Locale;

/**
 * Suggestions for the transaction list's search field (xml/transaction_searchable). The search
 * term is the last path segment of the suggestion uri. Each row is a merchant, a category or a
 * tag whose name matches; its intent data is the FilterSpec JSON that TransactionListFragment
 * reads from the VIEW intent the suggestion starts.
 */
public class TransactionSearchProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String term = uri.getLastPathSegment();
        // Merchants and tags match anywhere in the name, categories by prefix; both ignore case.
        String lowerTerm = term.toLowerCase(Locale.getDefault());
        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        for (String merchant : TxnDao.getInstance().getAllMerchants()) {
            if (merchant.toLowerCase(Locale.getDefault()).contains(lowerTerm)) {
                FilterSpec spec = new FilterSpec();
                spec.setMerchants(new String[]{merchant});
                spec.setMerchantCompareStyle(FilterSpec.MerchantCompare.EXACT);
                addRow(cursor, merchant, spec);
            }
        }
        for (CategoryDto category : CategoryDao.getInstance().searchForCategoriesWithPrefixReturnedAsList(term)) {
            FilterSpec spec = new FilterSpec();
            spec.setCategoriesIncluded(new long[]{category.getId()});
            spec.setWithSubcategoriesIncluded(true);
            addRow(cursor, category.getCategoryName(), spec);
        }
        for (TagDto tag : TagDao.getInstance().getAllDtos()) {
            if (tag.getName().toLowerCase(Locale.getDefault()).contains(lowerTerm)) {
                FilterSpec spec = new FilterSpec();
                spec.setTags(new String[]{tag.getName()});
                addRow(cursor, tag.getName(), spec);
            }
        }
        return cursor;
    }

    private static void addRow(MatrixCursor cursor, String name, FilterSpec spec) {
        cursor.addRow(new Object[]{cursor.getCount(), name, GsonFactory.getInstance().toJson(spec)});
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Suggestions are read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Suggestions are read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Suggestions are read only");
    }
}

/*
 * Turns an Android layout resource id plus its root view into the matching binding object for each
 * of the 36 layouts listed here. It also answers two reverse questions: which layout a root view
 * tag belongs to, and which property name a binding id stands for. getDataBinder first translates
 * the layout id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view
 * tag against the same string that InnerLayoutIdLookup keys on, and only then builds the binding.
 * All three tables are static and filled once, when their class is loaded, so the code constants,
 * switch cases and tag strings must stay in step.
 */
package com.lorlemex.budgets;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.databinding.BottomSheetWithRoundedCornersBindingImpl;
import com.lorlemex.budgets.databinding.FragmentBudgetsBindingImpl;
import com.lorlemex.budgets.databinding.FragmentBudgetsNullStateBindingImpl;
import com.lorlemex.budgets.databinding.FragmentIncomeOrExpenseBudgetsBindingImpl;
import com.lorlemex.budgets.databinding.MintAddedCategoryListRowBindingImpl;
import com.lorlemex.budgets.databinding.MintAddedExpenseListItemBindingImpl;
import com.lorlemex.budgets.databinding.MintAddedMonthlyExpenseBindingImpl;
import com.lorlemex.budgets.databinding.MintAddedMonthlyListRowBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetAddExpenseListBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetCategoryListBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetCategoryListRowBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetErrorDialogBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetFtuAddExpenseBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetFtuCaptureIncomeBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetFtuEditExpenseBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetFtuIntroductionBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetFtuMainBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetFtuReviewBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetHeaderItemBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetItemBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetNoTransactionViewBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetViewBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetsCudOperationBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetsListHeaderMercuryBindingImpl;
import com.lorlemex.budgets.databinding.MintBudgetsListHeaderV2BindingImpl;
import com.lorlemex.budgets.databinding.MintCategoryBannerBindingImpl;
import com.lorlemex.budgets.databinding.MintCategoryChildBindingImpl;
import com.lorlemex.budgets.databinding.MintCategoryChildDisabledBindingImpl;
import com.lorlemex.budgets.databinding.MintCategoryEmptyListV2BindingImpl;
import com.lorlemex.budgets.databinding.MintCategoryListHeaderBindingImpl;
import com.lorlemex.budgets.databinding.MintCategoryParentBindingImpl;
import com.lorlemex.budgets.databinding.MintCategoryParentDisabledBindingImpl;
import com.lorlemex.budgets.databinding.MintCustomDialogBindingImpl;
import com.lorlemex.budgets.databinding.MintExpenseListFooterviewBindingImpl;
import com.lorlemex.budgets.databinding.MintMercuryOverviewBudgetsContentBindingImpl;
import com.lorlemex.budgets.databinding.MintOverviewBudgetsContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers only for layout ids, tags and binding ids found in its own tables, giving null or 0 for
 * anything else, and lists other modules' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes run densely from 1 to 36, one per layout, and act as the switch labels in
   * getDataBinder. They start at 1 because SparseIntArray.get returns 0 for a key it does not
   * hold, so 0 must stay free to mean an unknown layout.
   */
  private static final int LAYOUT_BOTTOMSHEETWITHROUNDEDCORNERS = 1;

  private static final int LAYOUT_FRAGMENTBUDGETS = 2;

  private static final int LAYOUT_FRAGMENTBUDGETSNULLSTATE = 3;

  private static final int LAYOUT_FRAGMENTINCOMEOREXPENSEBUDGETS = 4;

  private static final int LAYOUT_MINTADDEDCATEGORYLISTROW = 5;

  private static final int LAYOUT_MINTADDEDEXPENSELISTITEM = 6;

  private static final int LAYOUT_MINTADDEDMONTHLYEXPENSE = 7;

  private static final int LAYOUT_MINTADDEDMONTHLYLISTROW = 8;

  private static final int LAYOUT_MINTBUDGETADDEXPENSELIST = 9;

  private static final int LAYOUT_MINTBUDGETCATEGORYLIST = 10;

  private static final int LAYOUT_MINTBUDGETCATEGORYLISTROW = 11;

  private static final int LAYOUT_MINTBUDGETERRORDIALOG = 12;

  private static final int LAYOUT_MINTBUDGETFTUADDEXPENSE = 13;

  private static final int LAYOUT_MINTBUDGETFTUCAPTUREINCOME = 14;

  private static final int LAYOUT_MINTBUDGETFTUEDITEXPENSE = 15;

  private static final int LAYOUT_MINTBUDGETFTUINTRODUCTION = 16;

  private static final int LAYOUT_MINTBUDGETFTUMAIN = 17;

  private static final int LAYOUT_MINTBUDGETFTUREVIEW = 18;

  private static final int LAYOUT_MINTBUDGETHEADERITEM = 19;

  private static final int LAYOUT_MINTBUDGETITEM = 20;

  private static final int LAYOUT_MINTBUDGETNOTRANSACTIONVIEW = 21;

  private static final int LAYOUT_MINTBUDGETVIEW = 22;

  private static final int LAYOUT_MINTBUDGETSCUDOPERATION = 23;

  private static final int LAYOUT_MINTBUDGETSLISTHEADERMERCURY = 24;

  private static final int LAYOUT_MINTBUDGETSLISTHEADERV2 = 25;

  private static final int LAYOUT_MINTCATEGORYBANNER = 26;

  private static final int LAYOUT_MINTCATEGORYCHILD = 27;

  private static final int LAYOUT_MINTCATEGORYCHILDDISABLED = 28;

  private static final int LAYOUT_MINTCATEGORYEMPTYLISTV2 = 29;

  private static final int LAYOUT_MINTCATEGORYLISTHEADER = 30;

  private static final int LAYOUT_MINTCATEGORYPARENT = 31;

  private static final int LAYOUT_MINTCATEGORYPARENTDISABLED = 32;

  private static final int LAYOUT_MINTCUSTOMDIALOG = 33;

  private static final int LAYOUT_MINTEXPENSELISTFOOTERVIEW = 34;

  private static final int LAYOUT_MINTMERCURYOVERVIEWBUDGETSCONTENT = 35;

  /**
   * Highest code; it equals the layout count, which is also the initial capacity given to both
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_MINTOVERVIEWBUDGETSCONTENT = 36;

  /**
   * Keyed by R.layout resource id and valued by the local codes above; both getDataBinder
   * overloads read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Each R.layout id here has a matching LAYOUT_ constant, a case in getDataBinder and a tag
    // string in InnerLayoutIdLookup. Adding a layout to only some of these leaves it unresolved;
    // for example, a layout put here without a case falls out of the switch, and getDataBinder
    // returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_with_rounded_corners, LAYOUT_BOTTOMSHEETWITHROUNDEDCORNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_budgets, LAYOUT_FRAGMENTBUDGETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_budgets_null_state, LAYOUT_FRAGMENTBUDGETSNULLSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_income_or_expense_budgets, LAYOUT_FRAGMENTINCOMEOREXPENSEBUDGETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_added_category_list_row, LAYOUT_MINTADDEDCATEGORYLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_added_expense_list_item, LAYOUT_MINTADDEDEXPENSELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_added_monthly_expense, LAYOUT_MINTADDEDMONTHLYEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_added_monthly_list_row, LAYOUT_MINTADDEDMONTHLYLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_add_expense_list, LAYOUT_MINTBUDGETADDEXPENSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_category_list, LAYOUT_MINTBUDGETCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_category_list_row, LAYOUT_MINTBUDGETCATEGORYLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_error_dialog, LAYOUT_MINTBUDGETERRORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_ftu_add_expense, LAYOUT_MINTBUDGETFTUADDEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_ftu_capture_income, LAYOUT_MINTBUDGETFTUCAPTUREINCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_ftu_edit_expense, LAYOUT_MINTBUDGETFTUEDITEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_ftu_introduction, LAYOUT_MINTBUDGETFTUINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_ftu_main, LAYOUT_MINTBUDGETFTUMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_ftu_review, LAYOUT_MINTBUDGETFTUREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_header_item, LAYOUT_MINTBUDGETHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_item, LAYOUT_MINTBUDGETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_no_transaction_view, LAYOUT_MINTBUDGETNOTRANSACTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budget_view, LAYOUT_MINTBUDGETVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budgets_cud_operation, LAYOUT_MINTBUDGETSCUDOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budgets_list_header_mercury, LAYOUT_MINTBUDGETSLISTHEADERMERCURY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_budgets_list_header_v2, LAYOUT_MINTBUDGETSLISTHEADERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_banner, LAYOUT_MINTCATEGORYBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_child, LAYOUT_MINTCATEGORYCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_child_disabled, LAYOUT_MINTCATEGORYCHILDDISABLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_empty_list_v2, LAYOUT_MINTCATEGORYEMPTYLISTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_list_header, LAYOUT_MINTCATEGORYLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_parent, LAYOUT_MINTCATEGORYPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_category_parent_disabled, LAYOUT_MINTCATEGORYPARENTDISABLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_custom_dialog, LAYOUT_MINTCUSTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_expense_list_footerview, LAYOUT_MINTEXPENSELISTFOOTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_mercury_overview_budgets_content, LAYOUT_MINTMERCURYOVERVIEWBUDGETSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mint_overview_budgets_content, LAYOUT_MINTOVERVIEWBUDGETSCONTENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id to a local code; for example, R.layout.fragment_budgets becomes
    // 2. An id from another module, or any unknown value, comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to the tag check, so a foreign layout id reaches the final return
    // null without the view being touched, even when its tag is missing.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by whichever case matches; no case reads it again.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag fails here with a RuntimeException before
      // any binding is built, instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. The literal sits on the left of equals, so a tag
      // of another type, or any other text, simply fails to match and reaches that case's
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        // Trace: R.layout.bottom_sheet_with_rounded_corners maps to code 1, the tag must equal the
        // string below, and the constructor receives the component and view exactly as passed in.
        case  LAYOUT_BOTTOMSHEETWITHROUNDEDCORNERS: {
          if ("layout/bottom_sheet_with_rounded_corners_0".equals(tag)) {
            // No null check is made on component; it is forwarded to the constructor as received.
            return new BottomSheetWithRoundedCornersBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag names something else. The message
          // appends the received tag by string concatenation, which uses its toString.
          throw new IllegalArgumentException("The tag for bottom_sheet_with_rounded_corners is invalid. Received: " + tag);
        }
        // Code 2: a view tagged layout/fragment_budgets_0 gets a FragmentBudgetsBindingImpl. The
        // same view passed with the layout id for code 3 would throw, because that case expects a
        // different tag.
        case  LAYOUT_FRAGMENTBUDGETS: {
          if ("layout/fragment_budgets_0".equals(tag)) {
            return new FragmentBudgetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_budgets is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUDGETSNULLSTATE: {
          if ("layout/fragment_budgets_null_state_0".equals(tag)) {
            return new FragmentBudgetsNullStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_budgets_null_state is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINCOMEOREXPENSEBUDGETS: {
          if ("layout/fragment_income_or_expense_budgets_0".equals(tag)) {
            return new FragmentIncomeOrExpenseBudgetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_income_or_expense_budgets is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTADDEDCATEGORYLISTROW: {
          if ("layout/mint_added_category_list_row_0".equals(tag)) {
            return new MintAddedCategoryListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_added_category_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTADDEDEXPENSELISTITEM: {
          if ("layout/mint_added_expense_list_item_0".equals(tag)) {
            return new MintAddedExpenseListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_added_expense_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTADDEDMONTHLYEXPENSE: {
          if ("layout/mint_added_monthly_expense_0".equals(tag)) {
            return new MintAddedMonthlyExpenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_added_monthly_expense is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTADDEDMONTHLYLISTROW: {
          if ("layout/mint_added_monthly_list_row_0".equals(tag)) {
            return new MintAddedMonthlyListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_added_monthly_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETADDEXPENSELIST: {
          if ("layout/mint_budget_add_expense_list_0".equals(tag)) {
            return new MintBudgetAddExpenseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_add_expense_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETCATEGORYLIST: {
          if ("layout/mint_budget_category_list_0".equals(tag)) {
            return new MintBudgetCategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_category_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETCATEGORYLISTROW: {
          if ("layout/mint_budget_category_list_row_0".equals(tag)) {
            return new MintBudgetCategoryListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_category_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETERRORDIALOG: {
          if ("layout/mint_budget_error_dialog_0".equals(tag)) {
            return new MintBudgetErrorDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_error_dialog is invalid. Received: " + tag);
        }
        // Cases 13 to 18 cover six layouts whose names share one prefix. Each still has its own
        // tag and binding class, so a view tagged for one of them is rejected by the other five.
        case  LAYOUT_MINTBUDGETFTUADDEXPENSE: {
          if ("layout/mint_budget_ftu_add_expense_0".equals(tag)) {
            return new MintBudgetFtuAddExpenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_ftu_add_expense is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETFTUCAPTUREINCOME: {
          if ("layout/mint_budget_ftu_capture_income_0".equals(tag)) {
            return new MintBudgetFtuCaptureIncomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_ftu_capture_income is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETFTUEDITEXPENSE: {
          if ("layout/mint_budget_ftu_edit_expense_0".equals(tag)) {
            return new MintBudgetFtuEditExpenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_ftu_edit_expense is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETFTUINTRODUCTION: {
          if ("layout/mint_budget_ftu_introduction_0".equals(tag)) {
            return new MintBudgetFtuIntroductionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_ftu_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETFTUMAIN: {
          if ("layout/mint_budget_ftu_main_0".equals(tag)) {
            return new MintBudgetFtuMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_ftu_main is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETFTUREVIEW: {
          if ("layout/mint_budget_ftu_review_0".equals(tag)) {
            return new MintBudgetFtuReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_ftu_review is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETHEADERITEM: {
          if ("layout/mint_budget_header_item_0".equals(tag)) {
            return new MintBudgetHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_header_item is invalid. Received: " + tag);
        }
        // As in every case, the tag string here is the same key that InnerLayoutIdLookup maps back
        // to this case's layout id, so getLayoutId and getDataBinder agree on which layout a
        // tagged view belongs to.
        case  LAYOUT_MINTBUDGETITEM: {
          if ("layout/mint_budget_item_0".equals(tag)) {
            return new MintBudgetItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETNOTRANSACTIONVIEW: {
          if ("layout/mint_budget_no_transaction_view_0".equals(tag)) {
            return new MintBudgetNoTransactionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_no_transaction_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETVIEW: {
          if ("layout/mint_budget_view_0".equals(tag)) {
            return new MintBudgetViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budget_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETSCUDOPERATION: {
          if ("layout/mint_budgets_cud_operation_0".equals(tag)) {
            return new MintBudgetsCudOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budgets_cud_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETSLISTHEADERMERCURY: {
          if ("layout/mint_budgets_list_header_mercury_0".equals(tag)) {
            return new MintBudgetsListHeaderMercuryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budgets_list_header_mercury is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTBUDGETSLISTHEADERV2: {
          if ("layout/mint_budgets_list_header_v2_0".equals(tag)) {
            return new MintBudgetsListHeaderV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_budgets_list_header_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTCATEGORYBANNER: {
          if ("layout/mint_category_banner_0".equals(tag)) {
            return new MintCategoryBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_category_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTCATEGORYCHILD: {
          if ("layout/mint_category_child_0".equals(tag)) {
            return new MintCategoryChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_category_child is invalid. Received: " + tag);
        }
        // The _disabled layouts (codes 28 and 32) are distinct from their plain counterparts
        // (codes 27 and 31). Each has its own tag and binding class, and the tag alone decides
        // which one a view may be bound as.
        case  LAYOUT_MINTCATEGORYCHILDDISABLED: {
          if ("layout/mint_category_child_disabled_0".equals(tag)) {
            return new MintCategoryChildDisabledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_category_child_disabled is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTCATEGORYEMPTYLISTV2: {
          if ("layout/mint_category_empty_list_v2_0".equals(tag)) {
            return new MintCategoryEmptyListV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_category_empty_list_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTCATEGORYLISTHEADER: {
          if ("layout/mint_category_list_header_0".equals(tag)) {
            return new MintCategoryListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_category_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTCATEGORYPARENT: {
          if ("layout/mint_category_parent_0".equals(tag)) {
            return new MintCategoryParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_category_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTCATEGORYPARENTDISABLED: {
          if ("layout/mint_category_parent_disabled_0".equals(tag)) {
            return new MintCategoryParentDisabledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_category_parent_disabled is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTCUSTOMDIALOG: {
          if ("layout/mint_custom_dialog_0".equals(tag)) {
            return new MintCustomDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_custom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTEXPENSELISTFOOTERVIEW: {
          if ("layout/mint_expense_list_footerview_0".equals(tag)) {
            return new MintExpenseListFooterviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_expense_list_footerview is invalid. Received: " + tag);
        }
        case  LAYOUT_MINTMERCURYOVERVIEWBUDGETSCONTENT: {
          if ("layout/mint_mercury_overview_budgets_content_0".equals(tag)) {
            return new MintMercuryOverviewBudgetsContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mint_mercury_overview_budgets_content is invalid. Received: " + tag);
        }
        // Last case, code 36; a layout added later would need its own code above 36 and its own
        // case.
        case  LAYOUT_MINTOVERVIEWBUDGETSCONTENT: {
          if ("layout/mint_overview_budgets_content_0".equals(tag)) {
            return new MintOverviewBudgetsContentBindingImpl(component, view);
          }
          // Like the other 35 throws, this one fires only after the layout id matched, so the
          // layout id and the tag disagree.
          throw new IllegalArgumentException("The tag for mint_overview_budgets_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id not in INTERNAL_LAYOUT_ID_LOOKUP, since every matched case
    // either returns or throws. Null here therefore means the layout has no entry in this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, which also keeps the views[0] access
    // below from failing.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload; for ids not in the table, nothing else
    // happens.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and only to reject a missing tag with a
      // RuntimeException; a tagged first view is not compared against any string.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No branch builds a binding from several root views, so this overload returns null for every
    // input that does not throw.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a root view tag string to its R.layout id. For
   * example, "layout/fragment_budgets_0" gives R.layout.fragment_budgets, which
   * INTERNAL_LAYOUT_ID_LOOKUP in turn maps to code 2.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0, the same value returned for a tag not in the table, so the
    // two cases cannot be told apart from the result.
    if (tag == null) {
      return 0;
    }
    // Exact string match against InnerLayoutIdLookup, so any different prefix or suffix misses.
    // The first access to InnerLayoutIdLookup.sKeys here triggers that class's initialization,
    // which fills the table.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, because unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a binding id, or null for an id that is not in the table, since
   * SparseArray.get gives null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first read of InnerBrLookup.sKeys initializes that nested class, so the name table is
    // built only when a binding id name is first requested.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list of four new mapper instances on each call, in a fixed order: the data
   * binding library's base-adapters mapper first, then the mappers of three other packages.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four add calls below, so the list does not grow while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.intuit.mint.designsystem.DataBinderMapperImpl());
    result.add(new com.lorlemex.core.DataBinderMapperImpl());
    result.add(new com.lorlemex.shared.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding id to property name, filled from constants of the class BR whose numeric
   * values are not shown here; only the pairing of each constant with its spelled-out name is
   * fixed.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 81 only sizes the SparseArray at start. If two BR constants shared a value, the
     * later put would replace the earlier name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(81);

    static {
      // Key 0 is put as a literal rather than through a BR constant, so convertBrIdToString(0)
      // returns "_all".
      sKeys.put(0, "_all");
      // Each entry pairs a BR field with a string spelling its own name; for example,
      // convertBrIdToString(BR.heroData) returns "heroData".
      sKeys.put(BR.heroData, "heroData");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.shouldShowErrorCta, "shouldShowErrorCta");
      sKeys.put(BR.hasLogo, "hasLogo");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.walkoverData, "walkoverData");
      sKeys.put(BR.viewType, "viewType");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.transactionViewModel, "transactionViewModel");
      sKeys.put(BR.isBadStatus, "isBadStatus");
      sKeys.put(BR.billsHeroData, "billsHeroData");
      sKeys.put(BR.showSpecialOffer, "showSpecialOffer");
      sKeys.put(BR.loanAmountValue, "loanAmountValue");
      sKeys.put(BR.ctaOperation, "ctaOperation");
      sKeys.put(BR.ctaLabel, "ctaLabel");
      sKeys.put(BR.disclosureColor, "disclosureColor");
      sKeys.put(BR.offerCtaLabel, "offerCtaLabel");
      sKeys.put(BR.offer, "offer");
      sKeys.put(BR.monthlyPaymentValue, "monthlyPaymentValue");
      sKeys.put(BR.cta, "cta");
      sKeys.put(BR.ratesLabel3, "ratesLabel3");
      sKeys.put(BR.ratesLabel1, "ratesLabel1");
      sKeys.put(BR.ratesLabel2, "ratesLabel2");
      sKeys.put(BR.userContent, "userContent");
      sKeys.put(BR.isPersonalLoanWorkFlow, "isPersonalLoanWorkFlow");
      sKeys.put(BR.primaryCtaLabel, "primaryCtaLabel");
      sKeys.put(BR.tip, "tip");
      sKeys.put(BR.text, "text");
      sKeys.put(BR.numResultsText, "numResultsText");
      sKeys.put(BR.image, "image");
      sKeys.put(BR.headerSubtitle, "headerSubtitle");
      sKeys.put(BR.boldText, "boldText");
      sKeys.put(BR.secondaryCtaLabel, "secondaryCtaLabel");
      sKeys.put(BR.offersHeader, "offersHeader");
      sKeys.put(BR.hookText, "hookText");
      sKeys.put(BR.subtitle, "subtitle");
      sKeys.put(BR.shouldShowDisclosure, "shouldShowDisclosure");
      sKeys.put(BR.clickHelper, "clickHelper");
      sKeys.put(BR.style, "style");
      sKeys.put(BR.page, "page");
      sKeys.put(BR.totalContentCount, "totalContentCount");
      sKeys.put(BR.headerTitle, "headerTitle");
      sKeys.put(BR.activity, "activity");
      sKeys.put(BR.disclosureMessage, "disclosureMessage");
      sKeys.put(BR.numResults, "numResults");
      sKeys.put(BR.shouldShow, "shouldShow");
      sKeys.put(BR.headsUpText, "headsUpText");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.isRegisteredForCs, "isRegisteredForCs");
      sKeys.put(BR.isCarousel, "isCarousel");
      sKeys.put(BR.isPersonalLoans, "isPersonalLoans");
      sKeys.put(BR.offerDesc, "offerDesc");
      sKeys.put(BR.imageUrl, "imageUrl");
      sKeys.put(BR.offerTitle, "offerTitle");
      sKeys.put(BR.showMoreDetails, "showMoreDetails");
      sKeys.put(BR.colorBackground, "colorBackground");
      sKeys.put(BR.currIndex, "currIndex");
      sKeys.put(BR.ratesValue1, "ratesValue1");
      sKeys.put(BR.loanTermValue, "loanTermValue");
      sKeys.put(BR.label, "label");
      sKeys.put(BR.ratesValue3, "ratesValue3");
      sKeys.put(BR.ratesValue2, "ratesValue2");
      sKeys.put(BR.aprValue, "aprValue");
      sKeys.put(BR.disclosureLabel, "disclosureLabel");
      sKeys.put(BR.isPl, "isPl");
      sKeys.put(BR.accountInfo, "accountInfo");
      sKeys.put(BR.networthInfo, "networthInfo");
      sKeys.put(BR.lisItem, "lisItem");
      sKeys.put(BR.isExpanded, "isExpanded");
      sKeys.put(BR.accordionTitleText, "accordionTitleText");
      sKeys.put(BR.itemContent, "itemContent");
      sKeys.put(BR.itemTitle, "itemTitle");
      sKeys.put(BR.showingFullList, "showingFullList");
      sKeys.put(BR.headerName, "headerName");
      sKeys.put(BR.spending, "spending");
      sKeys.put(BR.clickHandler, "clickHandler");
      sKeys.put(BR.header, "header");
      sKeys.put(BR.checkIconVisibility, "checkIconVisibility");
      // Last entry; an id with no line in this block makes convertBrIdToString return null.
      sKeys.put(BR.budget, "budget");
    }
  }

  /**
   * Table from tag string to R.layout id, used only by getLayoutId. Its keys must match the
   * literals tested in getDataBinder character for character, or a view could be resolved by one
   * method and rejected by the other.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 36 is an initial sizing hint equal to the number of entries below; it does not cap
     * the map.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Every key has the form layout/<layout name>_0 and maps to the R.layout id of the same
      // name. INTERNAL_LAYOUT_ID_LOOKUP then turns that id into a local code; this key ends at
      // code 1.
      sKeys.put("layout/bottom_sheet_with_rounded_corners_0", com.lorlemex.budgets.R.layout.bottom_sheet_with_rounded_corners);
      sKeys.put("layout/fragment_budgets_0", com.lorlemex.budgets.R.layout.fragment_budgets);
      sKeys.put("layout/fragment_budgets_null_state_0", com.lorlemex.budgets.R.layout.fragment_budgets_null_state);
      sKeys.put("layout/fragment_income_or_expense_budgets_0", com.lorlemex.budgets.R.layout.fragment_income_or_expense_budgets);
      sKeys.put("layout/mint_added_category_list_row_0", com.lorlemex.budgets.R.layout.mint_added_category_list_row);
      sKeys.put("layout/mint_added_expense_list_item_0", com.lorlemex.budgets.R.layout.mint_added_expense_list_item);
      sKeys.put("layout/mint_added_monthly_expense_0", com.lorlemex.budgets.R.layout.mint_added_monthly_expense);
      sKeys.put("layout/mint_added_monthly_list_row_0", com.lorlemex.budgets.R.layout.mint_added_monthly_list_row);
      sKeys.put("layout/mint_budget_add_expense_list_0", com.lorlemex.budgets.R.layout.mint_budget_add_expense_list);
      sKeys.put("layout/mint_budget_category_list_0", com.lorlemex.budgets.R.layout.mint_budget_category_list);
      sKeys.put("layout/mint_budget_category_list_row_0", com.lorlemex.budgets.R.layout.mint_budget_category_list_row);
      sKeys.put("layout/mint_budget_error_dialog_0", com.lorlemex.budgets.R.layout.mint_budget_error_dialog);
      sKeys.put("layout/mint_budget_ftu_add_expense_0", com.lorlemex.budgets.R.layout.mint_budget_ftu_add_expense);
      sKeys.put("layout/mint_budget_ftu_capture_income_0", com.lorlemex.budgets.R.layout.mint_budget_ftu_capture_income);
      sKeys.put("layout/mint_budget_ftu_edit_expense_0", com.lorlemex.budgets.R.layout.mint_budget_ftu_edit_expense);
      sKeys.put("layout/mint_budget_ftu_introduction_0", com.lorlemex.budgets.R.layout.mint_budget_ftu_introduction);
      sKeys.put("layout/mint_budget_ftu_main_0", com.lorlemex.budgets.R.layout.mint_budget_ftu_main);
      sKeys.put("layout/mint_budget_ftu_review_0", com.lorlemex.budgets.R.layout.mint_budget_ftu_review);
      sKeys.put("layout/mint_budget_header_item_0", com.lorlemex.budgets.R.layout.mint_budget_header_item);
      sKeys.put("layout/mint_budget_item_0", com.lorlemex.budgets.R.layout.mint_budget_item);
      sKeys.put("layout/mint_budget_no_transaction_view_0", com.lorlemex.budgets.R.layout.mint_budget_no_transaction_view);
      sKeys.put("layout/mint_budget_view_0", com.lorlemex.budgets.R.layout.mint_budget_view);
      sKeys.put("layout/mint_budgets_cud_operation_0", com.lorlemex.budgets.R.layout.mint_budgets_cud_operation);
      sKeys.put("layout/mint_budgets_list_header_mercury_0", com.lorlemex.budgets.R.layout.mint_budgets_list_header_mercury);
      sKeys.put("layout/mint_budgets_list_header_v2_0", com.lorlemex.budgets.R.layout.mint_budgets_list_header_v2);
      sKeys.put("layout/mint_category_banner_0", com.lorlemex.budgets.R.layout.mint_category_banner);
      sKeys.put("layout/mint_category_child_0", com.lorlemex.budgets.R.layout.mint_category_child);
      sKeys.put("layout/mint_category_child_disabled_0", com.lorlemex.budgets.R.layout.mint_category_child_disabled);
      sKeys.put("layout/mint_category_empty_list_v2_0", com.lorlemex.budgets.R.layout.mint_category_empty_list_v2);
      sKeys.put("layout/mint_category_list_header_0", com.lorlemex.budgets.R.layout.mint_category_list_header);
      sKeys.put("layout/mint_category_parent_0", com.lorlemex.budgets.R.layout.mint_category_parent);
      sKeys.put("layout/mint_category_parent_disabled_0", com.lorlemex.budgets.R.layout.mint_category_parent_disabled);
      sKeys.put("layout/mint_custom_dialog_0", com.lorlemex.budgets.R.layout.mint_custom_dialog);
      sKeys.put("layout/mint_expense_list_footerview_0", com.lorlemex.budgets.R.layout.mint_expense_list_footerview);
      sKeys.put("layout/mint_mercury_overview_budgets_content_0", com.lorlemex.budgets.R.layout.mint_mercury_overview_budgets_content);
      // Final pair, matching the tag tested in the getDataBinder case for code 36.
      sKeys.put("layout/mint_overview_budgets_content_0", com.lorlemex.budgets.R.layout.mint_overview_budgets_content);
    }
  }
}

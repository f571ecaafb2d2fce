/*
 * Shows one transaction's detail screen and sends the user's edits and deletes to the server.
 * onCreateView reads the transaction id and other extras from the host activity's intent, loads
 * the transaction from the local DAO and creates a tracking helper; drawFragment then hands the
 * transaction to TxnDetailView, which renders it and calls back through the setter methods. Each
 * setter changes the in-memory TxnDto, marks the field as edited, shows the spinner and launches
 * an AsyncAction under the transaction's action key. onActionComplete routes each result by action
 * id to onTxnUpdated or onTxnDeleted. A static reference to the last resumed instance is shared by
 * all instances and used to redraw and to forward activity results.
 */
package com.lorlemex.core.txn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.txn.manual.MtDialog;
import com.lorlemex.core.txn.tracking.TxnSegmentTracker;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TagDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.data.util.SimpleMerchantInfo;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;
import com.nordeLio.ApplicationContext;
import com.nordeLio.MintLatencyTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TxnDetailPhoneFragment extends MintBaseFragment
    implements OnTxnChangedListener, SplitDialog.SplitListener, TxnDetailListener {
  /**
   * Action ids passed to AsyncAction.launch and matched in onActionComplete; every field edit uses
   * the update id, so one handler serves category, date, merchant, tag and note changes.
   */
  protected static final int ASYNC_ACTION_UPDATE = 541;
  protected static final int ASYNC_ACTION_DELETE = 542;

  /**
   * Read from delegate capability 100001 on each view creation; when true, a successful update,
   * delete or split sets a distinct result code on the host activity.
   */
  private boolean supportsUpdatedTransactions;

  protected long txnId;
  /**
   * Transaction being shown and edited; it stays null when the intent has no extras or the DAO has
   * no row, and then setCategory shows an error while setTags and setNotes return without doing
   * anything.
   */
  protected TxnDto tranDto = null;
  private TxnDetailTrackingHelper trackingHelper;
  /**
   * Set in onPause so that onResume knows to hand the helper the transaction id again, which
   * starts a new tracking visit.
   */
  private boolean trackingPaused = false;

  protected TxnDetailView txnDetailView;

  Integer transactionIdPosition = null;

  protected List<TagDto> tags = null;



  protected ImageView location;

  String breadCrumbString = null;
  String _accountTypeSource = null;

  /**
   * Holds whichever instance resumed last; onTxnUpdated and onActivityResult act on it rather than
   * on this, so the instance that resumed most recently is the one redrawn.
   */
  private static TxnDetailPhoneFragment currentPhoneFragment;

  /**
   * Row given a selection highlight; its original background drawable is kept in the view's tag so
   * it can be put back when a dialog closes.
   */
  private View mLastClicked = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Activity activity = getActivity();
    supportsUpdatedTransactions = App.getDelegate().supports(100001);
    View view = inflater.inflate(getLayoutId(), container, false);
    txnDetailView = view.findViewById(R.id.txn_detail_view);
    txnDetailView.setOwner(this);

    // Extras come from the host activity's intent, not from fragment arguments; a missing "txnId"
    // reads as 0, which the helper treats as no transaction and fillData(long) ignores.
    Bundle extras = activity.getIntent().getExtras();
    if (extras != null) {
      txnId = extras.getLong("txnId");
      tranDto = TxnDao.getInstance().getDto(txnId);

      transactionIdPosition = extras.getInt("txnIdIndex");

      breadCrumbString = extras.getString("breadCrumbs");

      _accountTypeSource = extras.getString("accountTypeSource");
    }
    Log.d("com.lorlemex.core", "TxnDetailPhoneFragment");
    if (tranDto != null) {
      // The same action key is later passed to AsyncAction.launch for every edit and delete of
      // this transaction.
      setActionKey(tranDto.getActionKey());
    }

    // The helper starts with id 0, so setting a positive id here logs one "transaction detail"
    // event for this visit.
    trackingHelper = new TxnDetailTrackingHelper(getSourceFromArgs(), true);
    trackingHelper.setTxnId(txnId);
    trackSegmentOnScreenLoad();
    return view;
  }

  public int getLayoutId() {
    return R.layout.mint_txn_detail_fragment;
  }

  @Override
  public void getData() {
    txnDetailView.getData();
  }

  @Override
  public void drawFragment() {
    if (breadCrumbString != null) {
      getActivity().setTitle(breadCrumbString);
    }

    // Prefers the DTO loaded in onCreateView; otherwise looks up txnId again, which draws nothing
    // when the id is 0 or absent from the DAO.
    if (tranDto != null) {
      fillData(tranDto);
    } else {
      fillData(txnId);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    currentPhoneFragment = this;
    // After a pause the helper holds 0, so restoring txnId counts the return as a new visit and
    // logs another detail event.
    if (trackingPaused) {
      trackingPaused = false;
      trackingHelper.setTxnId(txnId);
    }
    if (getActivity() != null) {
      PerformanceLogger.INSTANCE.end(getActivity(), getPerformanceLoggerTrackingName());
    }
  }

  @Override
  public void onPause() {
    super.onPause();
   // Moving the helper to id 0 submits the edit tracking collected during this visit before the
   // screen leaves the foreground.
   trackingHelper.setTxnId(0);
   trackingPaused = true;

    if (MintSharedPreferences.getWillRefresh()) {
      DataUtils.initiateRefresh();
    }
  }

  @Override
  public TxnDto getTransaction() {
    return tranDto;
  }

  private void fillData(long txnId) {
    fillData(txnId, txnDetailView);
  }

  private void fillData(long txnId, View rowView) {
    // Only positive ids are looked up; a hit replaces tranDto and its action key before drawing.
    if (txnId > 0) {
      // check local DB first
      tranDto = TxnDao.getInstance().getDto(txnId);
      if (tranDto != null) {
        setActionKey(tranDto.getActionKey());
        fillData(tranDto, rowView);
      }
    }
  }

  protected void fillData(TxnDto tran) {
    fillData(tran, txnDetailView);
  }

  protected void fillData(TxnDto tran, View rowView) {
    // A transaction with no amount is left undrawn and the view keeps whatever it showed before.
    if (tran == null || tran.getAmount() == null) {
      return;
    }
    txnDetailView.setTxnDto(tran);
    txnDetailView.drawFragment();
  }

  /**
   * Handles every update result. A null response or any status other than TXN_UPDATE_SUCCESS is
   * reported as a failure except under unit tests; on success the screen is redrawn from the
   * server's data. The two updating flags are cleared on both paths, so a failed edit never leads
   * to a rules suggestion on a later update.
   */
  void onTxnUpdated(@Nullable final ResponseDto responseDto) {
    FragmentActivity activity = getActivity();
      if (activity == null) {
          return;
      }
    showProgressSpinner(false);
    if (responseDto == null || responseDto.getStatus() != MintResponseStatus.TXN_UPDATE_SUCCESS) {
      if (!App.getDelegate().isUnitTest()) {
        MintUtils.reportFailure(responseDto, 0);
      }
    } else {
      if (supportsUpdatedTransactions) {
          if (getActivity() != null && getActivity().getIntent() != null) {
        // Result codes tell the caller which change happened: RESULT_FIRST_USER plus 10 for an
        // update, 11 for a delete, 12 for a split.
        getActivity().setResult(Activity.RESULT_FIRST_USER + 10, getActivity().getIntent());
          }
      }
      Toast.makeText(activity, App.getInstance().getString(R.string.mint_tran_updated),
          Toast.LENGTH_SHORT).show();

      // The response's DTO replaces the local copy, so the screen shows the server's version of
      // the transaction.
      tranDto = (TxnDto) responseDto.getData();
      setActionKey(tranDto.getActionKey());
      if (currentPhoneFragment != null && getActivity() != null) {
        currentPhoneFragment.fillData(tranDto);
      }
      Event event = new Event("transaction_detail_update");
      event.addProp("transaction_id", tranDto.getId());
      event.addProp("merchant", tranDto.getDescription());
      event.addProp("category", tranDto.getCategoryName());
      event.addProp("date", tranDto.getDatePosted());
      Reporter.getInstance(getContext()).reportEvent(event);
      // Only merchant and category edits lead to the rules suggestion; setMerchant and setCategory
      // raise these flags after launching their update.
      if (merchantUpdating || categoryUpdating) {
        showSuggestRulesDialog();
      }
    }
    merchantUpdating = false;
    categoryUpdating = false;
  }

  /**
   * Handles the delete result. The delete is tracked before the status is checked, so failed
   * deletes are counted too; success starts a refresh and closes the screen, and under unit tests
   * a failure closes it as well.
   */
  void onTxnDeleted(final ResponseDto responseDto) {
    Activity activity = getActivity();
      if (activity == null) {
          return;
      }
    showProgressSpinner(false);
    trackingHelper.trackDelete();
    if (responseDto.getStatus() == MintResponseStatus.OPERATION_SUCCESS) {
      if (supportsUpdatedTransactions) {
        if (getActivity() != null && getActivity().getIntent() != null) {
          getActivity().setResult(Activity.RESULT_FIRST_USER + 11, getActivity().getIntent());
        }
      }
      MintUtils.initiateRefresh();
      activity.finish();
    } else {
      if (App.getDelegate().isUnitTest()) {
        activity.finish();
      } else {
        MintUtils.reportFailure(responseDto, 0);
      }
    }
  }

  boolean merchantUpdating = false;
  boolean categoryUpdating = false;
  /**
   * Runs only when the application context reports rules enabled for this transaction;
   * merchantUpdating tells the rules flow whether the merchant changed, so this must run before
   * onTxnUpdated clears the flags.
   */
  private void showSuggestRulesDialog() {
    ApplicationContext applicationContext = (ApplicationContext) requireActivity().getApplicationContext();

    if (applicationContext.isTransactionRulesEnabled(tranDto.getId(), true)) {
      Reporter.getInstance(getContext()).reportEvent(
              new Event("transactionRulesStartSuggestRulesDialogTxnDetail")
      );
      Bundle extras = new Bundle();
      extras.putString("parent", getSegmentTrackingName());
      TransactionRulesActivityHelper.INSTANCE.startSuggestRulesFlow(getContext(), txnId, merchantUpdating, extras);
    }
  }

  @Override
  public void onActionComplete(AsyncAction.Key key, int actionId, final ResponseDto responseDto) {
    // Results carrying any other action id are ignored here.
    if (actionId == ASYNC_ACTION_UPDATE) {
      onTxnUpdated(responseDto);
      MintLatencyTracker.endInteraction("Update category");
    } else if (actionId == ASYNC_ACTION_DELETE) {
      onTxnDeleted(responseDto);
      MintLatencyTracker.endInteraction("Delete transaction");
    }
  }

  @Override
  public void setCategory(final String categoryName, final long categoryId,
      final CategoryDto.CategoryFamily categoryFamily) {
    if (tranDto != null) {
      tranDto.setCategoryId(categoryId);
      tranDto.setCategoryName(categoryName);
      tranDto.setCategoryFamily(categoryFamily);
      // The first edit of a visit also makes the helper log an edit/start event.
      trackingHelper.setEdited(TxnDetailTrackingHelper.FIELD_CATEGORY);
      showProgressSpinner(true);
      AsyncAction.launch(tranDto.getActionKey(), ASYNC_ACTION_UPDATE,
          new AsyncAction.Action() {
            @Override
            public ResponseDto run() {
              // The action reads tranDto when it runs, so the request carries the fields set just
              // above.
              return TxnService.updateTransactionCategory(tranDto, categoryId);
            }
          });

      categoryUpdating = true;

      TxnSegmentTracker.INSTANCE.trackSetCategory(App.getInstance().getApplicationContext(), categoryName);
    } else {
      showErrorMessage(getString(R.string.error_title));
    }
  }

  @Override
  public void setDatePosted(final Date date) {
    tranDto.setDatePosted(date);
    trackingHelper.setEdited(TxnDetailTrackingHelper.FIELD_DATE);
    showProgressSpinner(true);
    AsyncAction.launch(tranDto.getActionKey(), ASYNC_ACTION_UPDATE,
        new AsyncAction.Action() {
          @Override
          public ResponseDto run() {
            return TxnService.updateTransactionDate(tranDto, date);
          }
        });
  }

  @Override
  public void setMerchant(SimpleMerchantInfo merchInfo) {
    final String newName = merchInfo.getMerchantName();

      tranDto.setDescription(newName);
    trackingHelper.setEdited(TxnDetailTrackingHelper.FIELD_MERCHANT);
    showProgressSpinner(true);
    AsyncAction.launch(tranDto.getActionKey(), ASYNC_ACTION_UPDATE,
        new AsyncAction.Action() {
          @Override
          public ResponseDto run() {
            return TxnService.updateTransactionDescription(tranDto, newName);
          }
        });

    merchantUpdating = true;
    TxnSegmentTracker.INSTANCE.trackSetMerchant(getContext());
  }

  @Override
  public void setTags(final List<TagDto> tagList) {
      if(tranDto == null || tagList == null){
          return;
      }
      tranDto.setTags(tagList);
      trackingHelper.setEdited(TxnDetailTrackingHelper.FIELD_TAGS);
      int numTags = tagList.size();
      // Ids are copied into a final list that the action captures, so the request sends exactly
      // the tags passed in.
      final List<Long> tagIds = new ArrayList(numTags);
      for (int i = 0; i < numTags; i++) {
          tagIds.add(tagList.get(i).getId());
      }
      showProgressSpinner(true);
      AsyncAction.launch(tranDto.getActionKey(), ASYNC_ACTION_UPDATE,
              new AsyncAction.Action() {
                  @Override
                  public ResponseDto run() {
                      return TxnService.updateTransactionTags(tranDto, tagIds);
                  }
              });

  }

  @Override
    public void setNotes(final String notes) {
        if (tranDto == null) {
            return;
        }
        tranDto.setUserNote(notes);
        trackingHelper.setEdited(TxnDetailTrackingHelper.FIELD_NOTES);
        showProgressSpinner(true);
        AsyncAction.launch(tranDto.getActionKey(), ASYNC_ACTION_UPDATE,
                new AsyncAction.Action() {
                    @Override
                    public ResponseDto run() {
                        return TxnService.updateTransactionNote(tranDto, notes);
                    }
                });
  }

  /**
   * Tag ids received here are ignored; tag edits reach the server through setTags.
   */
  @Override
  public void setTagIds(long[] tagIds) {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards results to the last resumed instance's detail view, which handles the request
    // codes.
    if ((currentPhoneFragment != null) && (getActivity() != null)) {
      currentPhoneFragment.txnDetailView.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void setLastClickedRowUnSelected() {
    if (mLastClicked != null) {
      mLastClicked.setBackgroundDrawable((Drawable) mLastClicked.getTag());
    }
  }

  DialogInterface.OnDismissListener mDismissListener = new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
      setLastClickedRowUnSelected();
    }
  };

  /**
   * Reloads the transaction from the DAO when the user is logged in; any exception during the
   * reload is logged and the screen is closed.
   */
  public void onActivityRefreshed() {
    try {
      if (getActivity() != null) {
        if (tranDto != null) {
          if (UserService.isLoggedIn()) {
            fillData(tranDto.getId());
          }
        }
      }
    } catch (Exception e) {
      Log.w("com.lorlemex.core", e);
      if (getActivity() != null) {
        getActivity().finish();
      }
    }
  }

  @Override
  protected void adjustActionBarMenu(MintBaseActivity owner, Menu menu) {
    // Delete and split are removed according to the DTO's flags; with no transaction both items
    // stay.
    if(tranDto != null) {
      if (!tranDto.getShouldDisplayDelete()) {
        menu.removeItem(R.id.delete);
      }

      if (!tranDto.getShouldDisplaySplit()) {
        menu.removeItem(R.id.split);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.delete) {
      // The dialog is added through a back-stack transaction, and its target fragment lets the
      // confirm button call deleteTransaction on this fragment.
      FragmentTransaction ft = getFragmentManager().beginTransaction();
      ft.addToBackStack(null);

      DialogFragment newFragment = new DeleteConfirmDialog();
      newFragment.setTargetFragment(this, 0);
      newFragment.show(ft, "dialog");

      return true;
    } else if (itemId == R.id.split) {
      FragmentTransaction ft = getFragmentManager().beginTransaction();
      ft.addToBackStack(null);

      SplitDialog splitDialog = new SplitDialog();
      Bundle arguments = new Bundle();
      arguments.putString("parent", getSegmentTrackingName());
      splitDialog.setArguments(arguments);
      // When setTransaction returns false the dialog is not shown, but the item still counts as
      // handled.
      if (splitDialog.setTransaction(this, tranDto)) {
        splitDialog.show(ft, "dialog");
      }
      return true;
    } else if (itemId == R.id.menu_newtxn) {
      if (tranDto != null && MintUtils.checkNetworkForFeature(getActivity())) {
        FragmentManager fm = getFragmentManager();

        // The tag lookup keeps repeated taps from stacking a second dialog; when one already
        // exists, tranDto is null or the network check fails, the item falls through to super.
        if (fm.findFragmentByTag("mt_dialog") == null) {
          MtDialog newfragment = new MtDialog();
          newfragment.setCurrentAccountId(tranDto.getAccountId());
          newfragment.show(fm, "mt_dialog");

          Mixpanel.trackEvent("transaction add/start", "add button");
          return true;
        }
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Null transactions are ignored. Inside the action the local row is removed after the server
   * call whatever status it returns, and the response then reaches onTxnDeleted.
   */
  protected void deleteTransaction(final TxnDto transaction) {
    if (transaction != null) {
      MintLatencyTracker.startInteraction("Delete transaction");
      AsyncAction.launch(transaction.getActionKey(), ASYNC_ACTION_DELETE,
          new AsyncAction.Action() {
            @Override
            public ResponseDto run() {
              ResponseDto responseDto = TxnService.deleteTransaction(transaction);
              TxnDao.getInstance().deleteId(transaction.getId());
              return responseDto;
            }
          });
    }
  }

  @Override
  public Fragment getFragment() {
    return this;
  }

  @Override
  public OnTxnChangedListener getOnTxnChangedListener() {
    return this;
  }

  public void updateViewModelSplit() {
    if (supportsUpdatedTransactions) {
      if (getActivity() != null && getActivity().getIntent() != null) {
        getActivity().setResult(Activity.RESULT_FIRST_USER + 12, getActivity().getIntent());
      }
    }
  }

  /**
   * Only a split that changed something refreshes data and closes the screen.
   */
  @Override
  public void onSplitComplete(boolean changed) {
    if (changed) {
      Activity activity = getActivity();
      MintUtils.initiateRefresh();
      activity.finish();
    }
  }

  /**
   * Acts only when the edited subcategory is this transaction's; the name is reloaded from the
   * DAO, backgroundQueryAndUpdate(true) is called, and the rules suggestion uses the flags as they
   * currently stand.
   */
  @Override
  public void onSubCategoryEdited(long id) {
    TxnDto txn = getTransaction();
    if (txn.getCategoryId() == id) {
      String catName = CategoryDao.getInstance().getCategoryNameForId(id);
      txn.setCategoryName(catName);
      backgroundQueryAndUpdate(true);
      showSuggestRulesDialog();
    }
  }

  /**
   * A deleted subcategory is replaced by its parent's id, name and family when a parent exists;
   * the rules suggestion is offered whether or not one was found.
   */
  @Override
  public void onSubCategoryDeleted(long id) {
    TxnDto txn = getTransaction();
    if (txn.getCategoryId() == id) {
      CategoryDto parent = CategoryDao.getInstance().getParentCategoryById(id);
      if (parent != null) {
        txn.setCategoryId(parent.getId());
        txn.setCategoryName(parent.getCategoryName());
        txn.setCategoryFamily(parent.getCategoryFamily());
        backgroundQueryAndUpdate(true);
      }
      showSuggestRulesDialog();
    }
  }

  protected String getPerformanceLoggerTrackingName() {
    return "transactionDetailL3";
  }

  @Override
  public boolean isManualTxn() {
    return false;
  }

  @Override
  public void trackSegmentOnScreenLoad() {

  }

  @Override
  public String getSegmentTrackingName() {
    return "transaction_details";
  }

  /**
   * Delete confirmation; its target fragment must be a TxnDetailPhoneFragment, because the confirm
   * button casts the target and deletes its tranDto.
   */
  public static class DeleteConfirmDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setMessage(R.string.mint_confirm_delete_tran)
          .setCancelable(true)
          .setPositiveButton(R.string.mint_delete,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  TxnDetailPhoneFragment txnDetailFragment = (TxnDetailPhoneFragment) getTargetFragment();
                  txnDetailFragment.deleteTransaction(txnDetailFragment.tranDto);
                }
              })
          .setNegativeButton(android.R.string.cancel, null);

      return builder.create();
    }
  }
}

/*
 * Base activity for the app's screens. It sets up the action bar with an up button, a modal wait
 * dialog and status bar colors chosen by application mode. Error text is shown inline in an error
 * pane when the layout has one, and in an AlertDialog otherwise. It also keeps a destroyed flag,
 * an action to run on destroy and a fragment result bundle. Subclasses must implement
 * getTrackingScreenName and can override isActionBarRoot and setupActionBar.
 */
package com.nordeLio.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.intuit.service.ErrorHelper;
import com.intuit.service.Log;
import com.intuit.service.model.Message;
import com.lorlemex.core.provider.ErrorMessageView;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.shared.R;
import com.lorlemex.util.KotlinUtilsKt;
import com.nordeLio.ProcessingDialog;

public abstract class NordeLioBaseActivity extends AppCompatActivity {

  public NordeLioBaseActivity() {
  }

  /**
   * Any exception from commit, such as the IllegalStateException thrown after state is saved, is
   * logged as a warning and not rethrown, so the transaction is dropped.
   */
  public static void commitTransaction(final FragmentTransaction transaction) {
    try {
      transaction.commit();
    } catch (final Exception e) {
      Log.w(LOG_TAG, e);
    }
  }
  /**
   * onCreate reads this before super.onCreate, so a subclass must change it before then for the
   * change to have any effect.
   */
  protected boolean shouldRequestActionBar = true;
  protected boolean destroyed;

  private ProcessingDialog _waitDialog;
  private static final String LOG_TAG = "NordeLioBaseActivity";
  private Bundle fragmentResult;
  private Runnable onDestroyAction;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // The feature is requested before super.onCreate and before any content is set, because window
    // features cannot be requested once content exists.
    if (shouldRequestActionBar) {
      requestWindowFeature(Window.FEATURE_ACTION_BAR);
    }
    try {
      super.onCreate(savedInstanceState);
    } catch (final Exception e) {
      // The failure is logged under a tag taken from this class and then rethrown unchanged, so
      // the crash still reaches the caller.
      Log.e(KotlinUtilsKt.getTAG(this), "onCreate: failed", e);
      throw e;
    }
    // Because isActionBarRoot returns false by default, every subclass gets an up button unless it
    // overrides that method.
    if (shouldRequestActionBar && !isActionBarRoot()) {
      // Add back button if not the root screen.
      final ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
      }
    }
  }

  /**
   * Whether this activity is the action bar root; if so, no back button is added.
   */
  public boolean isActionBarRoot() {
    return false;
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's home (up) item acts exactly like the back button.
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  protected void onDestroy() {
    // destroyed is set before super.onDestroy so isDestroyed already returns true during teardown;
    // the stored action runs after the framework's onDestroy.
    destroyed = true;
    super.onDestroy();

    if(onDestroyAction != null){
      onDestroyAction.run();
    }
  }

  public void showWaitDialog() {
    showWaitDialog("");
  }

  /**
   * Any current dialog is cancelled first, so this activity shows at most one wait dialog. Null or
   * empty text hides the label. The dialog cannot be cancelled by the user, and errors from show
   * are ignored.
   */
  public void showWaitDialog(String s) {
    hideWaitDialog();

    _waitDialog = new ProcessingDialog(this);
    if (TextUtils.isEmpty(s)) {
      _waitDialog.hideText();
    } else {
      _waitDialog.setText(s);
    }
    _waitDialog.setCancelable(false);
    try {
      _waitDialog.show();
    } catch (final Exception e) {

    }
  }

  /**
   * The field keeps its reference after cancel, so getWaitDialog still returns the cancelled
   * dialog.
   */
  public void hideWaitDialog() {
    if (_waitDialog != null) {
      try {
        _waitDialog.cancel();
      } catch (final Exception e) {
      }
    }
  }
  public ProcessingDialog getWaitDialog() {
    return _waitDialog;
  }

  /**
   * Only the Error level gets the error headline and type; every other level is shown as a warning
   * with the literal headline "Warning". With no error pane, the raw text goes to showErrorDialog,
   * which substitutes the default message when the text is empty.
   */
  public void showMessage(Message message) {
    ErrorMessageView messageView = getErrorMessageView();
    String messageText = message.getMessage();
    if (messageView != null) {
      messageView.setVisibility(View.VISIBLE);
      boolean isError = Message.MessageLevel.Error.equals(message.getLevel());
      messageView.setErrorHeadline(isError ? getString(R.string.error_title) : "Warning");
      messageView.setType(isError ? ErrorMessageView.Type.ERROR : ErrorMessageView.Type.WARNING);
      messageView.setSubText(TextUtils.isEmpty(messageText ) ? getString(R.string.error_message) : messageText);
    } else {
      showErrorDialog(messageText);
    }
  }

  /**
   * ErrorHelper turns the exception into display text, and the runnable runs only when OK is
   * pressed.
   */
  public void showErrorDialog(final Exception e, final Runnable runnable) {
    final String message = new ErrorHelper().getErrorMessage(e);
    showErrorDialog(message, runnable);
  }

  public void showErrorDialog(final String message) {
    showErrorDialog(message, null);
  }

  /**
   * Pass this to showErrorDialog to close the screen after the user acknowledges the error.
   */
  public Runnable getFinishActivityRunnable() {
    return new Runnable() {
      @Override
      public void run() {
        finish();
      }
    };
  }

  /**
   * The runnable runs before dismiss, and only from the OK button; the builder leaves the dialog
   * cancelable, so dismissing it with back skips the runnable.
   */
  public void showErrorDialog(final String message, final Runnable runnable) {
    AlertDialog.Builder builder = new AlertDialog.Builder(NordeLioBaseActivity.this);
    builder.setMessage(TextUtils.isEmpty(message) ? getString(R.string.error_message) : message)
      .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if(runnable != null){
            runnable.run();
          }
          dialog.dismiss();
        }
      })
      .setTitle(getString(R.string.error_title));
    try {
      // Any exception from show is logged as a warning, and then no dialog appears.
      builder.show();
    } catch (final Exception e) {
      Log.w(LOG_TAG, e);
    }
  }

  /**
   * Returns null when the current layout has no error pane; each error method treats null as the
   * signal to fall back to a dialog.
   */
  public ErrorMessageView getErrorMessageView(){
    return findViewById(R.id.error_pane);
  }

  protected void hideErrorMessageView(){
    ErrorMessageView messageView = getErrorMessageView();
    if (messageView != null) {
      messageView.setVisibility(View.GONE);
    }
  }

  public void showErrorMessage(final Exception e) {
    showErrorMessage(new ErrorHelper().getErrorMessage(e));
  }

  public void showErrorMessage() {
    showErrorMessage(getString(R.string.error_message));
  }

  /**
   * An empty message shows the default error string. After the pane is filled in, the layout's
   * scroll view, if any, scrolls smoothly to its top.
   */
  public void showErrorMessage(final String message) {
    ErrorMessageView messageView = getErrorMessageView();
    if (messageView != null) {
      messageView.setVisibility(View.VISIBLE);
      messageView.setErrorHeadline(getString(R.string.error_title));
      messageView.setType(ErrorMessageView.Type.ERROR);
      messageView.setSubText(TextUtils.isEmpty(message ) ? getString(R.string.error_message) : message);
      final ScrollView sv = findViewById(R.id.scroll_view);
      if (sv != null) {
        sv.smoothScrollTo(0, 0);
      }
    } else {
      showErrorDialog(message);
    }
  }

  /**
   * Reports the flag set at the start of onDestroy rather than the framework's own state.
   */
  public  boolean isDestroyed(){
    return destroyed;
  }

  public String getScreenName() {
    return null;
  }

  /**
   * A plain holder; the shown code does not save it in instance state.
   */
  public void setFragmentResult(final Bundle fragmentResult) {
    this.fragmentResult = fragmentResult;
  }

  public Bundle getFragmentResult() {
    return this.fragmentResult;
  }

  /**
   * Only one action is held; a later call replaces it, and it runs after super.onDestroy.
   */
  public void setOnDestroyAction(final Runnable runnable) {
    this.onDestroyAction = runnable;
  }

  public boolean applyV4Theme() {
    return ApplicationMode.Companion.getInstance(this).isV4();
  }

  public boolean applyMercuryTheme() {
    return ApplicationMode.Companion.getInstance(this).isMercury();

  }

  protected void setStatusBarColor() {
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    // Mercury and V4 modes share one status bar color and the light status bar flag, which draws
    // dark icons; other modes use the standard color.
    if (applyMercuryTheme() || applyV4Theme()) {
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_v4));
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    else {
      window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }
  }

  public void setupActionBar() {
    // No-op by default; subclasses override as needed.
  }

  /**
   * The collapsing toolbar's children are replaced before the toolbar id is looked up, so in
   * Mercury or V4 mode the lookup finds whatever toolbar the swapped-in layout provides.
   */
  protected void setupActionBar(ViewGroup root) {
    setStatusBarColor();
    if (applyMercuryTheme() || applyV4Theme()) {
      CollapsingToolbarLayout collapsingToolbarLayout = root.findViewById(R.id.collapsing_toolbar);
      collapsingToolbarLayout.removeAllViews();
      collapsingToolbarLayout.addView(LayoutInflater.from(this)
        .inflate(R.layout.mint_toolbar_v4, root, false));
    }
    final Toolbar toolbar = root.findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }
  }

  public abstract String getTrackingScreenName();

}

/*
 * Connects each screen to the background data service through one shared, reference-counted
 * connection, and drives the common action bar: the refresh, error, overflow, search,
 * add-transaction and home controls plus the status message. An activity creates one delegate and
 * forwards its lifecycle calls to it. onCreate and onResume bind when not already bound, onPause
 * stops the timed status text, and onDestroy unbinds and detaches the callback. Service events
 * arrive in the inner callback, which mostly acts on the activity only while it is in the
 * foreground and sends status text through a main-thread handler. Passcode and update flags live
 * on the singleton wrapper, so every delegate sees the same values, while page tracking is cached
 * per delegate.
 */
package com.lorlemex.core.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.account.AddAccountActivity;
import com.lorlemex.core.account.FiSummaryActivity;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.overview.LoginActivity;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.service.IMintService;
import com.lorlemex.core.service.IMintServiceCallback;
import com.lorlemex.core.service.MintMobileProtocolVersion;
import com.lorlemex.core.service.MintService;
import com.lorlemex.core.service.UserService;
import com.lorlemex.core.service.api.APIHttpService;
import com.lorlemex.core.settings.PasscodeLoginActivity;
import com.lorlemex.core.txn.MintSearchDialog;
import com.lorlemex.core.txn.manual.ManualTransactionDialog;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintProperties;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.WorkerThreads;
import com.omniture.AppMeasurement;

import java.util.HashSet;
import java.util.Set;

/**
 * Class to provide a way to access the data service
 */
public class MintBinderDelegate implements MenuItem.OnMenuItemClickListener {

	private Activity _activity;
	private Menu menu;

	private static final String FLAG_LISTENER_SET = "FLAG_LISTENER_SET";

	/**
	 * Per-delegate cache of the tracking measurement; tracePageWithReset and tracePage(name) clear
	 * it so it is rebuilt.
	 */
	private AppMeasurement appMeasurement = null;
	private ServiceConnectionWrapper mWrapper;
	private boolean bound = false;

	private boolean foreground = false;

	/**
	 * Fragments that registered to take part in building the overflow menu.
	 */
	private Set<MintBaseFragment> fragments;
	/**
	 * null means unknown, which forces the next setStatusBarInfo call to set the refresh icons
	 * whatever the progress value is.
	 */
	private Boolean previousProgress = null;

	/**
	 * Static, so it is shared across all delegates: onResume sets it when a forced update is
	 * pending, and it is cleared once the newer-version prompt is shown.
	 */
	public static boolean shouldCheckForUpdate = false;

	/**
	 * Fetching the shared wrapper also makes this delegate's callback the wrapper's current one,
	 * so the most recently constructed delegate supplies the context and receives connect events
	 * for later binds.
	 */
	public MintBinderDelegate(Activity activity) {
		_activity = activity;
		mWrapper = ServiceConnectionWrapper.getInstance(mCallback);
		fragments = new HashSet<MintBaseFragment>();
	}

	/**
	 * Returns null until the connection reports connected and again after the service disconnects,
	 * so callers must check, as finishRunningActivities does.
	 */
	public IMintService getService() {
		return mWrapper.getService();
	}

	public boolean dismissEducation() {
		// False when the activity does not implement the base interface; otherwise the activity
		// decides and reports whether it dismissed anything.
		return ((_activity instanceof MintBaseActivityInterface) && ((MintBaseActivityInterface)_activity).dismissEducation());
	}

	public void finishRunningActivities() {
		IMintService service = getService();
		if (service != null)
			service.finishRunningActivities();
	}

	public void onCreate(Bundle savedInstanceState) {
		// bound stops this delegate from taking a second reference on the shared connection, since
		// each bind raises the wrapper's count and needs a matching unbind.
		if (!bound)
			bind();
	}

	public void enableHeaderOverview(boolean enabled) {
		View overviewImage = _activity.findViewById(R.id.gohome);
		if (overviewImage != null) {
			overviewImage.setEnabled(enabled);
		}
	}

	/**
	 * set foreground state
	 * @param foreground
	 */
	public void setForeground(boolean foreground) {
		this.foreground = foreground;
	}

	/**
	 * is application in foreground
	 * @return is foregrounded
	 */
	public boolean isForeground() {
		return foreground;
	}

	public void onResume() {

		// Foreground is set first because the service callbacks, including the update prompt
		// called at the end of this method, ignore events while it is false.
		setForeground(true);
		pageEntered();

		// rebind if necessary
		if (!bound) {
			bind();
		}
		configureActionBar();

		// A forced update recorded on the wrapper turns on the static check flag. The prompt then
		// runs only when a current version is stored and this is not the login screen, and it
		// clears forceUpdate so later resumes do not repeat it.
		if (mWrapper.forceUpdate) {
			shouldCheckForUpdate = true;
		}

		// mCallback is null after onFinish, which skips the prompt.
		if (shouldCheckForUpdate && mCallback != null) {
			String newVersion = MintSharedPreferences.getCurrentVersion(_activity);

			if (newVersion != null && !(_activity instanceof LoginActivity)) {
				mWrapper.forceUpdate = false;
				mCallback.newVersionAvailable(mWrapper.updateIsObsolete);
			}
		}
	}

	/**
	 * Initialize what should be shown in the action bar. If something should be enabled/disabled etc
	 */
	public void configureActionBar() {
        MintBaseActivityInterface mbai = null;
        if (_activity instanceof MintBaseActivityInterface)
            mbai = (MintBaseActivityInterface) _activity;

        // Activities that do not implement the base interface get both the chevron and the
        // overflow.
        boolean showChevron = mbai == null || mbai.shouldShowActionBarChevron();
        boolean showOverflow = mbai == null || mbai.shouldShowActionBarOverflow();

		View error = _activity.findViewById(R.id.error);
		// Each listener is attached only once. The view's tag is set to FLAG_LISTENER_SET
		// afterwards, and configureActionBar runs again on every resume.
		if (error != null && error.getTag() == null && shouldShowError()) {
			error.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showAccountError();
				}
			});
			error.setTag(FLAG_LISTENER_SET);
		}

        // The number of financial logins gates the add-transaction and search controls: with zero
        // logins they are disabled, with one or more they are enabled.
        final int count = AccountDao.getFiLoginCount(_activity);
        ImageView refreshIV = (ImageView) _activity.findViewById(R.id.refresh);
        if (refreshIV != null && refreshIV.getTag() == null) {
            refreshIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { doRefresh(true); }
            });
            refreshIV.setTag(FLAG_LISTENER_SET);
        }

        final View overflow = _activity.findViewById(R.id.overflow);
        if (overflow != null && overflow.getTag() == null) {
            // A hidden overflow keeps a null tag, so each call hides it again.
            if (!showOverflow) {
                overflow.setVisibility(View.GONE);
            } else {
                overflow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showOverflowPopup(overflow);
                        }
                    });
                overflow.setTag(FLAG_LISTENER_SET);
            }
        }

		View newtxn = _activity.findViewById(R.id.newtxn);
		if (newtxn != null) {
			newtxn.setEnabled(count != 0);

			if (newtxn.getTag() == null) {
				newtxn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showAddTransactionDialog();
					}
				});
				newtxn.setTag(FLAG_LISTENER_SET);
			}
		}

		// menu is only set once the overflow menu has been built, so before the first popup this
		// step is skipped.
		if (menu != null) {
			MenuItem item = menu.findItem(R.string.add_transaction);
			if (item != null)
				item.setEnabled(count > 0);
		}

		View searchButton = _activity.findViewById(R.id.action_bar_search);
		if (searchButton != null) {
			searchButton.setEnabled(count != 0);
			// The search listener is only attached for activities extending the base activity,
			// because the dialog is shown through its fragment manager.
			if (searchButton.getTag() == null && _activity instanceof MintBaseActivity) {
				searchButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showSearchDialog();
					}
				});
				searchButton.setTag(FLAG_LISTENER_SET);
			}
		}

        // make sure that the home button is correct
        View button = _activity.findViewById(R.id.gohome);
        View chevron = _activity.findViewById(R.id.gohome_chevron);
        if (chevron != null) {
            chevron.setVisibility(showChevron ? View.VISIBLE : View.GONE);
            button.requestLayout();
        }

        if (button !=null && button.getTag() == null) {
			// chevronShown is captured when the listener is attached. Since the tag blocks
			// reattaching, later changes to the chevron setting do not change what the click does.
			final boolean chevronShown = showChevron;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
					// With no chevron the home button does nothing. On the login screen it acts as
					// back; elsewhere it records a tracking event named after the activity class
					// and then hands off to launchOverviewAndFinish.
					if (chevronShown) {
						if (_activity instanceof LoginActivity)
							_activity.onBackPressed();
						else {
							// go to overview
							String pgName = "titlebar/overview button/"
								+ _activity.getClass().getSimpleName();
							AppMeasurement measurement = MintOmnitureTrackingUtility.initializeAppMeasurement(_activity, pgName);
							MintOmnitureTrackingUtility.track(measurement);
							MintUtils.launchOverviewAndFinish(_activity, false);
						}
					}
               }
            });
            button.setTag(FLAG_LISTENER_SET);
        }

        // update the status bar
        MintUtils.StatusBarInfo info = MintUtils.getStatusBarInfo(_activity);
		// Clearing previousProgress forces the next setStatusBarInfo call on this delegate to set
		// the refresh icons from the current state, even if progress is unchanged.
		previousProgress = null;
        updateStatusInfo(info.message, info.isProgress);
    }

	@SuppressLint("NewApi")
	void showOverflowPopup(View overflow) {

		// Honeycomb and later show a PopupMenu anchored to the overflow view. Older versions
		// register a context-menu builder on the view and open it. Both paths fill the menu
		// through addOverflowMenuItems.
		if (MintUtils.isHoneycombOrAbove()) {
			PopupMenu popupMenu = new PopupMenu(_activity, overflow);
			addOverflowMenuItems(popupMenu.getMenu());
			popupMenu.show();
		}
		else {
			overflow.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
				@Override
				public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
					addOverflowMenuItems(contextMenu);
				}
			});
			overflow.showContextMenu();
		}
	}

	void addOverflowMenuItems(Menu menu) {
		// Clearing makes each build start empty. The menu is kept so configureActionBar can later
		// toggle the add-transaction item.
		menu.clear();
		this.menu = menu;

		// The activity gets first claim. Then each registered fragment gets a turn, in HashSet
		// order, which is not fixed. The first to return true replaces all default items, settings
		// included.
		if (_activity instanceof MintBaseActivity) {
			MintBaseActivity mba = (MintBaseActivity)_activity;
			if (mba.addOverflowMenuItems(menu))
				return;
		}

		// next allow fragments to add items; a fragment that handles the menu replaces the default items
		for (MintBaseFragment fragment : fragments){
			if (fragment.addOverflowMenuItems(menu))
				return;
		}

		// Phones also get search, accounts and, outside the manual transaction package and with at
		// least one financial account, add transaction. Tablets get only settings.
		if (!MintUtils.isTablet(_activity)) {
			addMenuItem(menu, R.string.search);
			addMenuItem(menu, R.string.menu_accounts);

			// only show add transaction outside the manual transaction screens and if the user has at least
			// one financial account set up
			if (!_activity.getClass().getCanonicalName().contains("com.lorlemex.core.txn.manual") && AccountDao.getFiAccountCount(_activity) > 0)
				addMenuItem(menu, R.string.add_transaction);
		}

		addMenuItem(menu, R.string.menu_settings);
	}

	/**
	 * The string resource id serves as both item id and title, which is how onMenuItemClick tells
	 * items apart; every item reports its clicks back to this delegate.
	 */
	private MenuItem addMenuItem(Menu menu, int stringId) {
		return menu
				.add(Menu.NONE, stringId, Menu.NONE, stringId)
				.setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
        // Returns true for items acted on. Search returns false even though it opens the dialog.
        // Add transaction counts as handled even when no login exists and nothing opens.
        // menu_refresh is not among the default items added here.
        boolean handled = true;
		final int itemId = item.getItemId();
		if (itemId == R.string.menu_settings) {
            showSettings();
		} else if (itemId == R.string.search) {
			showSearchDialog();
			handled = false;
		} else if (itemId == R.string.menu_accounts) {
			showAccounts();
		} else if (itemId == R.string.add_transaction) {
			int count = AccountDao.getFiLoginCount(_activity);
			if (count > 0)
				showAddTransactionDialog();
		} else if (itemId == R.string.menu_refresh) {
			// false means no immediate spinner; see doRefresh.
			doRefresh(false);
        } else
            handled = false;

		return handled;
	}

	 /**
     * show the settings activity
     */
    void showSettings() {
        Intent settingsIntent = new Intent();
        settingsIntent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_SETTINGS);
        _activity.startActivity(settingsIntent);
	}

	/**
	 * User wants to view accounts; on tablets open the account management section of settings, otherwise start the account summary activity
	 */
	void showAccounts() {
		Intent intent = new Intent();
		if (MintUtils.isHoneycombOrAbove() && MintUtils.isTablet(_activity)) {
			// The select extra names the settings section to open.
			intent.putExtra("select", "act_mgmt");
			intent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_SETTINGS);
		} else {
			intent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_ACCOUNT_SUMMARY);
		}
		_activity.startActivity(intent);
	}

	/**
	 * user clicked on the error icon in the action bar, so redirect
	 */
	void showAccountError() {
		// Does nothing unless the last status update found bad logins, and does nothing when the
		// account summary is already showing.
		if (badAccounts && _activity != null && !_activity.getClass().getName().equals(MintConstants.ACTIVITY_ACCOUNT_SUMMARY)) {
			MintOmnitureTrackingUtility.track(MintOmnitureTrackingUtility.initializeAppMeasurement(_activity, "fi_tap_to_fix"));
			showAccounts();
		}
	}

	/**
	 * show the add transaction dialog to the user
	 */
	void showAddTransactionDialog() {
		// optionally dismiss the education view
		dismissEducation();
		// When the network check fails, nothing opens here.
		if (MintUtils.checkNetworkForFeature(_activity)) {
			// Tablets whose activity extends the base activity get a dialog fragment tagged
			// mt_dialog; every other case starts the manual transaction activity.
			if (MintUtils.isTablet(_activity) && _activity instanceof MintBaseActivity) {
				MintBaseActivity mba = (MintBaseActivity) _activity;
				new ManualTransactionDialog().show(mba.getSupportFragmentManager(), "mt_dialog");
			} else {
				// handheld device so use an activity
				Intent intent = new Intent();
				intent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_ADD_MANUAL_TRANSACTION);
				_activity.startActivity(intent);
			}
		}
	}

    /**
     * show the search dialog
     */
    void showSearchDialog() {
        // Only the base activity has the fragment manager needed to host the dialog, so the call
        // is ignored for any other activity.
        if (!(_activity instanceof MintBaseActivity))
            return;
        MintBaseActivity mba = (MintBaseActivity) _activity;
        new MintSearchDialog().show(mba.getSupportFragmentManager(), "search");
    }

    /**
	 * Start a refresh and set the refresh animation when user clicks the refresh icon in the action bar
	 * @param spin Whether to start the spin or not
	 */
	void doRefresh(boolean spin) {
		MintUtils.StatusBarInfo info = MintUtils.getStatusBarInfo(_activity);
		// A refresh already shown as in progress is not started again. The icon click passes true
		// to swap the icon for the spinner at once; the menu passes false and leaves the icons to
		// later status updates.
		if (!info.isProgress) {
			initiateRefresh();
			setRefreshAnimation(spin);
		}
	}

	/**
	 * Set the text on the header bar in the action bar
	 * @param title New title
	 */
	public void setHeaderTitle(String title) {
		TextView tv = (TextView)_activity.findViewById(R.id.action_bar_title);
		if (tv != null)
			tv.setText(title);
	}

	public void onPause() {
		setForeground(false);
		// Router, passcode and external filter screens are not recorded as the last seen activity.
		if (!(_activity instanceof RouterActivity) && !(_activity instanceof PasscodeLoginActivity) && !(_activity instanceof MintExternalFilterActivity)) {
			App.getInstance().setLastSeenActivity(_activity);
		}
		// Stops the minute-by-minute last-updated text while paused; setStatusBarInfo restarts it
		// when given a null message.
		uiHandler.removeCallbacks(updatedRunnable);
	}

	public void onDestroy() {
		// Unbinding drops this delegate's reference on the shared connection. unregister then
		// detaches the callback from the service if it is still connected, because the connection
		// can stay open while other screens hold references.
		if (bound)
			unbind();

		mWrapper.unregister(mCallback);
	}

	/**
	 * disconnect from the service
	 */
	protected void unbind() {
		mWrapper.unbind();
		bound = false;
	}

	/**
	 * connect to the service; the connection is shared between activities and refcounted in order to
	 * disconnect and reconnect gracefully
	 */
	protected void bind() {
		mWrapper.bind();
		// bound mirrors whether this delegate holds one reference, so onCreate, onResume and
		// onDestroy keep bind and unbind calls paired.
		bound = true;
	}

	public void updateStatusInfo(String msg, boolean isProgress) {
		// Posts to the main looper so service threads can report status. The activity's
		// setStatusBarInfo runs later on the UI thread, and nothing happens if the activity lacks
		// the base interface.
		uiHandler.post(new PostStatusInfo(msg, isProgress));
	}

	/**
	 * service callbacks go here when they happen
	 */
	private class MyMintServiceCallback implements IMintServiceCallback {

		@Override
		public void doneRefreshing() {
			// The activity reloads only when it is in the foreground and no clear-all-data is
			// underway. The refreshed-data broadcast goes out in every case except when clearing
			// cuts the method short.
			if (foreground && _activity instanceof MintBaseActivityInterface) {
				if (MintUtils.checkClearAllData(_activity)) // if we are clearing data from another location, we shouldn't try and refresh
					return;
				((MintBaseActivityInterface)_activity).refreshActivity();
			}
			// indicate the data has been refreshed so listeners will update their view
			_activity.sendBroadcast(new Intent("com.lorlemex.notification.DATA_REFRESHED"));
		}

		@Override
		public void connected() {
			if (foreground && _activity instanceof MintBaseActivityInterface)
				((MintBaseActivityInterface)_activity).justConnected();
		}

		@Override
		public void updateProgress(String msg, boolean isProgress) {
			// Status text is shown only in the foreground, but the end of progress closes the
			// activity's dialogs even in the background.
			if (foreground)
				updateStatusInfo(msg, isProgress);

			if (!isProgress && _activity instanceof MintBaseActivity) {
				MintBaseActivity mba = (MintBaseActivity)_activity;
				mba.closeDialogs();
			}
		}

		@Override
		public void noConnectionDetected() {
			if (foreground && _activity instanceof MintBaseActivityInterface)
				((MintBaseActivityInterface)_activity).noConnectionDetected();
		}

		@Override
		public void onLoginFailure() {
			if (foreground && _activity instanceof MintBaseActivityInterface)
				((MintBaseActivityInterface)_activity).onLoginFailure();
		}

		@Override
		public void newVersionAvailable(boolean isCurrentVersionObsolete) {
			// Ignored in the background. The obsolete flag is stored on the wrapper so that a
			// later onResume can pass it back in.
			if (foreground) {
				mWrapper.updateIsObsolete = isCurrentVersionObsolete;

				final String marketUrl = "market://details?id=" + App.getInstance().getPackageName();
				AlertDialog alert;
				AlertDialog.Builder builder;
				// An obsolete version gets a dialog that cannot be cancelled. Its only button logs
				// the user out before opening the store page for this package.
				if (isCurrentVersionObsolete) {
					builder = new AlertDialog.Builder(_activity)
					.setMessage(R.string.new_version_message)
					.setTitle(R.string.new_version_title)
					.setCancelable(false)
					.setPositiveButton(R.string.go_get_it, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							UserService.logoutUser(_activity);
							Uri link = Uri.parse(marketUrl);
							Intent intent = new Intent(Intent.ACTION_VIEW, link);
							_activity.startActivity(intent);
						}
					});
					alert = builder.create();
					alert.show();
				}
				else if (shouldCheckForUpdate && !(_activity instanceof LoginActivity)){
					final String ignoreVersion = MintSharedPreferences.getIgnoreVersionUpdate(_activity);
					String newVersionStr = MintSharedPreferences.getCurrentVersion(_activity);
					// Without a stored current version, the version from the app properties is
					// used, chosen by which build helper matches. If neither matches, the string
					// stays null.
					if (newVersionStr == null) {
						if (MintUtils.isMint())
							newVersionStr = MintProperties.getMintVersion(_activity);
						else if (MintUtils.isQuicken())
							newVersionStr = MintProperties.getQuickenVersion(_activity);
					}

					MintMobileProtocolVersion newVersion = new MintMobileProtocolVersion(newVersionStr);
					MintMobileProtocolVersion ignoredVersion = new MintMobileProtocolVersion(ignoreVersion);

					// Shown only when the version is newer than the one the user chose to ignore
					// and reminders are on. Clearing shouldCheckForUpdate first keeps it to one
					// prompt until the flag is set again. Remind later turns reminders on; Ignore
					// turns them off and records the current version as ignored.
					if (newVersion.isNewer(ignoredVersion) && MintSharedPreferences.shouldRemindOfVersionUpdate(_activity)) {
						shouldCheckForUpdate = false;
						builder = new AlertDialog.Builder(_activity)
						.setMessage(R.string.just_released_message)
						.setTitle(R.string.new_version_title)
						.setCancelable(false)
						.setPositiveButton(R.string.go_get_it, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Uri link = Uri.parse(marketUrl);
								Intent intent = new Intent(Intent.ACTION_VIEW, link);
								_activity.startActivity(intent);
							}
						})
						.setNeutralButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								MintSharedPreferences.setShouldRemindOfUpdate(_activity, true);
							}
						})
						.setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								String newVersion = MintSharedPreferences.getCurrentVersion(_activity);
								MintSharedPreferences.setShouldRemindOfUpdate(_activity, false);
								MintSharedPreferences.setIgnoreVersionUpdate(_activity, newVersion);
							}
						});
						alert = builder.create();
						alert.show();
					}
				}
			}
		}

		@Override
		public Context getContext() {
			// The wrapper binds and unbinds through this application context rather than through
			// the activity itself.
			return _activity.getApplicationContext();
		}

		@Override
		public void finishRunningActivity() {
			_activity.finish();
		}

		@Override
		public void communicationError(int reason) {
			if (foreground && _activity instanceof MintBaseActivityInterface)
				((MintBaseActivityInterface)_activity).communicationError(reason);
		}
	}

	/**
	 * Declared after the inner class but initialized before the constructor body runs, so the
	 * constructor can hand it to the wrapper; onFinish sets it to null.
	 */
	private IMintServiceCallback mCallback = new MyMintServiceCallback();

	/**
	 * Process-wide singleton holding the one service connection, a count of outstanding binds, and
	 * flags shared by all screens. Its methods synchronize on the instance, while delegates read
	 * and write the flags directly.
	 */
	public static class ServiceConnectionWrapper {

		private static ServiceConnectionWrapper mInstance;
		private IMintServiceCallback mCurrentCallback;
		private boolean passcodeUnlocked = false;
		private boolean passcodeVerified = false;
		private boolean forceUpdate = false;
		private boolean updateIsObsolete = false;
		private boolean enableDebug = false;

		private IMintService mService;
		/**
		 * Counts bind calls not yet matched by unbind. The service is bound on the step from 0 to
		 * 1 and unbound on the step from 1 to 0.
		 */
		private int mRefCount;

		private ServiceConnectionWrapper() {
		}

		private void setCurrentCallback(
				IMintServiceCallback mintServiceCallback) {
			this.mCurrentCallback = mintServiceCallback;
		}

		public IMintService getService() {
			return mService;
		}

		/**
		 * The connection casts the binder to the local service binder, registers whichever
		 * callback is current when the connection completes, and then tells that callback it is
		 * connected. A disconnect only clears mService; the count and the binding stay in place,
		 * so the system can connect again later.
		 */
		private ServiceConnection mConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				MintService.LocalBinder binder = (MintService.LocalBinder) service;
				mService = binder.getService();
				mService.registerCallback(mCurrentCallback);
				mCurrentCallback.connected();
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				Log.e(MintConstants.TAG, "Service disconnected");
				mService = null;
			}
		};

		/**
		 * Each call replaces the current callback with cb, even when the instance already exists;
		 * the no-argument form leaves it unchanged.
		 */
		public static synchronized ServiceConnectionWrapper getInstance(
				IMintServiceCallback cb) {
			if (mInstance == null)
				mInstance = new ServiceConnectionWrapper();

			mInstance.setCurrentCallback(cb);
			return mInstance;
		}

		public static synchronized ServiceConnectionWrapper getInstance() {
			if (mInstance == null)
				mInstance = new ServiceConnectionWrapper();

			return mInstance;
		}

		public synchronized void unbind() {
			// Uses the current callback's context, which may belong to a different delegate than
			// the one that bound. Example: with two screens bound the count is 2, the first unbind
			// leaves 1 and keeps the service, and the second reaches 0 and unbinds.
			if (--mRefCount == 0) {
				Context ctx = mCurrentCallback.getContext();
				ctx.unbindService(mConnection);
				if (enableDebug) {
					Log.d(MintConstants.TAG, "Unbound from mint service");
				}
			}
		}

		public synchronized void unregister(IMintServiceCallback callback) {
			if (mService != null)
				mService.unregisterCallback(callback);
		}

		public synchronized void bind() {
			// The first bind binds the service by action name with auto-create, and the callback
			// is registered once onServiceConnected runs. Later binds register the current
			// callback at once if the service is already connected; if it is still connecting,
			// onServiceConnected registers whichever callback is current at that point.
			if (mRefCount == 0) {
				Context ctx = mCurrentCallback.getContext();
				ctx.bindService(new Intent().setAction(MintUtils.getApplicationPackage() + ".service.MintBindService"), mConnection, Context.BIND_AUTO_CREATE);
				if (enableDebug) {
					Log.d(MintConstants.TAG, "Bint with mint service");
				}
			} else {
				if (mService != null) {
					mService.registerCallback(mCurrentCallback);
				}
			}
			mRefCount++;
		}
	}

	/**
	 * fetch the categories and update the user profile on a worker thread
	 */
	protected void getUserProfile() {
		// Runs off the main thread; the categories request is made before the profile update.
		WorkerThreads.executors.execute(new Runnable() {
			@Override
			public void run() {
				APIHttpService.getCategories();
				APIHttpService.updateUserProfile();
			}
		});
	}

	/**
	 * Bound to the main looper so status updates and the repeating last-updated text touch views
	 * on the UI thread.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by setStatusBarInfo and read by showAccountError, so the error redirect follows the most
     * recent status update.
     */
    private boolean badAccounts = false;

	/**
	 * Holds one status update so it can be replayed later on the main thread.
	 */
	class PostStatusInfo implements Runnable {
		String msg;
		boolean isProgress;

		PostStatusInfo(String msg, boolean isProgress) {
			this.msg = msg;
			this.isProgress = isProgress;
		}

		@Override
		public void run() {
				if (_activity instanceof MintBaseActivityInterface) {
					MintBaseActivityInterface mbai = (MintBaseActivityInterface)_activity;
					mbai.setStatusBarInfo(msg, isProgress);
				}
		}
	}

	/**
	 * this callback should be removed if the currently displayed activity is not the same
	 */
	public void onFinish() {
		// After this, service events no longer reach this delegate, and onResume skips the update
		// check because mCallback is null.
		if (mCallback != null && mWrapper != null) {
			mWrapper.unregister(mCallback);
			mCallback = null;
		}
	}

	/**
	 * These accessors read and write the wrapper's fields, so a value set on one screen is seen by
	 * every delegate.
	 */
	public boolean getPasscodeVerified() { return mWrapper.passcodeVerified; }

	public void setPasscodeVerified(boolean bVerified) { mWrapper.passcodeVerified = bVerified; }

	public boolean getPasscodeUnlocked() { return mWrapper.passcodeUnlocked; }

	public void setPasscodeUnlocked(boolean bUnlocked) { mWrapper.passcodeUnlocked = bUnlocked; }
	
	public boolean getForceUpdate() { return mWrapper.forceUpdate; }
	
	public void setForceUpdate(boolean bForce) { mWrapper.forceUpdate = bForce; }

	public AppMeasurement getAppMeasurement() {
		// make measurement
		AppMeasurement measurement;
		// Activities with the base interface supply the page name and add their own properties;
		// other activities use an empty page name. Only the first call builds a measurement, so a
		// changed page name takes effect only after a reset, though the properties are added again
		// to the cached object on each call.
		if (_activity instanceof MintBaseActivityInterface) {
			MintBaseActivityInterface inter = (MintBaseActivityInterface)_activity;
			measurement = inter.addOmnitureProperties(getAppMeasurement(inter.getOmnitureName()));
		}
		else
			measurement = getAppMeasurement("");
		return measurement;
	}

	AppMeasurement getAppMeasurement(String pageName) {
		if (appMeasurement == null)
			appMeasurement = MintOmnitureTrackingUtility.initializeAppMeasurement(_activity, pageName);
		return appMeasurement;
	}

	private void pageEntered() {
		tracePage();
	}

	public void tracePage() {
		// getAppMeasurement fills the cache as a side effect; the null check covers the tracking
		// helper returning null.
		getAppMeasurement(); // make sure measurement is non null
		if (appMeasurement != null)  {
            MintOmnitureTrackingUtility.track(appMeasurement);
		}
	}

	public void tracePageWithReset() {
		// Clearing the cache rebuilds the measurement from the activity's current page name.
		appMeasurement = null;
		tracePage();
	}

	public void tracePage(String name) {
		appMeasurement = null;
		getAppMeasurement(name);
		if (appMeasurement != null) {
			MintOmnitureTrackingUtility.track(appMeasurement);
		}
	}

	public void tracePageDetails(String details) {
		getAppMeasurement(); // make sure not null
		if (appMeasurement != null) {
			String temp = appMeasurement.pageName;
			String pgName;
			String suffix;
			// Puts details after the part of the page name before the first bar and keeps the bar
			// and what follows it. Example: page overview|main with details chart gives
			// overview/chart|main. With no bar, or a bar as the first character, the result is
			// just /chart.
			int index = temp.indexOf("|");
			if (index > 0) {
				pgName = temp.substring(0, index);
				suffix = temp.substring(index);
			}
			else {
				pgName = "";
				suffix = "";
			}
			appMeasurement.prop26 = appMeasurement.eVar26 = pgName + "/" + details + suffix;
			MintOmnitureTrackingUtility.track(appMeasurement);
		}
	}

	public void registerFragment(MintBaseFragment fragment) {
		// Registered fragments can take over the overflow menu; the set ignores duplicate
		// registrations.
		fragments.add(fragment);
	}

	public void unregisterFragment(MintBaseFragment fragment) {
		// Compares by identity and stops right after removing, because continuing to iterate a
		// HashSet after removing from it could throw ConcurrentModificationException.
		for (MintBaseFragment temp : fragments) {
			if (temp == fragment) {
				fragments.remove(temp);
				break;
			}
		}
	}

	public Set<MintBaseFragment> getFragments() {
		// Returns the live set, so changes made by the caller affect menu building.
		return fragments;
	}

	public void setStatusBarInfo(String message, boolean isProgress) {
		// badAccounts is reset first and recomputed only when not in progress, online, and not on
		// the financial summary or add-account screens, so during a refresh the error icon is
		// hidden.
		badAccounts = false;
        TextView statusMessage = (TextView) _activity.findViewById(R.id.message);
        if (statusMessage != null) {
            // A null message shows the last-updated text and restarts its one-minute repeat;
            // removing pending callbacks first keeps only one repeating chain alive. The progress
            // flag is stored on the message view's tag.
            if (message == null) {
				uiHandler.removeCallbacks(updatedRunnable);
                updatedRunnable.run();
            }
            else
                setStatusMessage(message);
			statusMessage.setTag(isProgress);
        }

		// The refresh icon and spinner swap only when progress changes or after a reset to null.
		// For example, two progress updates in a row swap the icons once.
		if (previousProgress == null || previousProgress != isProgress)
			setRefreshAnimation(isProgress);

        if (!isProgress && MintUtils.checkNetworkConnection(_activity) && !(_activity instanceof FiSummaryActivity) &&
                !(_activity instanceof AddAccountActivity)) {
            int badCounts = AccountDao.getBadFiLoginCount(_activity);
			badAccounts = badCounts != 0;
        }

		View error = _activity.findViewById(R.id.error);
		if (error != null)
			error.setVisibility(shouldShowError() && badAccounts ? View.VISIBLE : View.GONE);

		previousProgress = isProgress;
        MintUtils.setStatusBarInfo(_activity, message, isProgress);
	}

	private boolean shouldShowError() {
		// Defaults to true for activities without the base interface.
		boolean shouldShowActionBarError = true;
		if (_activity instanceof MintBaseActivityInterface) {
			MintBaseActivityInterface mbai = (MintBaseActivityInterface)_activity;
			shouldShowActionBarError = mbai.shouldShowActionBarError();
		}
		return shouldShowActionBarError;
	}

	/**
	 * set the animation associated with the refresh in the action bar
	 * @param spin Whether to spin or not
	 */
	private void setRefreshAnimation(boolean spin) {
		ImageView refreshIV = (ImageView) _activity.findViewById(R.id.refresh);
		ProgressBar progress = (ProgressBar) _activity.findViewById(R.id.progress);
		// Both views must exist; on layouts missing either one, the icons stay as they are.
		if (refreshIV != null && progress != null) {
			refreshIV.setVisibility(spin ? View.GONE : View.VISIBLE);
			progress.setVisibility(spin ? View.VISIBLE : View.GONE);
		}
	}

	public void initiateRefresh() {
		// Hands the refresh to the shared menu handling along with the service, which is null
		// before the connection completes.
		MintActivityMethods.onOptionsItemSelected(2, _activity, getService());
	}

	/**
	 * Reposts itself every 60000 ms, one minute, so the last-updated text stays current until
	 * onPause removes it; setStatusBarInfo restarts it when given a null message.
	 */
	private Runnable updatedRunnable = new Runnable() {
            @Override
            public void run() {
                setStatusMessage(MintUtils.getLastUpdatedString(_activity));
                uiHandler.postDelayed(updatedRunnable, 60000);
            }
        };

	public void setStatusMessage(String message) {
        // Used both for explicit messages and for the repeating last-updated text; does nothing
        // when the layout has no message view.
        TextView statusMessage = (TextView) _activity.findViewById(R.id.message);
        if (statusMessage != null)
			statusMessage.setText(message);
	}
}

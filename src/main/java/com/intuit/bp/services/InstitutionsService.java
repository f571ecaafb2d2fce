/*
 * Sends institution requests through the shared bill-pay request code and, after a create or
 * update, polls until the institution stops running. Both create and update wrap the caller so the
 * returned institution is marked RUNNING and passed to onInstitutionUpdate. That method re-fetches
 * the institution through get every second until its status is NOT_RUNNING or 30 seconds have
 * passed. It then hands the institution and the caller to the application context's updateAffected
 * for Providers. One instance per process is built lazily from the application context.
 */
package com.intuit.bp.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.intuit.bp.model.institutions.Institution;
import com.intuit.bp.model.institutions.Institutions;
import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Providers;

public class InstitutionsService extends BillPayService<Institutions> {

	private static InstitutionsService instance;

	/**
	 * Keeps only the application context, so an activity passed in is not held by the shared
	 * instance.
	 */
	public static InstitutionsService getInstance(Context context) {
		if ( instance == null ) {
			synchronized( InstitutionsService.class ) {
				if ( instance == null ) {
					instance = new InstitutionsService( context.getApplicationContext() );
				}
			}
		}
		return instance;
	}

	private InstitutionsService( Context context ) {
		super( context );
	}

	@Override
	protected String getSubPath() {
		return "/payer/institutions";
	}

	@Override
	protected Class<Institutions> getResourceClass() {
		return Institutions.class;
	}

	public void create( final Institution institution, final ServiceCaller<Institution> caller ) {

		ServiceCaller<Institution> underlying = new ServiceCaller<Institution>() {
			@Override
			public void success( final Institution institution ) {
				// Marking it RUNNING makes the first onInstitutionUpdate call schedule a poll
				// rather than finish at once, whatever status the server returned.
				institution.setRunningStatus( Institution.RunningStatus.RUNNING );
				onInstitutionUpdate( institution, System.currentTimeMillis(), caller );
			}

			@Override
			public void failure( Exception exception ) {
				caller.failure( exception );
			}
		};

		// In mocks mode nothing is sent or polled; the caller gets back the same institution it
		// passed in, half a second later on the main thread.
		if ( isMocksModeEnabled() ) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					caller.success(institution);
				}
			}, 500);
		} else {
			sendRequest(getUrl(), com.android.volley.Request.Method.POST, institution, Institution.class, underlying);
		}

	}

	public void update( String institutionId, final Institution institution, final ServiceCaller<Institution> caller ) {
		ServiceCaller<Institution> underlying = new ServiceCaller<Institution>() {
			@Override
			public void success( final Institution institution ) {

				institution.setRunningStatus( Institution.RunningStatus.RUNNING );
				onInstitutionUpdate( institution, System.currentTimeMillis(), caller );
			}

			@Override
			public void failure( Exception exception ) {
				caller.failure( exception );
			}
		};
		sendRequest( getUrl().buildUpon().appendPath( institutionId ).build(), com.android.volley.Request.Method.PATCH, institution,
				Institution.class, underlying );
	}

	/**
	 * The 30 seconds count from when the create or update response arrived. Example: with
	 * startTime 0 and now 31,000 ms, timeout is true and the institution is handed on even if
	 * still running. A failed GET ends polling through caller.failure.
	 */
	final void onInstitutionUpdate( final Institution pendingInstitution, final long startTime,
			final ServiceCaller<Institution> caller ) {

		if ( timeout( startTime ) || Institution.RunningStatus.NOT_RUNNING.equals( pendingInstitution.getRunningStatus() ) ) {
			getApplicationContext().updateAffected(Providers.class, caller, pendingInstitution );
		} else {
			ConcurrencyUtil.postDelayed( new Runnable() {
				@Override
				public void run() {
					get( pendingInstitution.getId(), new ServiceCaller<Institution>() {
						@Override
						public void success( Institution institution ) {
							onInstitutionUpdate( institution, startTime, caller );
						}

						@Override
						public void failure( Exception exception ) {
							caller.failure( exception );
						}
					} );
				}
			}, 1000 );
		}
	}

	private boolean timeout( long startTime ) {
		return System.currentTimeMillis() - startTime >= 30 * 1000;
	}

	public void get( String institutionId, ServiceCaller<Institution> caller ) {
		sendRequest( getUrl().buildUpon().appendPath( institutionId ).build(), com.android.volley.Request.Method.GET, null,
				Institution.class, caller );
	}
}

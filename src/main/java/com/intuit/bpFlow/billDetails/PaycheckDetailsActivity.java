/*
 * Shows one paycheck's amount, frequency and date, picked by the paycheck_id intent extra. On
 * creation it loads the paychecks view model and registers an observer that reloads on each data
 * update until onDestroy unregisters it. An empty result or an unknown ID goes to failure, which
 * shows an error dialog carrying the finish-activity runnable and reports an error event. The
 * options menu offers hiding the paycheck only when that feature is supported and the loaded
 * paycheck has a frequency.
 */
package com.intuit.bpFlow.billDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.bills.BillsActivity;
import com.intuit.bpFlow.bills.BillsListContextMenu;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.viewModel.paychecks.PaycheckViewModel;
import com.intuit.bpFlow.viewModel.paychecks.PaychecksViewModel;
import com.intuit.bpFlow.viewModel.paychecks.PaychecksViewModelService;
import com.intuit.service.ApplicationContext;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.ErrorEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.infra.reports.ClientLog;

public class PaycheckDetailsActivity extends AbstractActivity
{
	private PaycheckViewModel paycheckViewModel;
    private Observer<PaychecksViewModel> paychecksObserver;
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		// The layout is set before init so that initLayout can find the text views when results
		// arrive.
		setContentView(R.layout.paycheck_details);
		
		init();
        // Each data update calls init again, which refetches and redraws, so the screen follows
        // later changes.
        paychecksObserver = new Observer<PaychecksViewModel>() {
            @Override
            public void update(PaychecksViewModel data) {
                init();
            }
        };
        PaychecksViewModelService.getInstance(this).register(paychecksObserver);
	}
	
	@Override
	protected boolean doOnCreateOptionsMenu(Menu menu)
	{
		// paycheckViewModel is filled asynchronously by init, so a menu built before it arrives
		// leaves out the hide option.
		boolean hasMenu;
		//if we have a paycheck - show "Hide Paycheck" option
		if (((ApplicationContext)getApplicationContext()).supports(ApplicationContext.FEATURE_HIDE_PAYCHECK) &&
				paycheckViewModel != null && paycheckViewModel.getFrequency() != null)
		{
			getMenuInflater().inflate(R.menu.paycheck, menu);
			hasMenu = true;
		}
		else
		{
			hasMenu = super.doOnCreateOptionsMenu(menu);
		}
		
		return hasMenu;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;
		// The item exists only when the menu was inflated with a non-null paycheckViewModel, so
		// the view model passed here has been loaded.
		if (item.getItemId() == R.id.hide_paycheck)
		{
			BillsListContextMenu.hidePaycheck(this, paycheckViewModel);
			handled = true;
		}
		else
		{
			handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Guards the case where onDestroy runs without doOnCreate having registered the observer.
        if (paychecksObserver != null)
        {
            PaychecksViewModelService.getInstance(this).unregister(paychecksObserver);
        }
    }
	
	private void init()
	{
		PaychecksViewModelService.getInstance(this).get(new ServiceCaller<PaychecksViewModel>()
		{
			@Override
			public void success(PaychecksViewModel data)
			{
				// Calling failure with null passes a null exception to both the error dialog and
				// the error event.
				if (data.getList().isEmpty())
				{
					// No paychecks at all - the requested paycheck does not exist
					failure(null);
				}
				else
				{
					String id = getIntent().getStringExtra("paycheck_id");
					// An ID with no matching paycheck gives null, which is logged and sent down
					// the failure path.
					paycheckViewModel = data.get(id);
					if (paycheckViewModel == null)
					{
						ClientLog.w("PaycheckDetailsActivity", "no income");
						failure(null);
					}
					else
					{
						setTitle(paycheckViewModel.getDisplayName());
						initLayout();
					}
				}
			}
			
			@Override
			public void failure(Exception ex)
			{
				showErrorDialog(ex, getFinishActivityRunnable());
				Reporter.getInstance(PaycheckDetailsActivity.this).reportEvent(new ErrorEvent("paycheck details/get view model/failure", ex));
			}
		});
	}
	
	private void initLayout()
	{
		TextView amount = (TextView)findViewById(R.id.income_amount);
		TextView frequency = (TextView)findViewById(R.id.income_frequency);
		TextView date = (TextView)findViewById(R.id.income_date);

		// The view model supplies already formatted text, so this step only copies strings into
		// the views.
		amount.setText(paycheckViewModel.getFormattedAmount());
		frequency.setText(paycheckViewModel.getFormattedFrequency());
		date.setText(paycheckViewModel.getFormattedDate());
	}
	
	/**
	 * init reads back paycheck_id; source is stored as an extra, but nothing in this class reads
	 * it.
	 */
	public static Intent getCreationIntent(BillsActivity activity, String paycheckId, String source)
	{
		Intent intent = new Intent(activity, PaycheckDetailsActivity.class);
		intent.putExtra("paycheck_id", paycheckId);
		intent.putExtra("source", source);
		return intent;
	}
}

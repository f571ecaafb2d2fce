/*
 * Lets the user pick or type a merchant name for the manual transaction. The constructor loads all
 * stored merchant names on a worker thread. A static handler holding a weak reference to the
 * newest instance receives the list and filters it by the typed prefix. Every text change filters
 * the list again. Pressing Enter with non-blank text, or tapping a row, passes the name to the
 * owner's setMerchant. When the panel becomes visible it fills the field from the owner's
 * transaction and labels the statement line with the account name.
 */
package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlemex.core.R;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.util.WorkerThreads;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SimpleMerchant extends MtEntity implements AdapterView.OnItemClickListener
{
	
	/**
	 * descrView1 holds the "Appears on your ... statement as" label and descrView2 holds the
	 * current description.
	 */
	private TextView descrView1;
	private TextView descrView2;
	public SimpleMerchant(Context context, ViewGroup container, ManualTransactionDialog mgr)
	{
		super(context, container, mgr, R.layout.mt_merchant);
		editText = merchantText;
		merchantText.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean handled = true;
				// Only the Enter key-down is consumed. Every other key event returns false so
				// typing still reaches the field.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
				{
					String tmpText = merchantText.getText().toString();
					if (tmpText.trim().length() == 0)
					{
						Toast toast = Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_merchant), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					else
					{
						owner.setMerchant(merchantText.getText().toString());
					}
				}
				else
					handled = false;
				return handled;
			}
		});
		merchantText.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
				// Every edit filters again; until the merchant list has loaded, query() does
				// nothing.
				query();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
			{
				// don't care
			}

			public void onTextChanged(CharSequence s, int start, int before,
                    int count)
			{
				// don't care
			}
		});
		listView = (ListView) findViewById(R.id.merchant_list);
		listView.setOnItemClickListener(this);
		
		descrView1 = (TextView) findViewById(R.id.descr1);
		descrView2 = (TextView) findViewById(R.id.descr2);
		
		// The handler is set up before the query is queued, so myHandler and its outer reference
		// exist when the worker posts.
		initMyHandler();
		WorkerThreads.executors.execute(new QueryRunnable());
	}

	private ListView listView;
	List<String> merchants;
	

	/**
	 * Shared by all instances. initMyHandler points it at the newest instance, so only that one
	 * receives query results.
	 */
	static MyHandler myHandler;
	static final int MSG_QUERY_COMPLETE = 100;
	


	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * this lookup has already run when the constructor uses merchantText.
	 */
	private EditText merchantText = (EditText) findViewById(R.id.merchant_name);
	private Object accountName;

	class QueryRunnable implements Runnable
	{
		public void run()
		{
			// This local list shadows the field; the field is only assigned on the handler's
			// thread.
			List<String> merchants = TransactionDao.getAllMerchants(getContext());
			myHandler.sendMessage(myHandler.obtainMessage(MSG_QUERY_COMPLETE, merchants));
		}
	}

	static class MyHandler extends Handler
	{
		WeakReference<SimpleMerchant> outer;
		
		@Override
		public void handleMessage(Message msg)
		{
			// Messages are handled only after initMyHandler has set outer.
			if (outer == null)
				throw new IllegalStateException("Must set outer class in Handler");
			SimpleMerchant target = outer.get();
			switch (msg.what)
			{
			case MSG_QUERY_COMPLETE:
				// A null list or an instance that has already been garbage collected drops the
				// result.
				if (msg.obj != null && target != null)
				{
					target.merchants = (List<String>) msg.obj;
					// Filters at once with any text typed while the list was loading.
					target.query();
				}
				break;
			}
		}
	}

	private void initMyHandler()
	{
		if (myHandler == null)
			myHandler = new MyHandler();
		myHandler.outer = new WeakReference<SimpleMerchant>(this);
	}

	@Override
	public void setVisibility(int visibility)
	{
		if(visibility == View.VISIBLE)
		{
			// Each time the panel is shown, the field is reset from the owner's current
			// transaction, so earlier unsaved typing is replaced.
			TransactionDTO dto = owner.getTransaction();
			merchantText.setText(dto.getDescription());
			descrView2.setText(dto.getDescription());
			accountName = AccountDao.getAccountName(getContext(),
					dto.getAccountId());
			Editable editable = merchantText.getEditableText();
			int position = editable.length();
			// Puts the cursor after the last character.
			Selection.setSelection(editable, position);

			StringBuilder sb = new StringBuilder();

			// With account name "Checking" the label reads: Appears on your "Checking" statement
			// as. With a null name both labels become empty.
			if (accountName != null)
			{
				sb.append("Appears on your \"").append(accountName).append(
						"\" statement as");
				descrView2.setText(dto.getDescription());
			}
			else
				descrView2.setText("");
				
			descrView1.setText(sb.toString());
		}

		super.setVisibility(visibility);
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// The merchant is read from the row's text view, not from the adapter position.
		TextView tv = (TextView)view.findViewById(R.id.text);
		getOwner().setMerchant(tv.getText().toString());
	}
	private void query()
	{
		// Matching is a case-sensitive prefix test, and an empty pattern keeps every merchant;
		// "Cafe" matches "Cafe Uno" but not "cafe uno".
		if (merchants != null)
		{
			List<String> list = new ArrayList<String>();
			String pattern = merchantText.getText().toString();
			for (String str: merchants)
			if (str.startsWith(pattern))
				list.add(str);
			// A new adapter is built on every call instead of updating the old one.
			listView.setAdapter(new MerchantAdapter(list));
		}
	}

	public String getMerchant()
	{
		return merchantText.getText().toString();
	}

	class MerchantAdapter extends ArrayAdapter<String>
	{

		MerchantAdapter(List<String> merchants)
		{
			super(SimpleMerchant.this.getContext(), R.id.merchant_list, R.layout.dialog_list_item, merchants);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled row is reused and only its text is replaced.
			if (convertView == null)
			{
				LayoutInflater inflater = LayoutInflater.from(getContext());
				convertView = inflater.inflate(R.layout.dialog_list_item, null);
			}

			TextView tv = (TextView) convertView.findViewById(R.id.text);
			tv.setText(getItem(position));
			return convertView;
		}
		
	}

	@Override
	public String getOmnitureName()
	{
		return FRAGMENT_NAME;
	}

	protected String getTitle()
	{
		return getContext().getResources().getString(R.string.txn_description_label_dialog);
	}

	static final String FRAGMENT_NAME = "merchant_chooser";

}

/*
 * Builds a numeric keypad from the number_pad layout, styles its ten digit buttons and its delete
 * button from theme attributes with resource fallbacks, and passes each click to every registered
 * NumberPadButtonListener. onCreateView inflates the view, then calls initView, then decides
 * whether to show the cancel button. Listeners are read from the shared set when a click happens
 * rather than bound at setup, so they can be added before or after the view exists. The cancel
 * button is made visible only when the host is an AuthorizationClientActivity, the
 * ALLOW_FINGERPRINT argument is true, and that activity's default client reports fingerprint
 * locking enabled.
 */
package com.intuit.spc.authorization.ui.passcode.fragments;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.AuthorizationClientActivity;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.ui.passcode.listeners.NumberPadButtonListener;

import java.util.ArrayList;
import java.util.HashSet;

public class NumberPadFragment extends Fragment
{
	/**
	 * Null until onCreateView inflates the layout; initView and the cancel lookup depend on it
	 * being set.
	 */
	public View fragmentView = null;
	/**
	 * A set, so adding an equal listener a second time stores it only once, and the order in which
	 * listeners are notified is not defined.
	 */
	private HashSet<NumberPadButtonListener> listeners = new HashSet<NumberPadButtonListener>();
	private ImageButton cancelButton = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		fragmentView = inflater.inflate(R.layout.number_pad, container, false);
		cancelButton = (ImageButton) fragmentView.findViewById(R.id.button_cancel);
		
		// Must come after fragmentView is assigned, because initView finds every button through
		// fragmentView.findViewById.
		initView();
		
		// Show the cancel button when fingerprint unlocking is allowed and enabled on the client
		Activity callingActivity = getActivity();
		// The instanceof check guards the cast on the next line; Bundle.getBoolean returns false
		// when the key is absent, which leaves the cancel button as the layout set it.
		if ( (callingActivity instanceof AuthorizationClientActivity) && getArguments().getBoolean("ALLOW_FINGERPRINT") ) {
			boolean isFingerprintLockingEnabled = ((AuthorizationClientActivity) callingActivity).getDefaultAuthorizationClient().isFingerprintLockingEnabled();
			if(isFingerprintLockingEnabled) {
				cancelButton.setVisibility(View.VISIBLE);
			}
		}
		
		return fragmentView;
	}

	public void addNumberPadButtonListener(NumberPadButtonListener listener)
	{
		this.listeners.add(listener);
	}

	private void initView()
	{
		// Apply styles from theme to list
		TypedArray styles = getActivity().getApplicationContext().getTheme().obtainStyledAttributes(R.styleable.NumberPadStyle);
		// getInteger returns the fallback when the theme does not define the attribute. For
		// example, a theme without sc_number_pad_button_text_size gets the integer resource
		// number_pad_button_text_size instead.
		int buttonTextSize = styles.getInteger(R.styleable.NumberPadStyle_sc_number_pad_button_text_size, getActivity().getApplicationContext().getResources().getInteger(R.integer.number_pad_button_text_size));
		int buttonTextColor = styles.getInteger(R.styleable.NumberPadStyle_sc_number_pad_button_text_color, getActivity().getApplicationContext().getResources().getColor(R.color.number_pad_button_text_color));
		styles.getInteger(R.styleable.NumberPadStyle_sc_number_pad_cancel_button_text_size, getActivity().getApplicationContext().getResources().getInteger(R.integer.number_pad_cancel_button_text_size));
		styles.getInteger(R.styleable.NumberPadStyle_sc_number_pad_cancel_button_text_color, getActivity().getApplicationContext().getResources().getColor(R.color.number_pad_cancel_button_text_color));
		int deleteButtonTextSize = styles.getInteger(R.styleable.NumberPadStyle_sc_number_pad_delete_button_text_size, getActivity().getApplicationContext().getResources().getInteger(R.integer.number_pad_delete_button_text_size));
		int deleteButtonTextColor = styles.getInteger(R.styleable.NumberPadStyle_sc_number_pad_delete_button_text_color, getActivity().getApplicationContext().getResources().getColor(R.color.number_pad_delete_button_text_color));
		// All values are read above before recycling, since the TypedArray must not be used after
		// recycle.
		styles.recycle();

		// Create button list
		ArrayList<Button> buttons = new ArrayList<Button>();
		// The list only serves the styling loop below; listeners learn which digit was pressed
		// from the clicked Button itself, not from its position here.
		buttons.add((Button) fragmentView.findViewById(R.id.button_0));
		buttons.add((Button) fragmentView.findViewById(R.id.button_1));
		buttons.add((Button) fragmentView.findViewById(R.id.button_2));
		buttons.add((Button) fragmentView.findViewById(R.id.button_3));
		buttons.add((Button) fragmentView.findViewById(R.id.button_4));
		buttons.add((Button) fragmentView.findViewById(R.id.button_5));
		buttons.add((Button) fragmentView.findViewById(R.id.button_6));
		buttons.add((Button) fragmentView.findViewById(R.id.button_7));
		buttons.add((Button) fragmentView.findViewById(R.id.button_8));
		buttons.add((Button) fragmentView.findViewById(R.id.button_9));

		// Apply styles to button list and add listeners for click events
		for (Button button : buttons)
		{
			// The size value is taken as scaled pixels, so it follows the user's font scale
			// setting.
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
			button.setTextColor(buttonTextColor);
			button.setFocusable(false);
			// The click listener is registered through InstrumentationCallbacks. The cast in
			// onClick holds because this listener is attached only to the digit Buttons.
			InstrumentationCallbacks.setOnClickListenerCalled(button, new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					notifyListenersOfNumberPadNumericButtonClicked((Button) v);
				}
			});
		}

		// Set click listener for cancel button
		InstrumentationCallbacks.setOnClickListenerCalled((ImageButton) fragmentView.findViewById(R.id.button_cancel), new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The cast holds because this listener is attached to the button_cancel
				// ImageButton. It is attached whether or not onCreateView later makes that button
				// visible.
				notifyListenersOfNumberPadCancelButtonClicked((ImageButton) v);
			}
		});

		// Style delete button and set click listener
		Button deleteButton = (Button) fragmentView.findViewById(R.id.button_delete);
		// The delete button gets its own size and color values rather than the digit values, and
		// unlike the digits it is not made non-focusable.
		deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, deleteButtonTextSize);
		deleteButton.setTextColor(deleteButtonTextColor);
		InstrumentationCallbacks.setOnClickListenerCalled(deleteButton, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				notifyListenersOfNumberPadDeleteButtonClicked((Button) v);
			}
		});
	}

	private void notifyListenersOfNumberPadNumericButtonClicked(Button buttonClicked)
	{
		// With no listeners registered, a click does nothing. A listener must not add another
		// listener from inside this callback, because changing a HashSet while iterating it throws
		// ConcurrentModificationException.
		for (NumberPadButtonListener listener : this.listeners)
		{
			listener.numberPadNumericButtonClicked(buttonClicked);
		}
	}

	private void notifyListenersOfNumberPadCancelButtonClicked(ImageButton buttonClicked)
	{
		for (NumberPadButtonListener listener : this.listeners)
		{
			listener.numberPadCancelButtonClicked(buttonClicked);
		}
	}

	private void notifyListenersOfNumberPadDeleteButtonClicked(Button buttonClicked)
	{
		for (NumberPadButtonListener listener : this.listeners)
		{
			listener.numberPadDeleteButtonClicked(buttonClicked);
		}
	}

	@Override
	public void onStart()
	{
		// The lifecycle event is reported to InstrumentationCallbacks before the framework's
		// onStart runs; onStop below follows the same order.
		InstrumentationCallbacks.onStartCalled(this);
		super.onStart();
	}

	@Override
	public void onStop()
	{
		InstrumentationCallbacks.onStopCalled(this);
		super.onStop();
	}

}

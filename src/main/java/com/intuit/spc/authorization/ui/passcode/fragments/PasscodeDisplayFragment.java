/*
 * Shows a four-slot passcode indicator from the passcode_display layout and exposes methods, using
 * slot indexes 1 to 4, that a caller uses to fill, clear or reset slots and to shake the whole
 * view. The four EditText slots cannot take focus, so they change only through these methods.
 * Every method reads the digit fields or fragmentView, which stay null until onCreateView has run.
 */
package com.intuit.spc.authorization.ui.passcode.fragments;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.R;

public class PasscodeDisplayFragment extends Fragment
{
	public View fragmentView = null;

	private EditText digit1 = null;
	private EditText digit2 = null;
	private EditText digit3 = null;
	private EditText digit4 = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		fragmentView = inflater.inflate(R.layout.passcode_display, container, false);

		digit1 = (EditText) fragmentView.findViewById(R.id.digit1);
		digit2 = (EditText) fragmentView.findViewById(R.id.digit2);
		digit3 = (EditText) fragmentView.findViewById(R.id.digit3);
		digit4 = (EditText) fragmentView.findViewById(R.id.digit4);

		// Turning off focus on every slot keeps the user from tapping into a field and typing
		// directly.
		digit1.setFocusableInTouchMode(false);
		digit1.setFocusable(false);
		digit2.setFocusableInTouchMode(false);
		digit2.setFocusable(false);
		digit3.setFocusableInTouchMode(false);
		digit3.setFocusable(false);
		digit4.setFocusableInTouchMode(false);
		digit4.setFocusable(false);

		return fragmentView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Writes the character "0" into the slot at index, moves that slot's cursor to its end and
	 * requests focus on the next slot. Index 4 has no next slot, and any index outside 1 to 4
	 * changes nothing.
	 */
	public void fillPasscodeFieldAtIndex(int index)
	{
		switch (index)
		{
			case 1:
				digit1.setText("0");
				digit1.setSelection(digit1.getText().length());
				digit2.requestFocus();
				break;
			case 2:
				digit2.setText("0");
				digit2.setSelection(digit2.getText().length());
				digit3.requestFocus();
				break;
			case 3:
				digit3.setText("0");
				digit3.setSelection(digit3.getText().length());
				digit4.requestFocus();
				break;
			case 4:
				digit4.setText("0");
				digit4.setSelection(digit4.getText().length());
				break;
		}
	}

	/**
	 * Empties the slot at index and requests focus on that same slot, so after deleting slot 3 the
	 * next fill is expected at index 3. Indexes outside 1 to 4 are ignored.
	 */
	public void clearPasscodeFieldAtIndex(int index)
	{
		switch (index)
		{
			case 1:
				digit1.setText("");
				digit1.requestFocus();
				break;
			case 2:
				digit2.setText("");
				digit2.requestFocus();
				break;
			case 3:
				digit3.setText("");
				digit3.requestFocus();
				break;
			case 4:
				digit4.setText("");
				digit4.requestFocus();
				break;
		}
	}

	/**
	 * Loads the shake animation again on each call and runs it on the whole fragmentView, so all
	 * four slots move together. A null listener is allowed and simply attaches none.
	 */
	public void animateShakePasscodeFields(Animation.AnimationListener listener)
	{
		Animation shakeAnim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.password_shake_animation);
		if (listener != null)
		{
			shakeAnim.setAnimationListener(listener);
		}
		fragmentView.startAnimation(shakeAnim);
	}

	public void clearAllPasscodeFields()
	{
		digit1.setText("");
		digit2.setText("");
		digit3.setText("");
		digit4.setText("");
		// Focus goes back to the first slot after all four are emptied, matching the state before
		// any digit was entered.
		digit1.requestFocus();

	}

	@Override
	public void onStart()
	{
		// Reports the lifecycle event to InstrumentationCallbacks before delegating, as
		// NumberPadFragment does.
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

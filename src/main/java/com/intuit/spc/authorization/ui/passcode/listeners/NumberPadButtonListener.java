package com.intuit.spc.authorization.ui.passcode.listeners;

import android.widget.Button;
import android.widget.ImageButton;

/**
 * Receives clicks from NumberPadFragment. A listener registered more than once is still called
 * only once per click, because the fragment keeps its listeners in a set.
 */
public interface NumberPadButtonListener
{
	/**
	 * Called when a numeric button of the number pad is clicked
	 * 
	 * @param clickedView
	 *            The button that was clicked in the number pad
	 */
	public void numberPadNumericButtonClicked(Button clickedView);

	/**
	 * Called when the delete button of the number pad is clicked
	 * 
	 * @param clickedView
	 *            The button that was clicked in the number pad
	 */
	public void numberPadDeleteButtonClicked(Button clickedView);

	/**
	 * Called when the cancel button of the number pad is clicked
	 * 
	 * @param clickedView
	 *            The button that was clicked in the number pad
	 */
	public void numberPadCancelButtonClicked(ImageButton clickedView);
}

package com.lorlemex.core.comp;

/**
 * A pie is handed to the listener through register, and selection changes are reported through
 * selectionChanged.
 */
public interface PieChartSelectionListener {

	/**
	 * This method is invoked when selection is changed on the pie.
	 */
	public void selectionChanged(Sector sect);

	/**
	 * This method is called to assign pie with the listener
	 */
	public void register(PieChart pie);
}

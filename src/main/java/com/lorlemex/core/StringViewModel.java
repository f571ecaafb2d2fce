/*
 * Describes one list row: either a string resource id or a label string, with optional attached
 * data, a header flag and a position.
 */
package com.lorlemex.core;

public class StringViewModel {


	private Object data;

	private String label;

	private int labelId;

    private boolean isHeader;

    private int position;

	/**
	 * Sets only labelId; label and data stay null, so StringViewModelViewHolder shows the resource
	 * string for this row.
	 */
	public StringViewModel(int labelId) {
		this.labelId = labelId;
	}

	public StringViewModel(String label, Object data) {
        this(label, data, false);
	}

    /**
     * This and the four-argument constructor are the only ones that set position; the others leave
     * it at 0.
     */
    public StringViewModel(String label, Object data, int position) {
        this(label, data,false, position);
    }

	public StringViewModel(String label) {
        this(label, null, false);
	}

    public StringViewModel(String label, Object data, boolean isHeader) {
        this.label = label;
        this.data = data;
        this.isHeader = isHeader;
    }

    public StringViewModel(String label, Object data,
                           boolean isHeader, int position) {
        this.label = label;
        this.data = data;
        this.isHeader = isHeader;
        this.position = position;
    }

    public int getLabelId() {
		return labelId;
	}

	public String getLabel() {
		return label;
	}

	public Object getData() {
		return data;
	}

    public boolean isHeader() {
        return isHeader;
    }

    public int getPosition() {
        return position;
    }
}

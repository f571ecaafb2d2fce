package com.lorlemex.data.dto;

/**
 * A tip shown with a credit score band. Tips sort by id, like the bands that hold them.
 */
public class TipDto implements Comparable<TipDto> {
	private int id;
	private String title;
	private String text;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public int compareTo(TipDto other) {
		return this.id - other.getId();
	}
}

/*
 * Holds one band of a scoring section: an id, a title, start and end values, two colors, a list of
 * tips and the name of the section it belongs to. toString renders the fields as indented JSON,
 * and compareTo orders bands by id.
 */
package com.lorlemex.data.dto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BandDto implements Comparable<BandDto> {

	private int id;
	private String title;
	private int startValue;
	private int endValue;
	private String color;
	private String colorMuted;
	private List<TipDto> tips = new ArrayList<>();
	private String sectionName;
	
	/**
	 * Builds a JSON object printed with two-space indentation. colorMuted is not included, and the
	 * tips list is stored as its toString text rather than as a JSON array. If a put throws, the
	 * stack trace is printed and the partly filled object is returned without indentation.
	 */
	@Override
	public String toString(){
		JSONObject json = new JSONObject();
		
		try {
			json.put("id", id);
			json.put("title", title);
			json.put("startValue", startValue);
			json.put("endValue", endValue);
			json.put("color", color);
			json.put("tips", tips.toString());
			json.put("sectionName", sectionName);
			
			return json.toString(2);
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		return json.toString();
		
	}

	
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	
	public void setStartValue(int startValue) {
		this.startValue = startValue;
	}
	public int getStartValue() {
		return startValue;
	}
	
	public void setEndValue(int endValue) {
		this.endValue = endValue;
	}
	public int getEndValue() {
		return endValue;
	}
	
	public void setColor(String color) {
		this.color = color;
	}
	public String getColor() {
		return color;
	}

	public void setColorMuted(String colorMuted) {
		this.colorMuted = colorMuted;
	}
	public String getColorMuted() {
		return colorMuted;
	}

	public void setTips(List<TipDto> tips) {
		this.tips = tips;
	}
	public List<TipDto> getTips() {
		return tips;
	}
	
	public void setSectionName(String sectionName){
		this.sectionName = sectionName;
	}
	
	public String getSectionName() {
		return sectionName;
	}

	
	/**
	 * Orders by ascending id: ids 3 and 7 give -4, so band 3 sorts first.
	 */
	@Override
	public int compareTo(BandDto other) {
		return this.id - other.getId();
	}
}

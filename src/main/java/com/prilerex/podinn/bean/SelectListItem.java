/*
 * Option for a selectable list: a value, display text and a Selected flag kept as a string; the
 * flag can be set but not read here.
 */
package com.prilerex.podinn.bean;

public class SelectListItem {

	private String Value;
	private String Text;
	private String Selected;

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		this.Value = value;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		this.Text = text;
	}

	public void setSelected(String selected) {
		this.Selected = selected;
	}
}

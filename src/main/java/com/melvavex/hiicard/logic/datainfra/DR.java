package com.melvavex.hiicard.logic.datainfra;

/**
 * A raw JSON block ("D raw"), typed later with new D&lt;T&gt;(dr.value)
 */
public class DR extends D<Object> {

	private static final long serialVersionUID = 4467069935366093101L;

	public DR(String json) {
		super(json);
	}

	public DR(DR other) {
		super(other == null ? (String) null : other.value);
	}
}

package com.melvavex.hiutils.utils.facility;

import com.melvavex.hiutils.utils.NodeList;

/**
 * A list of values written as Prefix + values joined by Separator + Postfix
 *
 * @param <T> value type
 */
public class StringChain<T> extends NodeList<T> {
	private static final long serialVersionUID = -3169544412405868712L;

	public String Prefix = "[";
	public String Separator = ",";
	public String Postfix = "]";

	public StringChain() {
	}

	public StringChain(String prefix, String separator, String postfix) {
		setFixes(prefix, separator, postfix);
	}

	public void setFixes(String prefix, String separator, String postfix) {
		Prefix = prefix;
		Separator = separator;
		Postfix = postfix;
	}

	public void setAsJsonArray() {
		setFixes("[", ",", "]");
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// a null fix writes nothing
		if (Prefix != null) {
			sb.append(Prefix);
		}
		boolean first = true;
		for (T node : iterator()) {
			if (!first) {
				sb.append(Separator);
			}
			sb.append(String.valueOf(node));
			first = false;
		}
		if (Postfix != null) {
			sb.append(Postfix);
		}
		return sb.toString();
	}

	/**
	 * Joins the non-null parts with a space
	 */
	public static String connectObject(Object... parts) {
		StringBuilder sb = new StringBuilder();
		if (parts != null) {
			for (Object part : parts) {
				if (part == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(part);
			}
		}
		return sb.toString();
	}
}

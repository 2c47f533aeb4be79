package com.melvavex.hiutils.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of nodes with add/remove hooks and chained adding.
 *
 * @param <T> node type
 */
public class NodeList<T> implements Serializable {
	private static final long serialVersionUID = 2410766915263617391L;

	private final List<T> mNodes = new ArrayList<T>();
	// null nodes are not stored
	private final boolean mSkipNull;
	// a node already in the list is not stored again
	private final boolean mUnique;

	public NodeList() {
		this(false, false);
	}

	public NodeList(boolean skipNull, boolean unique) {
		mSkipNull = skipNull;
		mUnique = unique;
	}

	public NodeList(boolean skipNull, boolean unique, Iterable<? extends T> nodes) {
		this(skipNull, unique);
		addAll(nodes);
	}

	/**
	 * Called before a node is stored
	 */
	public void preAdd(T node) {
	}

	/**
	 * Called after a node is removed
	 */
	public void postRemove(T node) {
	}

	public NodeList<T> add(T node) {
		if (node == null && mSkipNull) {
			return this;
		}
		if (mUnique && mNodes.contains(node)) {
			return this;
		}
		preAdd(node);
		mNodes.add(node);
		return this;
	}

	public NodeList<T> addAll(Iterable<? extends T> nodes) {
		if (nodes != null) {
			for (T node : nodes) {
				add(node);
			}
		}
		return this;
	}

	public void remove(T node) {
		if (mNodes.remove(node)) {
			postRemove(node);
		}
	}

	public void clear() {
		mNodes.clear();
	}

	public int count() {
		return mNodes.size();
	}

	public T getAt(int index) {
		return mNodes.get(index);
	}

	/**
	 * A snapshot of the nodes, so nodes may be removed while iterating
	 */
	public Iterable<T> iterator() {
		return new ArrayList<T>(mNodes);
	}
}

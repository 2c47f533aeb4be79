/*
 * Builds a tree of data items where each node owns a list of child nodes kept in insertion order.
 * findNode and iterate both walk the tree depth first.
 */
package com.melvavex.hiutils.utils.freetree;

import java.util.ArrayList;
import java.util.List;

public class FreeNode<K, T> {
	private final T mData;
	private final List<FreeNode<K,T>> mChildren;
	
	public FreeNode(T data) {
		mData = data;
		mChildren = new ArrayList<FreeNode<K,T>>();
	}
	
	public T getData() { return mData; }
	
	public List<FreeNode<K,T>> getChildren() { return mChildren; }
	
	public void addChild(T data) {
		FreeNode<K,T> node = new FreeNode<K,T>(data);
		mChildren.add(node);
	}
	
	/**
	 * Preorder search that returns the first match, or null. A node with null data is never
	 * matched, but its children are still searched.
	 */
	public FreeNode<K,T> findNode(K key, KeyOfData<K,T> keyGen) {
		FreeNode<K,T> node = this;
		if (mData == null || !keyGen.getKey(mData).equals(key)){
			node = null;
			for(FreeNode<K,T> child : mChildren) {
				FreeNode<K,T> find = child.findNode(key, keyGen);
				if (find != null) {
					node = find; break;
				}
			}
		}
		return node; 
	}
	
	/**
	 * Returns the number of nodes visited, this one included. There is one callback per node, made
	 * before or after its subtree according to method.
	 */
	public int iterate(IterateMethod method, IterationCallback<T> iterCb) {
		int counter = 0;
		if (method == IterateMethod.ParentFirst) {
			T data = mData; iterCb.onMeet(data); counter ++;
		}
		for(FreeNode<K,T> child : mChildren){
			counter+= child.iterate(method, iterCb);
		}
		if (method == IterateMethod.ChildFirst) {
			T data = mData; iterCb.onMeet(data); counter ++;
		}
		return counter;
	}
}

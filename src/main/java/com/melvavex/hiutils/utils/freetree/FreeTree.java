/*
 * Arranges a flat list of items into a tree under a hidden root with null data. Each item's parent
 * key is matched against the keys of items already placed. addAll repeats innerMoveAll passes,
 * each searching through FreeNode.findNode, and flattenOutput reads the tree back parent first.
 */
package com.melvavex.hiutils.utils.freetree;

import com.melvavex.hiutils.utils.facility.DataStructureUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeTree<K, T> {
	
	private final KeyOfData<K,T> mKeyFetcher;
	private final ParentKeyOfData<K,T> mParentKeyFetcher;
	private final FreeNode<K,T>mRoot; // NOTICE: it's data is null, should skip it if want to output it's children out
	
	public FreeTree(KeyOfData<K, T>keyFetcher, ParentKeyOfData<K, T> parentKeyFetcher){
		this.mKeyFetcher = keyFetcher;
		this.mParentKeyFetcher = parentKeyFetcher;
		mRoot = new FreeNode<K, T>(null);
	}
	
	/**
	 * Repeats passes until one attaches nothing, then puts leftover, unmatched items at top level
	 * and returns the total attached. Example: with [B under A, A with null parent], pass one
	 * attaches A, pass two attaches B, and pass three returns 0, for a total of 2.
	 */
	public int addAll(List<T> inNodes) {
		List<T> copy = DataStructureUtil.copyList(inNodes);
		
		boolean simpleFinished = false;
		int acumCounter = 0;
		do {
			int newAdded = innerMoveAll(copy);
			acumCounter += newAdded;
			if (newAdded == 0) {
				simpleFinished = true;
			}
		}while(!simpleFinished);
		
		for(T node : copy) {
			acumCounter ++;
			mRoot.addChild(node);
		}
		
		return acumCounter;
	}
	
	/**
	 * Attaches at most the first item in list order whose parent key is null or already placed,
	 * then removes it from the list.
	 */
	private int innerMoveAll(List<T> inNodes) {
		int counter = 0;
		List<T> nodeFirstLevel = new ArrayList<T>();
		
		Map<T, FreeNode<K, T>> nodes2Move = new HashMap<T, FreeNode<K, T>>();
		for(T node: inNodes) {
			K pkey = mParentKeyFetcher.getKey(node);
			if (pkey == null) {
				nodeFirstLevel.add(node);
				break;
			}
			
			FreeNode<K, T> pnode = mRoot.findNode(pkey, mKeyFetcher);
			if (pnode != null) {
				nodes2Move.put(node, pnode);
				break;
			}
		}
		
		// remove all first level node to build tree with nodes2Move
		for(T node: nodeFirstLevel) {			
			mRoot.addChild(node);
			inNodes.remove(node); 
			counter ++;
		}
		
		// remove all can attach node to build tree
		for(Map.Entry<T, FreeNode<K, T>> nodelink: nodes2Move.entrySet()){
			T node = nodelink.getKey();
			FreeNode<K, T> pnode = nodelink.getValue();
			pnode.addChild(node);
			inNodes.remove(node); 
			counter ++;
		}
		return counter;
	}
	
	/**
	 * Returns items in preorder, children in insertion order. Null data, such as the root's, is
	 * left out.
	 */
	public List<T> flattenOutput(){
		final List<T> output = new ArrayList<T>();
		IterationCallback<T> iter = new IterationCallback<T>(){
			@Override
			public void onMeet(T node) {
				// the root's data is null, skip it
				if(node != null){
					output.add(node);
				}
			}
		};
		mRoot.iterate(IterateMethod.ParentFirst, iter);
		return output;
	}
}

/*
 * Chooses whether FreeNode.iterate visits a node before or after its children.
 */
package com.melvavex.hiutils.utils.freetree;

public enum IterateMethod {
	ChildFirst,
	ParentFirst,
}

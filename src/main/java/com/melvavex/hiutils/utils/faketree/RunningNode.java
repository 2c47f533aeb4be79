/*
 * Records one item from buildDataArray with its depth and its position among siblings.
 */
package com.melvavex.hiutils.utils.faketree;

public class RunningNode {
	public final int Level;
	public final int Index;
	public Object Data;
	public RunningNode(int level, int idx, Object data) {
		Level = level;Index= idx;Data = data;
	}
	public String toString() {
		return "Lvl:"+Level+" Idx:"+Index+(Data == null ? "": Data.toString());
	}
}

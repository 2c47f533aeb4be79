/*
 * Holds one level's item list and the selected index that DefineLevelSet.buildDataArray records
 * per level.
 */
package com.melvavex.hiutils.utils.faketree;

import java.util.List;

public class RunningLevel {
	public int Level;
	@SuppressWarnings("rawtypes")
	public List Data; 
	/**
	 * Is -1 when no valid selection was given.
	 */
	public int SelectedIdx;
	
	@SuppressWarnings({ "rawtypes", "unused" })
	public RunningLevel(int level, List nodes, int selIdx) {
		Level = level;
		Data = nodes;
		SelectedIdx = selIdx;
	}
	public String toString() {
		return "[Level=" + Level + ", SelIdx="+ SelectedIdx+ ", Data=" + Data +"]";
	}
}

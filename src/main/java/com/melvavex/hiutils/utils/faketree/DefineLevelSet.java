package com.melvavex.hiutils.utils.faketree;

import com.melvavex.hiutils.utils.NodeList;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered level definitions; the entry at index i describes tree depth i.
 */
public class DefineLevelSet extends NodeList<DefineLevel<?>>{
	/**
	 * @results level selected count, meet End() return 0, or sum of new selected(+1)
	 * <b> Notice:</b> if we want to select the ancestor node of one specified node, we should add there layer leave 0 index selected or out-range index 
	 * 		or it will auto selected first node on that node child (it also include ancestor node when select root)  
	 * <b> Example: </b>
	 * if "levelSels" is an empty array the tree will not have any node be selected, if it is null the first root node is selected
	 * success clause like that: selCount == levelSelsArray -1 where it's zero based
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int buildDataArray(int level, Long pid, List<Integer> levelSelsArray, List<RunningNode>dataArray, List<RunningLevel>levels)
	{
		// clear at first time
		if (level == 0) {
			if (dataArray != null) dataArray.clear(); 
			if (levels != null) levels.clear();
		}
		// Index of the deepest defined level; recursion stops past it.
		int mlimit = this.count()-1;
		int selCount = 0;
		// Null selections mean selecting index 0 at the root only.
		if (levelSelsArray == null)	{
			levelSelsArray = new ArrayList<Integer>();
			levelSelsArray.add(0);
		}
		int lsize = levelSelsArray.size();
		// Level may equal lsize, so the level just past the last selection is still listed, with
		// lvlSel -1.
		if (level <= lsize && level <= mlimit)
		{
			int lvlSel = -1;
			if (levelSelsArray != null) {
				// A missing entry leaves lvlSel at -1, so no child matches and no deeper level is
				// built.
				if (levelSelsArray.size() > level) {
					lvlSel = PrimeTypeUtils.toInt(levelSelsArray.get(level), -1); //sel index would be -1 if wrong										
				}
			}
			DefineLevel defineLvl = this.getAt(level);
			List<?> nodes = defineLvl.getContent(pid);
			boolean trackSel = true; // means following this sel count, if go into this clause, it will set to false
			boolean meetSelect = false;
			
			if (levels != null) {
				RunningLevel lvlNode = new RunningLevel(level, nodes, lvlSel);
				levels.add(lvlNode);
			}
			
			int childCount = 0;
			if (nodes != null) { 
				childCount = nodes.size();
			}
			// selCount counts siblings up to and including the selected one. Example: selection
			// [2, 1] gives 2 at level 0 and 2 at level 1, for a total of 4.
			for (int cIdx=0; cIdx < childCount; cIdx++) {
				Object cur = nodes.get(cIdx);
				Long nid = defineLvl.getDataId(cur);
				RunningNode node = new RunningNode(level, cIdx, cur); // explicitly store cIdx
				if (dataArray != null) dataArray.add(node);
				if (trackSel) selCount++;
				if (level == 0 && cIdx==0) selCount--; // because node in level:0 start with 1 it's same with level:1's 0, so need adjust
				if (lvlSel == cIdx) {
					meetSelect = true;trackSel = false;
					// Depth-first: the selected node's children are appended right after it,
					// before its later siblings.
					int s = buildDataArray(level +1, nid, levelSelsArray, dataArray, levels);
					selCount += s; 
				}
			}
			// A level whose selection matched no child returns 0, even though its nodes were still
			// listed.
			selCount = meetSelect ? selCount : 0;
		}
		return selCount;
	}
}

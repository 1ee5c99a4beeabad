/*
 * Creates a fixed pool of sprite nodes with one effect object per slot, resets every effect on
 * demand, and each frame runs the active nodes with one shared timer delta.
 */
package com.game.JewelsStar.Event;

import com.rabbit.gbd.utils.CCTimer;

/** The effect pool: 40 nodes, each driven by the effect of the same index. */
public class CCNodeObj {
	public static CCNodeEff[] nodeLists;
	private static CCNode[] pool;

	public static void MakeNodeObj() {
		pool = new CCNode[40];
		nodeLists = new CCNodeEff[40];
		for (int i = 0; i < pool.length; i++)
			pool[i] = new CCNode();
		// Every node exists before the first effect is built, since each effect is handed the
		// whole pool array.
		for (int i = 0; i < pool.length; i++)
			nodeLists[i] = new CCNodeEff(pool, nodeLists, pool[i]);
	}

	public static void InitNode() {
		for (CCNodeEff eff : nodeLists)
			eff.finish();
	}

	public static void ExecNode() {
		float delta = CCTimer.getDeltaTime();
		// Inactive nodes skip exec, so they neither move nor draw.
		for (CCNode node : pool)
			if (node.active)
				node.exec(delta);
	}
}

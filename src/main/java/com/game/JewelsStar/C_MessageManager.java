package com.game.JewelsStar;

import java.util.ArrayList;

/**
 * Holds the messages posted during a frame; CCMSG.MsgLoop takes them in order at the end of the
 * frame. A message is (group, id, p1) or (group, id, p1, p2, x, y).
 */
public class C_MessageManager {
	private final ArrayList<int[]> queue = new ArrayList<int[]>();

	public void postMessage(int group, int id, int p1) {
		// The short form fills p2, x and y with 0.
		postMessage(group, id, p1, 0, 0, 0);
	}

	public void postMessage(int group, int id, int p1, int p2, int x, int y) {
		// Every message has the same layout: {group, id, p1, p2, x, y} at indices 0 to 5.
		queue.add(new int[] {group, id, p1, p2, x, y});
	}

	/** Removes and returns the oldest message, or null when none is waiting. */
	public int[] getMessage() {
		// remove(0) shifts the rest down, so messages come out in the order they were posted.
		return queue.isEmpty() ? null : queue.remove(0);
	}
}

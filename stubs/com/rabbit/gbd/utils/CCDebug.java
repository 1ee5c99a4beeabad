// Stand-in for the engine com.rabbit.gbd's debug switch.
package com.rabbit.gbd.utils;

public class CCDebug {
	public static void SetDebugEn(boolean enable) {
	}
}

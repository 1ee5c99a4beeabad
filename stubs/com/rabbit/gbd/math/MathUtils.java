// Stand-in for the engine com.rabbit.gbd's math helpers (the shared random source).
package com.rabbit.gbd.math;

import java.util.Random;

public class MathUtils {
	public static Random random = new Random();
}

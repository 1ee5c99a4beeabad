// Stand-in for the engine com.rabbit.gbd (its static entry points); a plain stand-in, not a rebuild.
package com.rabbit.gbd;

import com.rabbit.gbd.application.CCAndroidApplication;

public class Gbd {
	public static CCAndroidApplication app;
	public static CCAudio audio;
	public static CCCanvas canvas;
	public static CCGraphics graphics;
}

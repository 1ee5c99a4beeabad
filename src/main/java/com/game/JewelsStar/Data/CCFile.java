/*
 * Reads and writes the external copy of the save. Init sets a directory under the app's external
 * files dir, and every call shares one DataAccess. Each open, transfer and close must therefore
 * finish before the next file is opened.
 */
package com.game.JewelsStar.Data;

import android.content.Context;

import com.game.JewelsStar.DataAccess;

import java.io.File;

/** The external copy of the save, in a directory on external storage. */
public class CCFile {
	private static File dir;
	private static final DataAccess file = new DataAccess();

	public static void Init(Context context, String path) {
		dir = new File(context.getExternalFilesDir(null), path);
	}

	public static boolean ReadExFile(String name) {
		return file.openRead(new File(dir, name));
	}

	public static void readBuffer(byte[] buffer) {
		file.readBuffer(buffer);
	}

	public static void closeReadFile() {
		file.closeRead();
	}

	public static boolean WriteExFile(String name) {
		// mkdirs creates the directory on the first write; its result is ignored, and a failed
		// open shows up as false from openWrite.
		dir.mkdirs();
		return file.openWrite(new File(dir, name));
	}

	public static void writeBuffer(byte[] buffer) {
		file.writeBuffer(buffer);
	}

	public static void closewriteFile() {
		file.closeWrite();
	}
}

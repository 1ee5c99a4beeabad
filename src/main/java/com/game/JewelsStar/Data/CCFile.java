package com.game.JewelsStar.Data;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** The external copy of the save, in a directory on external storage. */
public class CCFile {
	private static File dir;
	private static FileInputStream in;
	private static FileOutputStream out;

	public static void Init(Context context, String path) {
		File base = context.getExternalFilesDir(null);
		dir = new File(base != null ? base : Environment.getExternalStorageDirectory(), path);
	}

	public static boolean ReadExFile(String name) {
		try {
			in = new FileInputStream(new File(dir, name));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Reads up to buffer.length bytes; a shorter file leaves the rest of the buffer as it was. */
	public static void readBuffer(byte[] buffer) {
		try {
			int n, off = 0;
			while (off < buffer.length && (n = in.read(buffer, off, buffer.length - off)) > 0)
				off += n;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void closeReadFile() {
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean WriteExFile(String name) {
		try {
			dir.mkdirs();
			out = new FileOutputStream(new File(dir, name));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void writeBuffer(byte[] buffer) {
		try {
			out.write(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void closewriteFile() {
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

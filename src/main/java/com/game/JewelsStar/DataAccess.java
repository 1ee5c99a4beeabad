package com.game.JewelsStar;

import android.app.Activity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** The save in the app's internal storage (openFileInput / openFileOutput). */
public class DataAccess {
	private FileInputStream in;
	private FileOutputStream out;

	public boolean openRead(Activity activity, String name) {
		try {
			in = activity.openFileInput(name);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Reads up to buffer.length bytes; a shorter file leaves the rest of the buffer as it was. */
	public void readBuffer(byte[] buffer) {
		try {
			int n, off = 0;
			while (off < buffer.length && (n = in.read(buffer, off, buffer.length - off)) > 0)
				off += n;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void closeRead() {
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean openWrite(Activity activity, String name) {
		try {
			out = activity.openFileOutput(name, Activity.MODE_PRIVATE);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void writeBuffer(byte[] buffer) {
		try {
			out.write(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void closeWrite() {
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

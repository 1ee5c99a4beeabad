package com.game.JewelsStar;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** The save in the app's internal storage; CCFile uses the File forms for its external copy. */
public class DataAccess {
	private FileInputStream in;
	private FileOutputStream out;

	public boolean openRead(Activity activity, String name) {
		return openRead(activity.getFileStreamPath(name));
	}

	/**
	 * On failure the stream is left unset, so readBuffer and closeRead must not follow a false
	 * result.
	 */
	public boolean openRead(File file) {
		try {
			in = new FileInputStream(file);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Reads up to buffer.length bytes; a shorter file leaves the rest of the buffer as it was. */
	public void readBuffer(byte[] buffer) {
		try {
			int n, off = 0;
			// read returns -1 at end of file, and a request is never for 0 bytes, so the loop
			// stops on a short file and keeps what it read.
			while (off < buffer.length && (n = in.read(buffer, off, buffer.length - off)) > 0)
				off += n;
		} catch (IOException e) {
			// Bytes read before the error stay in the buffer.
			e.printStackTrace();
		}
	}

	/**
	 * Needs a successful openRead first.
	 */
	public void closeRead() {
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean openWrite(Activity activity, String name) {
		return openWrite(activity.getFileStreamPath(name));
	}

	public boolean openWrite(File file) {
		try {
			// Opening truncates any existing file, so the old save is gone once this succeeds.
			out = new FileOutputStream(file);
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

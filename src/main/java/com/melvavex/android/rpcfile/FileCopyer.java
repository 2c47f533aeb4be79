/*
 * Copies the input file's bytes into the output file, deleting any existing output and creating it
 * again first. It returns true only when the pipe finishes without an IOException, and a null
 * output returns false without touching either file.
 */
package com.melvavex.android.rpcfile;

import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.facility.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyer implements IFileProcessor {

	@Override
	public boolean process(File input, File output) {
		boolean success = false;
		if (output != null) {
			if (output.exists()) {
				output.delete();
			}
			try {
				output.createNewFile();
				InputStream is = new FileInputStream(input);
				OutputStream os = new FileOutputStream(output);
				StreamUtils.pipe(is, os, 4096);
				success = true;
			} catch (IOException e) {
				// IO failures are reported through ErrorManager rather than thrown, so callers see
				// only the false result.
				ErrorManager.fireUnExpectedError(e);
			}
		}
		return success;
	}

}

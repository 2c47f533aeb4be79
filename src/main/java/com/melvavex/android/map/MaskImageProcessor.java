/*
 * Decodes the input image through the DrawableMaker, decorates it with bounds, and writes the
 * result to the output file as PNG. It returns true only when the write finishes.
 */
package com.melvavex.android.map;

import android.graphics.Bitmap;

import com.melvavex.android.rpcfile.IFileProcessor;
import com.melvavex.hiicard.logic.error.ErrorManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 给某位置上的图加底图.
 */
public class MaskImageProcessor implements IFileProcessor
{
	protected final UnitItem<?> mUnitItem;
	protected final DrawableMaker mDM;
	
	public MaskImageProcessor(DrawableMaker dm, UnitItem<?> unitItem)
	{
		super();
		mUnitItem = unitItem;
		mDM = dm;
	}
	
	@Override
	public boolean process(File input, File output)
	{
		boolean success = false;
		
		if(!output.exists())
		{
			// If creating the file fails, the error is reported and processing continues.
			try
			{
				output.createNewFile();
			}
			catch (IOException e)
			{
				ErrorManager.fireUnExpectedError(e);
			}
		}
		Bitmap rawbmp = mDM.convertFile2Bitmap(input);
		Bitmap resultbmp = mDM.decorateBitmapWithBounds(rawbmp);
		try
		{
			if (!output.exists())
			{
				output.createNewFile();
			}
			OutputStream fos = new FileOutputStream(output);
			// PNG is lossless, so Android ignores the quality argument 0.
			resultbmp.compress(Bitmap.CompressFormat.PNG, 0, fos);
			fos.close();
			success = true;
		}
		catch (FileNotFoundException e)
		{
			ErrorManager.fireUnExpectedError(e);
		}
		catch (IOException e)
		{
			ErrorManager.fireUnExpectedError(e);
		}
		// Returns false if any I/O step threw. Errors go to ErrorManager instead of the caller.
		return success;
	}

}

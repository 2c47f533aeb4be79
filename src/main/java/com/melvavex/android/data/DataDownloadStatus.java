/*
 * Snapshot of the current task and its status, as sent to download observers. The service clones
 * it for each notification.
 */
package com.melvavex.android.data;

public class DataDownloadStatus implements Cloneable
{
	public static final int STATUS_ALL_FINISHED = 4;

	public DTask Task;

	public DDStatus Status;

	public DataDownloadStatus(DTask type, DDStatus status)
	{
		Task = type;
		Status = status;
	}

	public DataDownloadStatus()
	{
		this(null, DDStatus.STATUS_NONE);
	}

	public DataDownloadStatus(DTask type)
	{
		this(type, DDStatus.STATUS_NONE);
	}

	public DataDownloadStatus(DataDownloadStatus ddsStatus)
	{
		Task = ddsStatus.Task;
		Status = ddsStatus.Status;
	}

	// shallow copy
	@Override
	protected DataDownloadStatus clone()
	{
		DataDownloadStatus ddsStatus;
		try
		{
			ddsStatus = (DataDownloadStatus) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Falls back to the copy constructor. Both paths copy the two fields and share the
			// same task object.
			ddsStatus = new DataDownloadStatus(this);
		}
		return ddsStatus;
	}

	@Override
	public String toString()
	{
		return Task +" " + Status +" ";
	}
}

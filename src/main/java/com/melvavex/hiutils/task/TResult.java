package com.melvavex.hiutils.task;

/**
 * This class represents the result of a single action.
 *
 * @param <T> Type of data this result returns
 */
public class TResult<T>
{
	/**
	 * A result can hold a value and an error together; neither field alone decides success, which
	 * is left to isValid.
	 */
	private T mValue;

	/**
	 * The error is an untyped Object, so handlers must cast it themselves.
	 */
	private Object mError;

	/**
	 * Default Constructor
	 */
	public TResult()
	{

	}

	/**
	 * Constructor with result value
	 *
	 * @param value The result data
	 */
	public TResult(T value)
	{
		this.mValue = value;
	}

	/**
	 * Constructor with result value and error
	 *
	 * @param value The result data
	 * @param error The result error data object
	 */
	public TResult(T value, Object error)
	{
		this.mValue = value;
		this.mError = error;
	}

	/**
	 * Set the return data value
	 *
	 * @param value Return data value
	 */
	public void setValue(T value)
	{
		this.mValue = value;
	}

	/**
	 * Get the return data value.
	 *
	 * @return Return data value
	 */
	public T getValue()
	{
		return this.mValue;
	}

	/**
	 * Set the return error value
	 *
	 * @param error Return error value
	 */
	public void setError(Object error)
	{
		this.mError = error;
	}

	/**
	 * Get the return error value.
	 *
	 * @return Return error value
	 */
	public Object getError()
	{
		return this.mError;
	}
}

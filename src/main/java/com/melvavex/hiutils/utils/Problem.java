/*
 * Holds a message with its ProblemType severity and description; the two-argument constructor
 * leaves category, source object and inner description null.
 */
package com.melvavex.hiutils.utils;

public class Problem
{
	public ProblemType Type;
	public String Description;
	public String Category;
	public Object OriginalObject;
	public String InnerDescription;
	
	public Problem(ProblemType type, String descr, String categ, Object origObj, String innerDescr)
	{
		Type = type;
		Description = descr;
		Category = categ;
		OriginalObject = origObj;
		InnerDescription = innerDescr;
	}
	
	public Problem(ProblemType type, String descr)
	{
		Type = type;
		Description = descr;
	}
}

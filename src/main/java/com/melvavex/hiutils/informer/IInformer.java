package com.melvavex.hiutils.informer;

/**
 * An informer can be showed or hidden, and there can display
 * some informations.
 * 
 */
public interface IInformer
{
	/**
	 * Informers forwards every call to each of its nodes.
	 */
	public void show();
	
	public void setText(String text);
	
	public boolean isShown();
	
	public void cancel();
	
}

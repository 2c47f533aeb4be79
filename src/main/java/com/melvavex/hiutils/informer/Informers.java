/*
 * Fans each IInformer call out to every informer held in the NodeList, so a group can be shown,
 * given text or cancelled as one.
 */
package com.melvavex.hiutils.informer;

import com.melvavex.hiutils.utils.NodeList;

public class Informers extends NodeList<IInformer> implements
	IInformer
{
	
	public Informers()
	{
		super(true, true);
	}
	
	@Override
	public void show()
	{
		for (IInformer node : super.iterator())
		{
			node.show();
		}
	}
	
	@Override
	public void setText(String text)
	{
		for (IInformer node : super.iterator())
		{
			node.setText(text);
		}
	}
	
	@Override
	public boolean isShown()
	{
		// True as soon as any member is shown; false for an empty list.
		for (IInformer node : super.iterator())
		{
			if (node.isShown()) return true;
		}
		
		return false;
	}
	
	@Override
	public void cancel()
	{
		for (IInformer node : super.iterator())
		{
			node.cancel();
		}
	}
}

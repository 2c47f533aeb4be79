/*
 * Describes one hint page as a layout resource id plus the view ids of its previous, next, finish
 * and cancel buttons, where an id of zero means the page has no such button.
 */
package com.melvavex.android.hintview;

import java.io.Serializable;

public class TipsVisual implements Serializable
{
	private static final long serialVersionUID = -1952973249087306585L;

	public final int LayoutResource;
	public final int ButtonPrevious;
	public final int ButtonNext;
	public final int ButtonFinish;
	private int ButtonCancel;
	
	public TipsVisual(int layout)
	{
		this(layout,0,0,0);
	}	
	
	public TipsVisual(int layout,int finish)
	{
		this(layout,0,0,finish);
	}
	
	public TipsVisual(int layout,int pre,int next,int finish)
	{
		LayoutResource=layout;
		ButtonPrevious=pre;
		ButtonNext=next;
		ButtonFinish=finish;
		// Cancel starts at zero and changes only through setButtonCancel.
		ButtonCancel=0;
	}
	
	public void setButtonCancel(int buttonCancel)
	{
		this.ButtonCancel=buttonCancel;
	}
	
	public int getButtonCancel()
	{
		return this.ButtonCancel;
	}
}

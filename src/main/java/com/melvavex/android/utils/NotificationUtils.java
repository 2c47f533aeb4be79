/*
 * Shows toasts through the custom toast_view layout, placed at the bottom centre above the footer
 * bar. The int overloads resolve a string resource first, the overloads without a flag use the
 * short duration, and every overload ends in the four-argument method.
 */
package com.melvavex.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavex.R;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class NotificationUtils 
{

	public static void showToast(Context cxt, int str)
    {
    	String text = cxt.getString(str);
    	showToast(cxt, text);
    }
    
	public static void showToast(Context cxt, int str, boolean longPeriod)
    {
    	String text = cxt.getString(str);
    	showToast(cxt, text, longPeriod);
    }
    
    public static void showToast(Context cxt, String text)
    {
    	showToast(cxt, text, false);
    }
    
    public static void showToast(Context cxt, String text, boolean longPeriod)
    {
        // When StringUtils.isEmpty reports the text empty, no toast is made.
        if (!StringUtils.isEmpty(text)) 
        {
        	Toast localToast = Toast.makeText(cxt, text, longPeriod ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        	
        	// Lift the toast above the footer bar
        	int yoffset = cxt.getResources().getDimensionPixelSize(R.dimen.footer_height);
        	// The offset is one and a half footer heights, e.g. a 48 px footer gives 48 + 24 = 72
        	// px above the bottom edge.
        	yoffset += yoffset / 2;
			
        	LayoutInflater inflater = LayoutInflater.from(cxt);
        	// The layout must contain a view with id text; it carries the message in place of the
        	// default toast view.
        	View view = inflater.inflate(R.layout.toast_view, null);
    		TextView textView = (TextView)view.findViewById(R.id.text);
    		ViewUtils.setText(textView, text);
    		
        	localToast.setView(view);
        	localToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, yoffset);
        	
        	localToast.getView();
        	localToast.show();
        }
    }

}

/*
 * Builds styled text for the involver line. makeHighlightString colours and enlarges a single
 * name; getInvolverString copies a format string into a SpannableStringBuilder and substitutes the
 * sender, and unless scoring also the receiver, for placeholder tags, so spans carried by the
 * inserted CharSequences stay in the result.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.melvavex.R;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class InvolverString {

	/**
	 * Returns null for a null or empty name; otherwise the whole name gets the dominant text
	 * colour and 1.1 times relative size.
	 */
	public static CharSequence makeHighlightString(Context cxt, String sender) {
		CharSequence senderString;	
		if(StringUtils.isEmpty(sender)) {
			senderString = null;
		} else {
			int mainColor = cxt.getResources().getColor(R.color.g_text_dominant);
			float mainSize = 1.1f;
			int spanFlag = SpannableString.SPAN_INCLUSIVE_EXCLUSIVE;
			
			senderString = new SpannableString(sender);
			ForegroundColorSpan color = new ForegroundColorSpan(mainColor);
			RelativeSizeSpan size = new RelativeSizeSpan(mainSize);
			((SpannableString)senderString).setSpan(color, 0, sender.length(), spanFlag);
			((SpannableString)senderString).setSpan(size, 0, sender.length(), spanFlag);
		}
		return senderString;
	}
	
	
	
	
	/**
	 * stag, and rtag when scoring is false, must occur in format; only their first occurrence is
	 * replaced. Null sender or receiver is inserted as empty text.
	 */
	public static CharSequence getInvolverString(String format, CharSequence sender, CharSequence receiver, String stag, String rtag, boolean scoring){
		
		SpannableStringBuilder newString = new SpannableStringBuilder(format);		
		
		// tag set		
		int stagSize = stag.length();
		int stagPos = format.indexOf(stag);
		int section1End = stagPos + stagSize;
		
		// replace		
		if(scoring) {
			if(sender == null) sender = "";
			
			newString.replace(stagPos, section1End, sender);
			
		} else {			
			newString = new SpannableStringBuilder(format);
			
			int rtagSize = rtag.length();
			int rtagPos = format.indexOf(rtag);
			int section2End = rtagPos + rtagSize;		
			
			
			
			if(receiver == null) receiver = "";
			if(sender == null) sender = "";
			
			
			
			// replace the later tag first so the earlier positions stay valid
			if(rtagPos > stagPos) {
				newString.replace(rtagPos, section2End, receiver);
				newString.replace(stagPos, section1End, sender);
			} else {
				newString.replace(stagPos, section1End, sender);
				newString.replace(rtagPos, section2End, receiver);
			}
		}
		
		return newString;
	}		
	
	
}

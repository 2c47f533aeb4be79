/*
 * Turns dates, time periods and second counts into localized display text, using Android string
 * resources for both the wording and the date patterns. getStandardTime formats one date and is
 * the base for timePeriodOf and the three-days-or-more case of timeOfNow. timeSpan gives a bare
 * length of time, and makeHighlight colours and resizes it. makeTimePeriodString and
 * makeValidPeriodString put that highlighted text into a resource string at its "_time_" slot. The
 * class keeps no state, and each method needs a Context only to read resources.
 */
package com.melvavex.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.melvavex.R;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.time.TimePeriod;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Form time as string, better for displays.
 * This is just for ONE time, or time period 
 */
public final class TimeString
{

	public static String timePeriodOf ( Context cxt, Date from, Date to,
			TimeFormat format )
	{
		// A null date yields null from getStandardTime, which counts as empty below, so either end
		// of the period may be left open.
		String fromStr = getStandardTime( cxt, from, format );
		String toStr = getStandardTime( cxt, to, format );
		// Stays empty when both ends are missing, so the caller gets "" rather than null.
		String linkedStr = "";
		if ( !StringUtils.isEmpty( fromStr ) )
		{
			if ( !StringUtils.isEmpty( toStr ) )
			{
				//from .. to ..
				linkedStr = cxt.getString( R.string.time_from_X_to_Y, fromStr,
						toStr );
			}
			else
			{
				//from ..
				linkedStr = cxt.getString( R.string.time_from_X, fromStr );
			}

		}
		else
		{
			if ( !StringUtils.isEmpty( toStr ) )
			{
				//till ..
				linkedStr = cxt.getString( R.string.time_till_Y, toStr );
			}
		}
		return linkedStr;
	}

	public static String timeOfNow ( Context cxt, Date time, Date now,
			boolean treatSeconds, TimeFormat tf )
	{

		long ms = time.getTime();
		// A positive count means the time is in the past. The division truncates toward zero, so a
		// time 1500 ms in the future gives -1 s and is treated as later, while one 500 ms ahead
		// gives 0 and is treated as past.
		long seconds = ( now.getTime() - ms ) / 1000l;

		return timeOfNow( cxt, time, seconds, treatSeconds, tf );
	}

	/**
	 * Describes a time relative to now; beyond three days the formatted
	 * date is shown instead.
	 */
	public static String timeOfNow ( Context cxt, Date time, long secondsToNow,
			boolean treatSeconds, TimeFormat tf )
	{

		// Zero seconds counts as past, so the exact present reads as just now or 0 seconds ago.
		boolean later = ( secondsToNow < 0 ) ? true : false;

		long absSeconds = Math.abs( secondsToNow );
		long absMin = absSeconds / 60;
		long absHour = absMin / 60;
		// Each unit is cut down from the one below. For 5400 s: 90 min, 1 h, 0 days, which reads
		// as 1 hour ago.
		long absDay = absHour / 24;

		if ( tf == null )
			tf = TimeFormat.FORMAT_MMdd;

		String timeStr;
		// Only four or more whole days (at least 96 hours) switch to the absolute date. 3 days 23
		// hours still reads as 3 days ago or later.
		if ( absDay > 3 )
		{
			timeStr = TimeString.getStandardTime( cxt, time, tf );
		}
		else
		{
			if ( later )
			{
				if ( absDay > 0 )
					timeStr = cxt.getString( R.string._X_days_later, absDay );
				else if ( absHour > 0 )
					timeStr = cxt.getString( R.string._X_hours_later, absHour );
				else if ( absMin > 0 )
					timeStr = cxt.getString( R.string._X_mins_later, absMin );
				else
				{
					if ( treatSeconds )
						timeStr = cxt.getString( R.string._X_seconds_later,
								absSeconds );
					else
						timeStr = cxt.getString( R.string.right_now );
				}
			}
			else
			{
				if ( absDay > 0 )
					timeStr = cxt.getString( R.string._X_days_ago, absDay );
				else if ( absHour > 0 )
					timeStr = cxt.getString( R.string._X_hours_ago, absHour );
				else if ( absMin > 0 )
					timeStr = cxt.getString( R.string._X_mins_ago, absMin );
				else
				{
					if ( treatSeconds )
						timeStr = cxt.getString( R.string._X_seconds_ago,
								absSeconds );
					else
						timeStr = cxt.getString( R.string.just_now );
				}
			}
		}

		return timeStr;
	}

	private static CharSequence makeHighlight ( Context cxt, String orig,
			Float sizeZoom )
	{

		SpannableString sps = new SpannableString( orig );
		int color1 = cxt.getResources().getColor( R.color.g_text_dominant );
		// The boxed Float lets callers pass null for the default 1.1× size. makeValidPeriodString
		// passes 0.8 to shrink the text instead.
		if ( sizeZoom == null )
			sizeZoom = 1.1f;

		// Inclusive at the start and exclusive at the end: text later inserted at the front takes
		// on the colour and size, while text appended after it does not.
		int spanFlag = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
		ForegroundColorSpan colorSpan = new ForegroundColorSpan( color1 );
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan( sizeZoom );
		sps.setSpan( colorSpan, 0, orig.length(), spanFlag );
		sps.setSpan( sizeSpan, 0, orig.length(), spanFlag );

		return sps;
	}

	public static CharSequence makeValidPeriodString ( Context cxt,
			TimePeriod tp )
	{
		// "_time_" is the placeholder that the valid_peroid_TIME resource text must contain.
		final String timeSlot = "_time_", timeStr;
		int timeSlotLen = timeSlot.length();
		timeStr = cxt.getString( R.string.valid_peroid_TIME );

		CharSequence periodStr = makeTimePeriodString( cxt, tp );
		CharSequence his = makeHighlight( cxt, periodStr.toString(), 0.8f );

		int start = timeStr.indexOf( timeSlot );
		int end = start + timeSlotLen;
		SpannableStringBuilder ssb = new SpannableStringBuilder( timeStr );
		// _time_ ==> highlighted string
		ssb.replace( start, end, his );
		return ssb;
	}

	public static CharSequence makeTimePeriodString ( Context cxt,
			TimePeriod tp, Date now, boolean handleToStart,
			boolean handleToExpire, boolean handleExpired,
			boolean handlePeriodDisplay )
	{

		// A null or negative value sends control down the started branch. Otherwise the event is
		// still upcoming and its start drives the output.
		Long timeToStart = tp.timeToStart( now );
		boolean timeStringSet = false;
		String timeStr = null;
		String timeSlot = "_time_";
		int timeSlotLen = timeSlot.length();

		CharSequence result = null;

		// The single-pass do/while lets each branch leave with break once result is set, with no
		// nested returns.
		do
		{
			if ( timeToStart == null || timeToStart < 0 )
			{

				if ( !timeStringSet )
				{
					// A non-negative value means the period has not yet ended.
					Long timeToEnd = tp.timeToExpire( now );

					if ( timeToEnd >= 0 )
					{
						if ( handleToExpire )
						{
							// X time left till (event end)
							String timeOfNow = TimeString.timeSpan( cxt,
									timeToEnd / 1000 );
							timeStr = cxt
									.getString( R.string.X_time_left_till_end );
							CharSequence his = makeHighlight( cxt, timeOfNow,
									null );

							int start = timeStr.indexOf( timeSlot );
							int end = start + timeSlotLen;
							SpannableStringBuilder ssb = new SpannableStringBuilder(
									timeStr );
							// _time_ ==> highlighted string
							ssb.replace( start, end, his );
							result = ssb;
							break;
						}
						else
						{
							// With the countdown turned off, the plain from/to text is returned
							// without any highlight.
							timeStr = TimeString.makeTimePeriodString( cxt, tp )
									.toString();
							result = timeStr;
							break;
						}
					}
					else
					{
						// expired: set the timeStringSet to be true if handled.
						if ( handleExpired )
						{
							timeStr = cxt.getString( R.string.event_expired );
							timeStringSet = true;
						}
					}
				}

				if ( !timeStringSet )
				{
					if ( handlePeriodDisplay )
					{
						timeStr = TimeString.timePeriodOf( cxt, tp.From, tp.To,
								TimeFormat.FORMAT_yyMMdd );
					}
				}

				// Empty and missing text both come back as null, so callers can test one case.
				if ( timeStr == null || StringUtils.isEmpty( timeStr ) )
				{
					result = null;
					break;
				}
				else
				{
					result = timeStr;
					break;
				}

			}
			else
			{

				if ( handleToStart )
				{
					// X time left till (event start)
					String timeOfNow = TimeString.timeSpan( cxt,
							timeToStart / 1000 );
					timeStr = cxt.getString( R.string.X_time_left_till_start );
					CharSequence his = makeHighlight( cxt, timeOfNow, null );

					int start = timeStr.indexOf( timeSlot );
					int end = start + timeSlotLen;
					SpannableStringBuilder ssb = new SpannableStringBuilder(
							timeStr );
					// _time_ ==> highlighted string
					ssb.replace( start, end, his );
					result = ssb;
					break;
				}
				else
				{
					// The upcoming event is shown as its plain from/to period when the start
					// countdown is off.
					timeStr = TimeString.makeTimePeriodString( cxt, tp )
							.toString();
					result = timeStr;
					break;
				}

			}

		}
		while ( false );
		return result;
	}

	public static CharSequence makeTimePeriodString ( Context cxt,
			TimePeriod tp )
	{
		// Always uses the year-month-day pattern for both ends.
		return timePeriodOf( cxt, tp.From, tp.To, TimeFormat.FORMAT_yyMMdd );
	}

	public static String timeSpan ( Context cxt, long seconds )
	{

		// The sign is dropped, so -90 and 90 both give 1 min. Only the largest nonzero unit is
		// shown, so 90061 s reads as 1 day.
		long absSeconds = Math.abs( seconds );
		long absMin = absSeconds / 60;
		long absHour = absMin / 60;
		long absDay = absHour / 24;

		String timeStr;
		if ( absDay > 0 )
			timeStr = cxt.getString( R.string._X_days, absDay );
		else if ( absHour > 0 )
			timeStr = cxt.getString( R.string._X_hours, absHour );
		else if ( absMin > 0 )
			timeStr = cxt.getString( R.string._X_mins, absMin );
		else
		{
			timeStr = cxt.getString( R.string._X_seconds, absSeconds );
		}

		return timeStr;
	}

	public static String getStandardTime ( Context cxt, Date time,
			TimeFormat format )
	{
		// Returning null here is what lets timePeriodOf treat a missing date as an open end.
		if ( time == null )
			return null;
		// This preset also serves as the pattern for any value that no case below matches.
		int formatStrRes = R.string.date_format_yyMMdd;
		switch ( format )
		{
			case FORMAT_HHmm:
			{
				formatStrRes = R.string.date_format_HHmm;
				break;
			}

			case FORMAT_HHmmss:
			{
				formatStrRes = R.string.date_format_HHmmss;
				break;
			}

			case FORMAT_ddHHmmss:
			{
				formatStrRes = R.string.date_format_ddHHmmss;
				break;
			}

			case FORMAT_HHmmssSSS:
			{
				formatStrRes = R.string.date_format_HHmmssSSS;
				break;
			}

			case FORMAT_yyMMddHHmmssSSS:
			{
				formatStrRes = R.string.date_format_yyMMddHHmmssSSS;
				break;
			}

			case FORMAT_yyMMddHHmmss:
			{
				formatStrRes = R.string.date_format_yyMMddHHmmss;
				break;
			}

			case FORMAT_yyMMddHHmm:
			{
				formatStrRes = R.string.date_format_yyMMddHHmm;
				break;
			}

			case FORMAT_MMddHHmm:
			{
				formatStrRes = R.string.date_format_MMddHHmm;
				break;
			}

			case FORMAT_yyMMdd:
			{
				formatStrRes = R.string.date_format_yyMMdd;
				break;
			}
			case FORMAT_MMdd:
			{
				formatStrRes = R.string.date_format_MMdd;
				break;
			}

			default:
			{
				break;
			}

		}
		String formatStr = cxt.getString( formatStrRes );
		// The pattern comes from a resource and is applied with the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat( formatStr );
		return sdf.format( time );
	}

	public static String getTimeString ( Context cxt, Date time, int timeFormat )
	{
		// timeFormat is the id of a string resource holding a SimpleDateFormat pattern, not a
		// TimeFormat value.
		String formatStr = cxt.getString( timeFormat );
		SimpleDateFormat sdf = new SimpleDateFormat( formatStr );
		return sdf.format( time );
	}

}

/*
 * Converts between Date objects and fixed-width yyyyMMddHHmmss text through one shared formatter.
 * Every use locks that formatter, because SimpleDateFormat is not thread-safe.
 */
package com.melvavex.hiutils.utils.facility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils { 
	/**
	 * 指定的一种固定时间格式化模板。
	 */
	public static String DateFormatString = "yyyyMMddHHmmss";
	
    /**
     * Built once when the class loads, so assigning DateFormatString later does not change this
     * formatter's pattern.
     */
    private static DateFormat sDateFormat = new SimpleDateFormat(DateFormatString);

    /**
     * 将日期对象格式化为固定的DATETIME文字。
     * @param date
     * 		要格式化的日期对象。null时使用现在的时间点。
     * @return
     * 		格式化后的对象。
     */
    public static String toString(Date date) 
    {
    	// Null stands for the current time from TimeStandard.now().
    	final Date date1 = (date == null) ? TimeStandard.now() : date;
        synchronized (sDateFormat) {
            return sDateFormat.format(date1);
        }
    }

    /**
     * 将DATETIME文字转换为日期对象。
     * @param str
     * 		要转换的DATETIME文字。
     * @return
     * 		日期对象。
     */
    public static Date toDate(String str) 
    {
        Date date = null;
        try 
        {
            synchronized (sDateFormat) {
                date = sDateFormat.parse(str);
            }
        } 
        catch (ParseException e) 
        {
            // On a parse failure the stack trace is printed and the text is handed to the
            // Date(String) constructor instead.
            e.printStackTrace();
            date = new Date(str);
        }
        return date;
    }
}

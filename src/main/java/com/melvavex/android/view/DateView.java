/*
 * Wraps a TextView so it shows a date in the device's long date format and, when tapped, opens a
 * date picker. The picker starts from the current date value, or from now when no date is set. The
 * date picked is written back through setDate, which updates both the stored date and the text.
 * setView turns tapping on at once.
 */
package com.melvavex.android.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.melvavex.hiutils.utils.facility.TimeStandard;

import java.util.Calendar;
import java.util.Date;

public class DateView {

    private TextView mTextView;
    private Date mDate;

    public TextView getTextView(){
      return mTextView;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    public DateView(Activity context, int id){
        TextView ev = (TextView) context.findViewById(id);
        setView(ev);
    }

    public DateView(TextView ev){
        setView(ev);
    }
    public DateView(View ev){
        this((TextView) ev);
    }

    /**
     * The cursor is hidden in both branches; disabling also drops the click listener, so no picker
     * opens.
     */
    public void setEnabled(boolean enabled){
        mTextView.setEnabled(enabled);
        if(enabled){
            mTextView.setCursorVisible(false);
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popDialog();
                }
            });
        } else {
            mTextView.setCursorVisible(false);
            mTextView.setOnClickListener(null);
        }
    }

    /**
     * Replaces the picker listener with the caller's; a later setEnabled(true) puts the picker
     * listener back.
     */
    public void setOnClickListener(View.OnClickListener callback){
        mTextView.setEnabled(true);
        mTextView.setOnClickListener(callback);
    }


    public void setView(TextView ev){
        mTextView = ev;
        setEnabled(true);
    }

    /**
     * A null date clears the text, and getDate then returns null.
     */
    public void setDate(Date _date){
        mDate = _date;
        if(mDate == null){
            mTextView.setText("");
        } else {
            String formated = DateFormat.getLongDateFormat(mTextView.getContext()).format(_date);
            mTextView.setText(formated);
        }
    }

    public Date getDate(){
        return mDate;
    }

    private void popDialog(){
        final Calendar c = Calendar.getInstance();
        Date dt = mDate;
        if(mDate==null){
            dt = TimeStandard.now();
        }
        c.setTime(dt);
        DatePickerDialog mDialog = new DatePickerDialog(
                mTextView.getContext(),
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                    int monthOfYear, int dayOfMonth) {
                    try {
                        final Calendar c = Calendar.getInstance();
                        // Only year, month and day are set, so the time of day stays at the
                        // current clock time from Calendar.getInstance. The month is zero-based
                        // here, as DatePicker reports it.
                        c.set(year, monthOfYear, dayOfMonth);
                        setDate(c.getTime());
                    } catch (Exception e) {}
                }
            },
            c.get(Calendar.YEAR), c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH));
        mDialog.show();
    }


}

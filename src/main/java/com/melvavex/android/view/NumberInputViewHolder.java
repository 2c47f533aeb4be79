/*
 * A view holder for a decimal entry form (title, description and edit field), with a static helper
 * that shows it in an alert dialog. Every text change runs updatePosBtnToProper. That method
 * enables the dialog's positive button only when the text parses as a BigDecimal within the
 * optional min and max bounds. The button is reached through a fetcher set after the dialog is
 * built, and until then validation does nothing. Pressing OK passes the parsed value to the
 * caller's callback.
 */
package com.melvavex.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.IGet;
import com.melvavex.hiutils.utils.handy.IOnGet;

import java.math.BigDecimal;

public class NumberInputViewHolder extends AViewHolder {

    /**
     * The title argument goes to the form's title TextView, while the dialog's own title is always
     * R.string.trade. getter.get is called once, before the dialog shows, to fill the field.
     * Cancel does nothing beyond the dialog's default dismissal.
     */
    public static void makeNumberInputDialog(
        Context cxt, ViewGroup root,
        int title, BigDecimal min, BigDecimal max,        //min and max are optional
        final IGet<BigDecimal> getter,  //supplies the initial value
        final IOnGet<BigDecimal> onGet                   //get the input data
        ){

        final Context actThis = cxt;

        // A null root means the form is not attached anywhere until the dialog takes it through
        // setView.
        final NumberInputViewHolder vh = new NumberInputViewHolder(actThis, null);
        if(min!=null) vh.setMinValue(min);
        if(max!=null) vh.setMaxValue(max);
        vh.setTitle(title);
        vh.setValue(getter.get());

        final AlertDialog dialog = new AlertDialog.Builder(actThis)
            .setTitle(R.string.trade)
            .setView(vh.getView())
            .setPositiveButton(
                R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface paramDialogInterface,
                            int paramInt) {
                            // May be null when the text is not a decimal; the validator disables
                            // OK in that case, but the callback must still accept null.
                            final BigDecimal value = vh.getValue();
                            onGet.onGet(value);
                    }
                })
            .setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface paramDialogInterface,
                            int paramInt) {
                    }
                })
            .create();

        // A fetcher is used because the button belongs to the dialog. updatePosBtnToProper skips
        // the check whenever the fetcher yields null.
        vh.setPositiveButtonFetcher(
            new IGet<Button>() {
                @Override
                public Button get() {
                    return dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                }
            }
        );

        dialog.show();

    }

    public NumberInputViewHolder(Context cxt, ViewGroup root) {
        super(cxt, root);
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup root) {
        // With a non-null root, LayoutInflater attaches the layout to root and returns root itself
        // rather than the layout's top view.
        return inflater.inflate(R.layout.dialog_decimal_input, root);
    }

    public EditText mEtContent;
    private TextView mTvTitle;
    private TextView mTvDescription;

    @Override
    protected void fetchViews(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvDescription = (TextView) view.findViewById(R.id.tvDescription);
        mEtContent = (EditText) view.findViewById(R.id.etContent);

        // Only afterTextChanged acts, so the button state is rechecked once the edit has been
        // applied.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) { }
            @Override
            public void afterTextChanged(Editable s) {
                updatePosBtnToProper(s);
            }
        };
        mEtContent.addTextChangedListener(watcher);
    }

    public void setTitle(String title){
        ViewUtils.setText(mTvTitle, title);
    }

    public void setTitle(int title){
        ViewUtils.setTextRes(mTvTitle, title);
    }

    public void setDescription(String desc){
        ViewUtils.setText(mTvDescription, desc);
    }

    public void setDescription(int desc){
        ViewUtils.setTextRes(mTvDescription, desc);
    }


    private BigDecimal mMinValue;
    public BigDecimal getMinValue() {
        return mMinValue;
    }

    public void setMinValue(BigDecimal mMinValue) {
        this.mMinValue = mMinValue;
    }

    private BigDecimal mMaxValue;
    public BigDecimal getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(BigDecimal mMaxValue) {
        this.mMaxValue = mMaxValue;
    }

    /**
     * For a null value, the validator is called directly to disable OK. For a non-null value, the
     * change to the text triggers the watcher instead.
     */
    public void setValue(BigDecimal value){
        ViewUtils.setText(mEtContent, value);
        if(value == null){
            updatePosBtnToProper(null);
        }
    }

    /**
     * Parses the field text, returning null when it is empty or not a number. For example, "1.5"
     * gives 1.5 and "abc" gives null.
     */
    public BigDecimal getValue(){
        String text = ViewUtils.getText(mEtContent);
        BigDecimal dec = null;
        try {
            dec = new BigDecimal(text);
        } catch (Exception e) {
        }
        return dec;
    }

    private IGet<Button> mPosBtnFetcher;

    public void setPositiveButtonFetcher(IGet<Button> fetcher){
        mPosBtnFetcher = fetcher;
        updatePosBtnToProper(mEtContent.getEditableText());
    }

    private static boolean isValueDecimal(String text){
        boolean z = false;
        try {
            new BigDecimal(text);
            z = true;
        } catch (Exception e) {
        }
        return z;
    }

    /**
     * Example with min 0 and max 100: "150" parses but is above max, so OK is disabled; "50"
     * enables it; "" fails to parse and disables it. A null Editable disables OK before the parse
     * check runs.
     */
    protected void updatePosBtnToProper(Editable s){
        if(mPosBtnFetcher != null){
            Button posBtn = mPosBtnFetcher.get();
            if(posBtn != null){
                if(s == null){
                    posBtn.setEnabled(false);
                }
                if(isValueDecimal(StringUtils.asStringNotNull(s))){
                    final BigDecimal value = getValue();
                    // Min is checked before max, and both bounds are inclusive because only
                    // strictly smaller or larger values fail. compareTo ignores scale, so "100.00"
                    // still passes a max of 100.
                    if(mMinValue != null && value.compareTo(mMinValue) < 0) {
                        posBtn.setEnabled(false);
                    } else if(mMaxValue != null && value.compareTo(mMaxValue)>0) {
                        posBtn.setEnabled(false);
                    } else {
                        posBtn.setEnabled(true);
                    }
                } else {
                    posBtn.setEnabled(false);
                }
            }
        }
    }

    /**
     * Parses and rewrites the current text, so a non-numeric text leaves OK disabled. It then
     * focuses the field and asks for the soft keyboard.
     */
    public void updateViewOnFirstLauch(Activity caller) {
        final BigDecimal value = getValue();
        setValue(value);
        mEtContent.requestFocus();
        // Asks the caller's window to show the keyboard when it gains focus; showSoftInput then
        // requests it for the edit field directly.
        caller.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager)caller.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtContent,0);
    }

}

/*
 * Pairs a label and an icon with a command to run when the entry is chosen. Labels and icons given
 * as resource ids are resolved once, at construction. The Class and Intent constructors chain down
 * to a command that starts an activity from the given context.
 */
package com.melvavex.hiicard.client.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.melvavex.hiutils.utils.handy.ICommand;

public class FunctionEntry {
    protected String mLabel;

    protected Drawable mIcon;

    protected ICommand mCommand;

    public String getName() {
        return mLabel;
    }

    public Drawable getDrawable() {
        return mIcon;
    }

    public ICommand getCommand() {
        return mCommand;
    }

    public FunctionEntry(Context cxt, int label, int icon, ICommand cmd) {
        mLabel = cxt.getResources().getText(label).toString();
        mIcon = cxt.getResources().getDrawable(icon);
        mCommand = cmd;
    }

    public FunctionEntry(Context cxt, String label, int icon, ICommand cmd) {
        mLabel = label;
        mIcon = cxt.getResources().getDrawable(icon);
        mCommand = cmd;
    }

    public FunctionEntry(final Context cxt, int label, int icon,
            Class<?> intentCls) {
        // Builds an explicit intent that targets intentCls within the caller's context.
        this(cxt, label, icon, new Intent(cxt, intentCls));
    }

    public FunctionEntry(final Context cxt, int label, int icon,
            final Intent intent) {
        // Both cxt and intent are captured by the anonymous command, so the context must stay
        // valid for as long as the entry can run.
        this(cxt, label, icon, new ICommand() {
            @Override
            public void execute() {
                cxt.startActivity(intent);
            }
        });
    }

}

/*
 * Exposes the root view that a holder manages.
 */
package com.melvavex.android.widget.vholder;

import android.view.View;

public interface IViewHolder {
    public View getView();
}

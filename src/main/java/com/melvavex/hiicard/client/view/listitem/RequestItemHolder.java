/*
 * Shows one RPC request as a list row: server, send and receive times in an hours-to-milliseconds
 * format, error text, raw input, raw output and a key-point summary. popRpcCallStatusDialog is a
 * static helper that shows the same request in a dialog and can invoke it again.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logicimp.server.ORequestHelper;
import com.melvavex.utils.TimeFormat;

public class RequestItemHolder extends DataViewHolder<ORequest> {

	public RequestItemHolder(LayoutInflater inflater, ViewGroup viewHolder) {
		super(inflater, viewHolder);
	}

	@Override
	protected int getLayoutResouceId() {
		return R.layout.request_item;
	}

	/**
	 * Filled by fetchViews from the request_item layout.
	 */
	public TextView mTvServer;
	public TextView mTvSendTime;
	public TextView mTvReciveTime;
	public TextView mTvReciveCode;
	public TextView mTvSend;
	public TextView mTvReceive;
	public TextView mTvKeyPoint;

	@Override
	protected void fetchViews(View view) {
		mTvServer = (TextView) view.findViewById(R.id.tvServer);
		mTvSendTime = (TextView) view.findViewById(R.id.tvSendTime);
		mTvReciveTime = (TextView) view.findViewById(R.id.tvReceiveTime);
		mTvReciveCode = (TextView) view.findViewById(R.id.tvReceiveCode);
		mTvSend = (TextView) view.findViewById(R.id.tvSent);
		mTvReceive = (TextView) view.findViewById(R.id.tvReceive);
		mTvKeyPoint = (TextView) view.findViewById(R.id.tvKeyPoint);
	}

	@Override
	public void fillData(ORequest d) {
		// The id view is made visible on each fill, looked up from the row view rather than held
		// in a field, and this happens before fillId runs.
		getView().findViewById(R.id.tvId).setVisibility(View.VISIBLE);
		TimeFormat format = TimeFormat.FORMAT_HHmmssSSS;
		fillId(d);
		ViewUtils.setText(mTvServer, d.Server);
		ViewUtils.setTimeText(mTvSendTime, d.InputTime, format);
		ViewUtils.setTimeText(mTvReciveTime, d.OutputTime, format);
		// The error text goes into the tvReceiveCode view.
		ViewUtils.setText(mTvReciveCode, d.UnexpectError);
		ViewUtils.setText(mTvSend, d.Input);
		ViewUtils.setText(mTvReceive, d.Output);
		ViewUtils.setText(mTvKeyPoint, ORequestHelper.makeKeyPointString(d));
	}

	/**
	 * Re-Invoke passes the same request to ORequestHelper.reInvoke; Ok has an empty handler, so it
	 * only closes the dialog, as AlertDialog buttons do by default.
	 */
	public static void popRpcCallStatusDialog(Context act, final ORequest request) {
		AlertDialog dialog = new AlertDialog.Builder(act)
				.setIcon(R.drawable.alert_dialog_icon).setTitle("Rpc Call")
				.setMessage(ORequestHelper.toRichString(request))
				.setPositiveButton("Re-Invoke",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								ORequestHelper.reInvoke(request);
							}
						})
				.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).create();
		dialog.show();
	}
}

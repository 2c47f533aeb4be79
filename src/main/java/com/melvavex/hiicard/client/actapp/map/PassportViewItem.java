/*
 * Binds one OPassport to a list row built from the map_passport_item layout. fetchViews looks up
 * the portrait and three text views once. fillData then writes the passport's portrait, name,
 * phone and address into those views and hands the item to fillId.
 */
package com.melvavex.hiicard.client.actapp.map;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.client.view.listitem.ClickGo;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiutils.utils.facility.StringUtils;

class PassportViewItem extends DataViewHolder<OPassport> {

	public TextView mTvName;
	public TextView mTvPhone;
	public TextView mTvAddress;
	private ImageView mIvPortrait;
	
	public PassportViewItem(LayoutInflater inflater, ViewGroup parent) {
		super(inflater, parent);
	}
	
	protected void fetchViews(View convertView) {
		// The row background is cleared, so whatever lies behind the row shows through instead of
		// the row's own background.
		convertView.setBackgroundColor(Color.TRANSPARENT);
		mIvPortrait = (ImageView)convertView.findViewById(R.id.ivPortrait);
		mTvName = (TextView)convertView.findViewById(R.id.tvName);
		mTvPhone = (TextView)convertView.findViewById(R.id.tvPhone);
		mTvAddress = (TextView)convertView.findViewById(R.id.tvAddress);
	}

	public void fillData(OPassport item) {
		Context context = getContext();
		ImageSize portraitSize = ImageSize.getPortraitSize(context);
		// The portrait size is worked out from the context. The image is then filled by the shared
		// header helper, with ClickGo.None as the click setting.
		ObjectSimpleHeadHolder.fillPassportImage(mIvPortrait, portraitSize, item, ClickGo.None);
		ViewUtils.setText(mTvName, item.getName());
		String phone = item.Phone;
		ViewUtils.setText(mTvPhone, phone);
		// An empty or null phone hides the phone line with GONE, so it takes no space. The text is
		// still set first, and a later fill with a non-empty phone makes the line visible again.
		ViewUtils.setVisibleOrGone(mTvPhone, Boolean.valueOf(!StringUtils.isEmpty(phone)));
		ViewUtils.setText(mTvAddress, item.Address);
		fillId(item);
	}

	@Override
	protected int getLayoutResouceId() {
		return R.layout.map_passport_item;
	}

}

package com.melvavex.android.widget.spring;

import android.view.View;

/**
 * 获得Android系统的ListView对象上某一项目被单击的通知
 * 。由于回调方法建议在UI线程的MessageQueue上运行，因此回调方法的操作不能影响线程的处理速度。
 * 
 */

public interface OnDataClickListener
{
	/**
	 * 回调方法建议在UI线程的MessageQueue上运行。因此回调方法的操作不能影响线程的处理速度。
	 * 
	 * @param itemView
	 *            点击的项目视图对象
	 * @param position
	 *            点击的项目在列表中的序号
	 * @param id
	 *            点击的项目在数据播放器中的标识符
	 */
	public void onItemClick(View itemView, int position, long id);
}

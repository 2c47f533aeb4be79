package com.melvavex.android.widget.spring;

import android.view.View;

/**
 * 获得Android系统的ListView对象上某一项目被长时间按下的通知。由于回调方法建议在UI线程的MessageQueue上运行，因此回调方法的操作不能影响线程的处理速度。
 * 
 */

public interface OnDataLongClickListener
{
	/**
	 * 回调方法建议在UI线程的MessageQueue上运行。因此回调方法的操作不能影响线程的处理速度。<br>
	 * 
	 * 在ListView对象的项目被长时间按住的通知。
	 * 
	 * @param itemView
	 *            点击的项目视图对象
	 * @param position
	 *            点击的项目在列表中的序号
	 * @param id
	 *            点击的项目在数据播放器中的标识符
	 * @return 这个监听器消费触摸事件与否。true表示ListView不进一步处理触摸事件，即不作点击处理；否则false表示ListView继续处理触摸事件，即作点击处理。
	 */
	public boolean onItemLongClick(View itemView, int position, long id);
}

/*
 * Drives two mirrored previous/next button groups, one on the left and one on the right, inside a
 * navigation layout that fades in and out. mNaviLastShow stores the time of the last show or
 * click, with 0 meaning hidden; showNavi and the clicks update it, and getLastShow exposes it. A
 * click on either group records its side in mRightMode and then forwards to the external
 * listeners. updateNaviButton later shows only that side's group and enables its buttons according
 * to where the focused index falls within the result window's total.
 */
package com.melvavex.android.map;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.utils.other.ResultWindow;

import java.util.Date;

public class MapNaviGroup
{
	/**
	 * 这一段时间内不曾点击过上一图或下一图, 导航条是隐藏起来
	 */
	final static long NAVI_SHOWN_ALLOWED_PERIOD = BaseClientApp.getInstance().getResources().getInteger(R.integer.map_navigate_display_period);
	/**
	 * 用来标识导航条管理器导航条没有显示
	 */
	private final static long NAVI_NOT_SHOWN_TIME = 0;

	private final View mVgNavi;
	private final NaviGroup mNaviGroupLeft;// 左
	private final NaviGroup mNaviGroupRight;// 右
	private final Animation mAnimFadeIn;
	private final Animation mAnimFadeOut;

	/**
	 * Milliseconds of the last show or button click, or NAVI_NOT_SHOWN_TIME while hidden.
	 */
	private long mNaviLastShow;

	/**
	 * The side whose group updateNaviButton keeps visible once an item is focused. It starts on
	 * the right and then follows the side of the last click.
	 */
	private boolean mRightMode = true;

	/** 点击事件外部监听器 */
	private View.OnClickListener mOnClickPrevious;
	/**
	 * May be null; a click still updates the timestamp and the side.
	 */
	private View.OnClickListener mOnClickNext;

	public MapNaviGroup(View view)
	{
		mVgNavi = view.findViewById(R.id.rlNaviLayout);

		mNaviGroupLeft = new NaviGroup(view, false);
		mNaviGroupRight = new NaviGroup(view, true);

		// Visibility changes only when each animation ends, so the layout keeps its old visibility
		// while the animation runs.
		mAnimFadeIn = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in);
		mAnimFadeOut = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out);
		mAnimFadeIn.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationStart(Animation animation)
			{
			}

			public void onAnimationEnd(Animation animation)
			{
				mVgNavi.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation)
			{
			}
		});
		mAnimFadeOut.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationStart(Animation animation)
			{
			}

			public void onAnimationEnd(Animation animation)
			{
				mVgNavi.setVisibility(View.INVISIBLE);
			}

			public void onAnimationRepeat(Animation animation)
			{
			}
		});
		// All four buttons go through clickPre or clickNext, and the groups differ only in the
		// side flag they pass.
		mNaviGroupLeft.mBtnGoPre.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				clickPre(v, false);
			}
		});
		mNaviGroupLeft.mBtnGoNext.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				clickNext(v, false);
			}
		});
		mNaviGroupRight.mBtnGoPre.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				clickPre(v, true);
			}
		});
		mNaviGroupRight.mBtnGoNext.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				clickNext(v, true);
			}
		});
	}

	long getLastShow()
	{
		return mNaviLastShow;
	}

	public boolean showing()
	{
		// A button click also sets the timestamp, so this can return true without showNavi(true)
		// having been called.
		return mNaviLastShow != NAVI_NOT_SHOWN_TIME;
	}

	public void showNavi(boolean bool)
	{
		if (bool)
		{
			// The fade-in runs only on the hidden-to-shown change. Repeated calls while shown just
			// refresh the timestamp.
			if (mNaviLastShow == NAVI_NOT_SHOWN_TIME)
				mVgNavi.startAnimation(mAnimFadeIn);
			markLastShow();
		}
		else
		{
			// 对于隐藏的情况, 只有在导航条本来显示的情况下, 才需要做隐藏动作
			if (mNaviLastShow != NAVI_NOT_SHOWN_TIME)
			{
				mVgNavi.startAnimation(mAnimFadeOut);
				mNaviLastShow = NAVI_NOT_SHOWN_TIME;
			}
		}
	}

	private void markLastShow()
	{
		mNaviLastShow = new Date().getTime();
	}

	private void clickPre(View v, boolean isRightSide)
	{
		markLastShow();
		// The side is recorded before the listener runs, so an updateNaviButton call made from the
		// listener already uses the clicked side.
		mRightMode = isRightSide;
		if (mOnClickPrevious != null)
		{
			mOnClickPrevious.onClick(v);
		}
	}

	private void clickNext(View v, boolean isRightSide)
	{
		markLastShow();
		mRightMode = isRightSide;
		if (mOnClickNext != null)
		{
			mOnClickNext.onClick(v);
		}
	}

	public void updateNaviButton(ResultWindow resultWindow, int currentFocusing)
	{
		boolean preBtnShoudEnable = false;
		boolean nextBtnShoudEnable = false;// assume

		// An empty result hides both groups, and the enable flags are not used.
		if (resultWindow.getTotal() == 0)
		{
			// 图标信息没有找到啊,还是隐藏所有导航吧
			mNaviGroupLeft.setVisible(false);
			mNaviGroupRight.setVisible(false);
			return;
		}

		// A negative index means nothing is focused. Both groups show with every button enabled,
		// the left group showing only its previous button and the right group only its next
		// button.
		if (currentFocusing < 0)
		{
			// 还没有指定当前的
			mNaviGroupLeft.setVisible(true);
			mNaviGroupLeft.enableBoth(true);
			mNaviGroupLeft.displayPrevious(true);
			mNaviGroupLeft.displayNext(false);
			mNaviGroupRight.setVisible(true);
			mNaviGroupRight.enableBoth(true);
			mNaviGroupRight.displayPrevious(false);
			mNaviGroupRight.displayNext(true);
		}
		else
		{
			NaviGroup mNaviGroup;
			if (mRightMode)
			{
				mNaviGroup = mNaviGroupRight;
				mNaviGroupLeft.setVisible(false);
				mNaviGroupRight.setVisible(true);
			}
			else
			{
				mNaviGroup = mNaviGroupLeft;
				mNaviGroupLeft.setVisible(true);
				mNaviGroupRight.setVisible(false);
			}
			// finally settle down the buttons
			if (currentFocusing > 0)
			{
				preBtnShoudEnable = true;
			}
			if (currentFocusing < (resultWindow.getTotal() - 1))
			{
				nextBtnShoudEnable = true;
			}
			mNaviGroup.displayBoth(true);
			mNaviGroup.enablePrevious(preBtnShoudEnable);
			mNaviGroup.enableNext(nextBtnShoudEnable);
		}
	}

	public void setOnClickPrevious(View.OnClickListener onClick)
	{
		mOnClickPrevious = onClick;
	}

	public void setOnClickNext(View.OnClickListener onClick)
	{
		mOnClickNext = onClick;
	}

	class NaviGroup
	{
		/** 包括上一项、下一项按钮的View Group */
		final View mViewGroup;
		/** 上一项按钮的切换Group */
		final ViewSwitcher mGoPreSwitcher;
		/** 下一项按钮的切换Group */
		final ViewSwitcher mGoNextSwitcher;
		/** 上一项按钮 */
		final View mBtnGoPre;
		/** 下一项按钮 */
		final View mBtnGoNext;

		/**
		 * rightSide chooses which set of view ids this group binds to. Both groups must exist in
		 * the given view.
		 */
		NaviGroup(View view, boolean rightSide)
		{
			if (!rightSide)
			{
				mViewGroup = view.findViewById(R.id.llItemNaviLeft);
				mGoPreSwitcher = (ViewSwitcher) view.findViewById(R.id.switcherLeftPreItem);
				mGoNextSwitcher = (ViewSwitcher) view.findViewById(R.id.switcherLeftNextItem);
				mBtnGoPre = view.findViewById(R.id.btLeftPreItem);
				mBtnGoNext = view.findViewById(R.id.btLeftNextItem);
			}
			else
			{
				mViewGroup = view.findViewById(R.id.llItemNaviRight);
				mGoPreSwitcher = (ViewSwitcher) view.findViewById(R.id.switcherRightPreItem);
				mGoNextSwitcher = (ViewSwitcher) view.findViewById(R.id.switcherRightNextItem);
				mBtnGoPre = view.findViewById(R.id.btRightPreItem);
				mBtnGoNext = view.findViewById(R.id.btRightNextItem);
			}
		}

		void setVisible(boolean visible)
		{
			ViewUtils.setVisibleOrInvisible(mViewGroup, visible);
		}

		void displayBoth(boolean display)
		{
			displayNext(display);
			displayPrevious(display);
		}

		void displayNext(boolean display)
		{
			// The switcher is flipped only when its current child differs from the request, so
			// repeated calls with the same value change nothing.
			boolean isDisplay = mGoNextSwitcher.getCurrentView().equals(mBtnGoNext);
			if (isDisplay != display)
			{
				if (display)
					mGoNextSwitcher.showNext();
				else
					mGoNextSwitcher.showPrevious();
			}
		}

		void displayPrevious(boolean display)
		{
			boolean isDisplay = mGoPreSwitcher.getCurrentView().equals(mBtnGoPre);
			if (isDisplay != display)
			{
				if (display)
					mGoPreSwitcher.showNext();
				else
					mGoPreSwitcher.showPrevious();
			}
		}

		void enableBoth(boolean enabled)
		{
			enableNext(enabled);
			enablePrevious(enabled);
		}

		void enableNext(boolean enabled)
		{
			mBtnGoNext.setEnabled(enabled);
		}

		void enablePrevious(boolean enabled)
		{
			mBtnGoPre.setEnabled(enabled);
		}
	}
}

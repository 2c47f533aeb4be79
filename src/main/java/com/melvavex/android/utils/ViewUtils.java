/*
 * Static helpers that put data into Android views. They cover images from a local file, from a
 * remote path, or from a generated barcode. They cover text from strings, resources, times,
 * numbers, distances and addresses, plus click handlers, visibility and adding children to a
 * LinearLayout. For a remote image, the path is resolved to a local cache file and a request path,
 * and a listener updates the view once the file manager's download completes. Barcode and address
 * work runs inside an ActPack action, and its reaction writes the result into the view. Most text
 * setters end in setText(TextView, Object), and the class keeps no state of its own.
 */
package com.melvavex.android.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.melvavex.R;
import com.melvavex.android.barcode.utils.ContentEncoder;
import com.melvavex.android.bitmap.BitmapUtils;
import com.melvavex.android.bitmap.render.IRender;
import com.melvavex.android.location.AddressUtils;
import com.melvavex.android.location.LocationExtension;
import com.melvavex.android.rpcfile.RpcFileManager;
import com.melvavex.android.rpcimage.RpcImageHelper;
import com.melvavex.android.rpcimage.RpcImageViewGroupListener;
import com.melvavex.android.rpcimage.RpcImageViewListener;
import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.task.TResult;
import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.action.SingleAction;
import com.melvavex.hiutils.task.reaction.IReaction;
import com.melvavex.hiutils.task.reaction.Reaction;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.utils.ImageScaleMethod;
import com.melvavex.utils.LocationUtils;
import com.melvavex.utils.OSFileUtils;
import com.melvavex.utils.TimeFormat;
import com.melvavex.utils.TimeString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 管理Android view 操作
 * 
 */
public class ViewUtils
{
	public static boolean setImage ( ImageView iv,
									 ImageSize imgSz,
									 File file )
	{
		// Passes a null render, so the full overload builds its default round-rect clipping
		// render.
		return setImage ( iv, imgSz, file, null );
	}

	public static boolean setImage (
									 ImageView iv,
									 ImageSize imgSz,
									 File file, IRender render )
	{
		// A caller-supplied render replaces the default completely; the default is built from
		// imgSz with fixed flags.
		render = (render == null) ?
				BitmapUtils.makeRenderClipToRoundRect ( imgSz, true, true, false ) :
				render;
		int w = imgSz.Width;
		int h = imgSz.Height;
		// The file is decoded at the target width and height, then the render processes it. The
		// view changes and true is returned only when the processed bitmap is non-null; otherwise
		// the view keeps its old image.
		Bitmap bmp = BitmapUtils.parseBitmap ( file, w, h );
		bmp = render.process ( bmp );
		if ( bmp != null )
		{
			iv.setImageBitmap ( bmp );
			return true;
		}
		return false;
	}

	public static void setImageRemote ( ImageView iv,
										ImageSize imgSz,
										ImageScaleMethod scaleMode,
										String remotePath,
										FileType type,
										boolean hideIfNull,
										Integer image4Fail,
										boolean clickable )
	{
		// Same as the full overload with no render.
		setImageRemote ( iv, imgSz, scaleMode, remotePath, type, hideIfNull, image4Fail, null, clickable );
	}

	public static void setImageRemote ( ImageView iv,
										ImageSize imgSz,
										ImageScaleMethod scaleMode,
										String remotePath,
										FileType type,
										boolean hideIfNull,
										Integer image4Fail,
										IRender render,
										boolean clickable )
	{
		// An empty path starts no download. The fallback resource is shown only when image4Fail is
		// non-null; otherwise the view keeps what it had, and hideIfNull is not applied here.
		if ( StringUtils.isEmpty ( remotePath ) )
		{
			if ( image4Fail != null )
			{
				iv.setImageResource ( image4Fail );
			}
		}
		else
		{
			// The cache folder depends on the file type, so different kinds of remote file are
			// stored in separate folders.
			File folder = BaseClientApp.getFileManager ()
									   .getPath ( type );

			// The DataWrapper is an out parameter: indicateLocalFile fills it with the local cache
			// file built from the folder, remote path, size and scale mode.
			DataWrapper<File> localPath = new DataWrapper<> ();
			RpcImageHelper.indicateLocalFile ( folder,
											   remotePath,// 不一定是图片，可能是其他文件
											   imgSz,
											   scaleMode,// 文件可能为缩略图，设置为指定模式
											   localPath );
			// The request path is built from the same remote path, size and scale mode as the
			// local name, so the downloaded file and its cache file describe the same variant.
			String rpcFile = RpcImageHelper.indicatePath ( remotePath,// 不一定是图片，可能是其他文件
														   imgSz,
														   scaleMode );
			RpcFileManager rfm = RpcFileManager.instance ();
			RpcImageViewListener rivListener = new RpcImageViewListener ( iv,// 显示
																		  imgSz,// 作为缩略图对待
																		  hideIfNull,
																		  image4Fail,
																		  render,
																		  clickable );
			// This method returns at once; the listener, not this method, later shows the image,
			// the fallback or the hidden state on the view.
			rfm.downloadFile ( rpcFile, localPath.getData (), rivListener );
		}

	}

	/**
	 * ViewGroup form of the method above: the listener receives the group instead of an ImageView,
	 * and the fallback is shown by adding a fresh ImageView child.
	 */
	public static void setImageRemote ( ViewGroup vg,
										ImageSize imgSz,
										ImageScaleMethod scaleMode,
										String remotePath,
										FileType type,
										boolean hideIfNull,
										Integer image4Fail,
										IRender render,
										boolean clickable )
	{
		if ( StringUtils.isEmpty ( remotePath ) )
		{
			if ( image4Fail != null )
			{
				// Clearing the group first keeps repeated calls from stacking several fallback
				// images.
				vg.removeAllViews ();
				ImageView imgV = new ImageView ( vg.getContext () );
				imgV.setImageResource ( image4Fail );
				vg.addView ( imgV );
			}
		}
		else
		{
			File folder = BaseClientApp.getFileManager ()
									   .getPath ( type );

			DataWrapper<File> localPath = new DataWrapper<> ();
			RpcImageHelper.indicateLocalFile ( folder,
											   remotePath,// 不一定是图片，可能是其他文件
											   imgSz,
											   scaleMode,// 文件可能为缩略图，设置为指定模式
											   localPath );
			String rpcFile = RpcImageHelper.indicatePath ( remotePath,// 不一定是图片，可能是其他文件
														   imgSz,
														   scaleMode );
			RpcFileManager rfm = RpcFileManager.instance ();
			RpcImageViewGroupListener rivListener = new RpcImageViewGroupListener ( vg,
																					imgSz,
																					hideIfNull,
																					image4Fail,
																					render,
																					clickable );
			rfm.downloadFile ( rpcFile, localPath.getData (), rivListener );
		}

	}

	/**
	 * Encodes content into a PNG in the Barcode folder and wraps the file in a TResult. A
	 * WriterException or IOException is stored as the result's error and reported to ErrorManager,
	 * so callers check the TResult instead of catching exceptions.
	 */
	public static TResult<File> makeImageBarcode ( ImageSize imgSz, String content, BarcodeFormat format, int pixelColor, int bgColor )
	{
		TResult<File> res = new TResult<> ();
		try
		{
			int h = imgSz.Height;
			int w = imgSz.Width;
			File decodeRes = ContentEncoder.encodeAsBitmap ( content,// 编码的原始数据
					format,// 编码格式
					w, h, // 目标图像尺寸
					pixelColor,// 条形码颜色
					bgColor,// 背景颜色
					true,// 是否自动清理空白
					true,// 条形码图像是否为正方形
					BaseClientApp.getFileManager ()
								 .getPath ( FileType.Barcode ),// 存放条形码的folder
					Bitmap.CompressFormat.PNG );
			res.setValue ( decodeRes );
		}
		catch ( WriterException e )
		{
			res.setError ( e );
			ErrorManager.fireUnExpectedError ( e );
		}
		catch ( IOException e )
		{
			res.setError ( e );
			ErrorManager.fireUnExpectedError ( e );
		}
		return res;
	}

	public static void setImageBarcode ( final ImageView iv, final ImageSize imgSz, final String content, final BarcodeFormat format, final int pixelColor, final int bgColor )
	{
		// Without a mounted SD card, only an error dialog is shown and no barcode is generated.
		// Its OK button does nothing beyond the dialog's normal dismissal.
		if ( !OSFileUtils.hasSDCardMounted () )
		{

			// alert user
			AlertDialog dialog = new AlertDialog.Builder ( iv.getContext () )
												.setMessage ( R.string.image_needs_sdcard )
												.setPositiveButton ( R.string.ok,
																	 new DialogInterface.OnClickListener ()
																	 {

																		 @Override
																		 public void onClick ( DialogInterface dialog,
																							   int whichButton )
																		 {
																			 // do nothing
																		 }
																	 } )
												.create ();
			dialog.setTitle ( R.string.error );
			dialog.show ();
		}
		else
		{
			final ImageView mIvHiicard = iv;
			// 生成二维码条形码
			ActPackProcessor.newInstance ( new ActPack<File> ()
			{
				@Override
				protected IAction<File> createAction ()
				{
					return new SingleAction<File> ()
					{

						@Override
						public TResult<File> execute ()
						{
							return makeImageBarcode ( imgSz, content, format, pixelColor, bgColor );
						}

						@Override
						public boolean isValid ( File res, Object error )
						{
							// A result counts as valid only when a file came back and it exists on
							// disk.
							return (res == null) ? false : res.exists ();
						}
					};
				}

				@Override
				protected IReaction<File> createReaction ()
				{
					return new Reaction<File> ()
					{

						@Override
						public void onSuccess ( File data )
						{
							try
							{
								// The stream is closed before the bitmap is set. On an IOException
								// the error is reported and the view keeps its old image;
								// super.onSuccess runs in both cases.
								InputStream is = new FileInputStream ( data );
								Bitmap bmp = BitmapFactory.decodeStream ( is );
								is.close ();
								mIvHiicard.setImageBitmap ( bmp );
							}
							catch ( IOException e )
							{
								ErrorManager.fireUnExpectedError ( e );
							}

							super.onSuccess ( data );
						}

					};
				}
			}, "ViewUtils.DrawBarcode" )
											.executeOnHandler ();

		}
	}

	public static void setTimeOfNow ( TextView tv,
									  Date time,
									  Date now,
									  boolean treatSeconds )
	{
		// Passes a null TimeFormat through to TimeString.
		setTimeOfNow ( tv, time, now, treatSeconds, null );
	}

	public static void setTimeOfNow ( TextView tv,
									  Date time,
									  Date now,
									  boolean treatSeconds,
									  TimeFormat tf )
	{
		// A null time leaves str null, and setText turns it into a string through asStringNotNull
		// instead of passing null to the view.
		String str = null;
		if ( time != null )
		{
			str = TimeString.timeOfNow ( tv.getContext (), time, now, treatSeconds, tf );
		}
		setText ( tv, str );
	}

	public static void setTimePeriod ( TextView tv,
									   Date from,
									   Date to,
									   TimeFormat format )
	{
		// from and to go to TimeString unchecked.
		String str = TimeString.timePeriodOf ( tv.getContext (), from, to, format );
		setText ( tv, str );
	}

	public static void setTimePeriod ( TextView tv,
									   Date from,
									   Date to )
	{
		// Default format is FORMAT_yyMMdd.
		setTimePeriod ( tv,
						from,
						to,
						TimeFormat.FORMAT_yyMMdd );
	}

	public static void setTimeText ( TextView tv,
									 Date time,
									 TimeFormat format )
	{
		// A null time clears the text directly, without calling TimeString.
		if ( time == null )
		{
			tv.setText ( "" );
		}
		else
		{
			String timeStr = TimeString.getStandardTime ( tv.getContext (), time, format );
			setText ( tv, timeStr );
		}

	}

	/**
	 * 设置TextView的Text域为来自资源的信息
	 * 
	 * @param tv
	 *            待设置的TextView
	 * @param res
	 *            文本资源ID
	 */
	public static void setTextRes ( TextView tv,
									int res )
	{
		// Only positive ids are looked up. For example, res 0 skips getString and sets empty text.
		String v = "";
		if ( res > 0 )
		{
			v = tv.getContext ()
				  .getString ( res );
		}
		setText ( tv, v );
	}

	/**
	 * 如果view存在，设置view的值
	 */
	public static void setTextInViewExistes ( TextView tv,
											  Object value )
	{
		// Unlike setText, a null view is skipped silently instead of logged.
		if ( tv != null )
		{
			setText ( tv, value );
		}
	}

	public static void setText ( TextView tv,
								 String value,
								 boolean ifNullHide )
	{
		// The view is hidden only when the value is empty and ifNullHide is set. With "" and true,
		// the view goes GONE and its old text stays untouched. With "" and false, it stays visible
		// and gets the empty value.
		boolean isEmpty = StringUtils.isEmpty ( value ) && ifNullHide;
		setVisibleOrGone ( tv, !isEmpty );
		if ( !isEmpty )
		{
			setText ( tv, value );
		}
	}

	/**
	 * 设置view中的Text值
	 */
	public static void setText ( TextView tv,
								 Object value )
	{
		// The value is converted before the view check, so the text is still logged when there is
		// no view.
		String tt = StringUtils.asStringNotNull ( value );
		if ( tv != null )
		{
			tv.setText ( tt + "" );
		}
		else
		{
			// A null view logs the text at verbose level under an empty tag instead of throwing.
			Log.v ( "", tt );
		}
	}

	/**
	 * 设置整数text
	 * 
	 * @param tv
	 *            目标
	 * @param formatRes
	 *            格式构造式资源ID
	 * @param value
	 *            待处理值
	 */
	public static void setIntegerText ( TextView tv,
										int formatRes,
										Object value )
	{
		// The value is passed straight into the format resource; unlike setText, tv must not be
		// null.
		String str = tv.getContext ()
					   .getString ( formatRes, value );
		String tt = StringUtils.asStringNotNull ( str );
		tv.setText ( tt );
	}

	public static void setNumberHint ( TextView tv,
									   int formatRes,
									   Object value )
	{
		// A value that cannot be converted becomes zero, so a null value shows the format filled
		// with 0. The result goes to the hint, not the text.
		BigDecimal decimal = PrimeTypeUtils.toDecimal ( value, BigDecimal.ZERO );
		String str = tv.getContext ()
					   .getString ( formatRes, decimal );
		String tt = StringUtils.asStringNotNull ( str );
		tv.setHint ( tt );
	}

	public static void setNumberText ( TextView tv,
									   int formatRes,
									   Object value )
	{
		// Same zero default as setNumberHint, but the result goes to the text through setText.
		BigDecimal decimal = PrimeTypeUtils.toDecimal ( value, BigDecimal.ZERO );
		String str = tv.getContext ()
					   .getString ( formatRes, decimal );
		setText ( tv, str );
	}

	public static void setCountText ( TextView tv,
									  int formatRes,
									  Long count )
	{
		// count is passed into the format unchanged, including when it is null.
		String str = tv.getContext ()
					   .getString ( formatRes, count );
		setText ( tv, str );
	}

	/**
	 * 设置小数文本
	 * 
	 * @param value
	 *            浮点值
	 * @param strTemplate
	 *            格式构造式资源ID
	 * @param hideZero
	 *            0值时隐藏
	 * @param zeroStr
	 *            0值显示的字符串资源ID
	 */
	public static void setNumberText ( TextView tv,
									   BigDecimal value,
									   int strTemplate,
									   boolean hideZero,
									   int zeroStr )
	{
		// A null value becomes zero. compareTo ignores scale, so 0.00 and 0 are both treated as
		// zero, where equals would tell them apart.
		BigDecimal decimal = PrimeTypeUtils.toDecimal ( value, BigDecimal.ZERO );
		if ( decimal.compareTo ( BigDecimal.ZERO ) == 0 )
		{
			// For example, zero with hideZero false keeps the view visible and shows the zeroStr
			// resource, or empty text if zeroStr is 0. The non-zero branch does not change
			// visibility.
			setVisibleOrGone ( tv, !hideZero );
			if ( !hideZero )
			{
				setTextRes ( tv, zeroStr );
			}
		}
		else
		{
			setNumberText ( tv, strTemplate, decimal );
		}
	}

	public static void setNumberText ( TextView tv,
									   int strTemplate,
									   Object value,
									   boolean hideNull )
	{
		// A null value is cleared only when hideNull is set; otherwise it goes on to the formatted
		// overload, where it becomes zero.
		if ( ( value == null ) && hideNull )
		{
			tv.setText ( "" );
		}
		else
		{
			setNumberText ( tv, strTemplate, value );
		}
	}

	public static void setNumberText ( TextView tv,
									   Object value,
									   boolean hideNull )
	{
		// A null value becomes empty text when hideNull is set; otherwise the overload below turns
		// it into 0.
		if ( ( value == null ) && hideNull )
		{
			tv.setText ( "" );
		}
		else
		{
			setNumberText ( tv, value );
		}
	}

	public static void setNumberText ( TextView tv,
									   Object value )
	{
		// A null value is replaced by the integer 0, so the view shows zero rather than an empty
		// string.
		setText ( tv, (value == null) ? 0 :
				value );
	}

	/**
	 * 设置文本，两边加括号
	 */
	public static void setBrackedText ( TextView tv,
										Object value )
	{
		String tt = StringUtils.asStringNotNull ( value );
		if ( tv != null )
		{
			// Wraps the text in the bracket format resource. A null view does nothing here, while
			// setText would log.
			tt = tv.getContext ()
				   .getString ( R.string.bracketed_content, tt );
			tv.setText ( tt + "" );
		}
	}

	/**
	 * 设置文本，两边加方括号
	 */
	public static void setSqareBrackedText ( TextView tv,
											 Object value )
	{
		String tt = StringUtils.asStringNotNull ( value );
		if ( tv != null )
		{
			// Same as setBrackedText but uses the square-bracket format resource.
			tt = tv.getContext ()
				   .getString ( R.string.sqare_bracketed_content, tt );
			tv.setText ( tt + "" );
		}
	}

	public static void setAddressText ( final TextView tv,
										final LocationExtension loce )
	{
		// Address lookup runs inside an ActPack action. loce must be non-null, because its Loc and
		// a prefix built from it are read inside execute.
		ActPackProcessor.newInstance ( new ActPack<String> ()
		{
			@Override
			protected IAction<String> createAction ()
			{
				return new SingleAction<String> ()
				{
					@Override
					public TResult<String> execute ()
					{
						TResult<String> res = new TResult<> ();
						String address = AddressUtils.convertLocationToAddress ( tv.getContext (),
																				 loce.Loc,
																				 AddressUtils.generatePrefix ( loce ) );
						res.setValue ( address );
						return res;
					}

					@Override
					public boolean isValid ( String res, Object error )
					{
						// Every result is accepted, including a null address, so onResult always
						// receives it and setText handles a null value.
						return true;
					}
				};
			}

			@Override
			protected IReaction<String> createReaction ()
			{
				return new Reaction<String> ()
				{

					@Override
					public void onResult ( String result )
					{
						// Uses onResult rather than onSuccess, so the view is updated for whatever
						// result arrives.
						setText ( tv, result );
						super.onResult ( result );
					}
				};
			}
		}, "ViewUtils.setAddressText" )
				.executeOnHandler ();

	}

	/**
	 * 设置距离
	 * 
	 * @param tv
	 *            设置对象
	 * @param disInM
	 *            距离
	 */
	public static void setDistanceText ( TextView tv,
										 Float disInM )
	{
		// Distance formatting is left to LocationUtils, and a null Float is passed through
		// unchanged.
		String disStr = LocationUtils.distanceTill ( tv.getContext (), disInM );
		setText ( tv, disStr );
	}

	/**
	 * 生成数字对象
	 * 
	 * @param tv
	 *            文本对象
	 * @param defaulValue
	 *            默认值
	 */
	public static BigDecimal getDecimalValue ( TextView tv,
											   BigDecimal defaulValue )
	{
		// Missing or empty text returns the default without conversion. Other text goes to
		// toDecimal with the same default as its fallback; for example "12.5" gives 12.5 and ""
		// gives defaulValue.
		String text = getText ( tv );
		return !StringUtils.isEmpty ( text ) ?
				PrimeTypeUtils.toDecimal ( text, defaulValue ) : defaulValue;
	}

	public static String getText ( TextView tv )
	{
		CharSequence text = tv.getText ();
		// Empty text is turned into null, so callers test only for null.
		String str = text == null ? null : text.toString ();
		if ( StringUtils.isEmpty ( str ) )
		{
			str = null;
		}
		return str;
	}

	public static List<View> getViews ( View root,
										Integer... ids )
	{
		// The list has one entry per id, in the given order. An id not found yields a null entry,
		// because findViewById returns null.
		List<View> views = new ArrayList<> ();
		for ( Integer id : ids )
		{
			View v = root.findViewById ( id );
			views.add ( v );
		}
		return views;
	}

	public static void setOnClickCallback ( final View view,
											final int subViewId,
											final ICommand callback )
	{
		// Finds the child by id and wraps the ICommand in a click listener through the overload
		// below.
		setOnClickCallback ( view.findViewById ( subViewId ),
							 callback );
	}

	public static void setOnClickCallback ( View view,
											int subViewId,
											View.OnClickListener callback )
	{
		// The child must exist; a missing id makes findViewById return null, and setting the
		// listener then throws.
		view.findViewById ( subViewId )
			.setOnClickListener ( callback );
	}

	public static void setOnClickCallback ( View view,
											final ICommand callback )
	{
		// Adapts ICommand to a click listener; the clicked view is ignored.
		view.setOnClickListener ( new View.OnClickListener ()
		{
			public void onClick ( View paramView )
			{
				callback.execute ();
			}
		} );
	}

	public static void setVisibleOrGone ( View rootView,
										  int subId,
										  Boolean show )
	{
		// Nullable boolean
		boolean sh = PrimeTypeUtils.toBoolean ( show );
		// A null result from the lookup is tolerated, because the overload skips null views.
		View view = rootView.findViewById ( subId );
		setVisibleOrGone ( view, sh );
	}

	public static void setVisibleOrInvisible ( View rootView,
											   int subId,
											   Boolean show )
	{
		// Nullable boolean
		boolean sh = PrimeTypeUtils.toBoolean ( show );
		View view = rootView.findViewById ( subId );
		setVisibleOrInvisible ( view, sh );

	}

	public static void setVisibleOrGone ( View view,
										  Boolean show )
	{
		// Nullable boolean
		boolean sh = PrimeTypeUtils.toBoolean ( show );
		// A null view is ignored, so optional children can be passed without a check.
		if ( view != null )
		{
			// GONE takes the view out of layout, while the INVISIBLE used below keeps its space.
			view.setVisibility ( sh ? View.VISIBLE : View.GONE );
		}
	}

	public static void setVisibleOrInvisible ( View view,
											   Boolean show )
	{
		// Nullable boolean
		boolean sh = PrimeTypeUtils.toBoolean ( show );
		if ( view != null )
		{
			view.setVisibility ( sh ? View.VISIBLE : View.INVISIBLE );
		}
	}

	public static void addView ( LinearLayout llayout,
								 View view,
								 boolean fillWidth,
								 boolean fillHeight )
	{
		// Each flag picks MATCH_PARENT or WRAP_CONTENT for its dimension. For example, fillWidth
		// true and fillHeight false give a full-width, content-height child.
		llayout.addView ( view,
						  fillWidth ?
								  LinearLayout.LayoutParams.MATCH_PARENT :
								  LinearLayout.LayoutParams.WRAP_CONTENT,
						  !fillHeight ?
								  LinearLayout.LayoutParams.WRAP_CONTENT :
								  LinearLayout.LayoutParams.MATCH_PARENT );
	}
}

/*
 * Header showing two passports side by side, a from side and a to side, with an action caption
 * between them. Each side keeps its own id and type; fillData, fillFirst or fillSecond hide a side
 * whose passport or id is null and otherwise fill its name, portrait and id text. Types can be
 * preset with setDefaultType or setType so a passport whose Type is null still maps to a screen.
 * Id text views appear only when the debug id flag is on.
 */
package com.melvavex.hiicard.client.view.header;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.client.view.listitem.ClickGo;
import com.melvavex.hiicard.logic.code.PassportType;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.IObject;

public class ObjectTwinsHeadHolder extends AViewHolder
{
  public ImageView mIvPortraitFrom, mIvPortraitTo;
  private TextView mTvNameFrom, mTvNameTo, mTvIdFrom, mTvIdTo, mTvAction;

  /**
   * Preset by setDefaultType or setType and overwritten only by a non-null passport Type.
   */
  private Integer mTypeFrom, mTypeTo;
  private Long mIdFrom, mIdTo;

  public void setDefaultType(int pType1, int pType2)
  {
    mTypeFrom = pType1;
    mTypeTo = pType2;
  }

  /**
   * Maps the type to an object class, falling back to brand with a warning, and opens that
   * object's screen by id alone; a null id does nothing.
   */
  private void invokePassportPopup(int pType, Long pId)
  {
    if (null == pId)
    {
      return;
    }

    boolean isConsumer = PassportType.isConsumer(pType);
    Class<? extends IObject> cls = null;
    Context cxt = getContext();
    if (isConsumer)
    {
      cls = OConsumer.class;
    }
    else if (PassportType.isShop(pType))
    {
      cls = OShop.class;
    }
    else if (PassportType.isBrand(pType))
    {
      cls = OBrand.class;
    }
    else
    {
      Log.w("", "passport type not provided");
      cls = OBrand.class; // default class
    }
    IVisualManager vm = BaseClientApp.getVisMapping();
    vm.startObjectActivity(cxt, cls, pId, null);
  }

  public ObjectTwinsHeadHolder(View viewHolder, int subViewId)
  {
    super(viewHolder, subViewId);

    // These listeners are set right after super returns, so this depends on the portrait views
    // already being fetched by then.
    mIvPortraitFrom.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Fields are read at click time, so the latest fill or preset decides the target.
        invokePassportPopup(mTypeFrom, mIdFrom);
      }
    });

    mIvPortraitTo.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        invokePassportPopup(mTypeTo, mIdTo);
      }
    });
  }

  @Override
  protected void fetchViews(View view)
  {
    mIvPortraitFrom = (ImageView) view.findViewById(R.id.ivPortraitFrom);
    mTvNameFrom = (TextView) view.findViewById(R.id.tvNameFrom);
    mTvIdFrom = (TextView) view.findViewById(R.id.tvIdFrom);

    mIvPortraitTo = (ImageView) view.findViewById(R.id.ivPortraitTo);
    mTvNameTo = (TextView) view.findViewById(R.id.tvNameTo);
    mTvIdTo = (TextView) view.findViewById(R.id.tvIdTo);

    mTvAction = (TextView) view.findViewById(R.id.tvAction);

    boolean debug = DebugHelper.shouldShowId();
    ViewUtils.setVisibleOrGone(mTvIdTo, debug);
    // Decided once here; none of the fill methods change these two views' visibility.
    ViewUtils.setVisibleOrGone(mTvIdFrom, debug);
  }

  @Override
  protected View inflate(LayoutInflater inflater, ViewGroup parent)
  {
    return inflater.inflate(R.layout.object_header_twins, parent);
  }

  private void setFirstVisibility(boolean vis)
  {
    ViewUtils.setVisibleOrGone(mIvPortraitFrom, vis);
    ViewUtils.setVisibleOrGone(mTvNameFrom, vis);
  }

  private void setSecondVisibility(boolean vis)
  {
    ViewUtils.setVisibleOrGone(mIvPortraitTo, vis);
    ViewUtils.setVisibleOrGone(mTvNameTo, vis);
  }

  private void _fillFirst(OPassportMini passport)
  {
    mIdFrom = passport.getId();
    Integer type = passport.Type;
    if (null != type)
    {
      mTypeFrom = type;
    }

    ViewUtils.setText(mTvNameFrom, passport.Name);

    // ClickGo.Data installs its own listener on this image, replacing the constructor's, so after
    // a fill a tap opens the screen for the passport's runtime class with the passport passed, not
    // invokePassportPopup.
    ObjectSimpleHeadHolder.fillPassportImage(mIvPortraitFrom, ImageSize.getPortraitSize(getContext()), passport, ClickGo.Data);


    ViewUtils.setNumberText(mTvIdFrom, mIdFrom);
  }

  private void _fillSecond(OPassportMini passport)
  {
    mIdTo = passport.getId();
    Integer type = passport.Type;
    if (null != type)
    {
      mTypeTo = type;
    }

    ViewUtils.setText(mTvNameTo, passport.Name);

    ObjectSimpleHeadHolder.fillPassportImage(mIvPortraitTo, ImageSize.getPortraitSize(getContext()), passport, ClickGo.Data);


    ViewUtils.setNumberText(mTvIdTo, mIdTo);
  }

  public void fillFirst(OPassportMini passport) {
    fillData(passport,false);
  }
  public void fillSecond(OPassportMini passport) {
    fillData(passport,true);
  }

  public void fillData(OPassportMini first, OPassportMini second)
  {
    fillFirst(first);
    fillSecond(second);
  }
  /**
   * Shared body of fillFirst and fillSecond. For example fillSecond(null) hides the to portrait
   * and name and returns, leaving mIdTo and mTypeTo from any earlier fill.
   */
  private void fillData(OPassportMini passport, boolean isSecond) {
    boolean thereIsPassport = true;
    Long id = null;

    if (null == passport) {
      thereIsPassport = false;
    }
    else {
      id = passport.getId();
    }

    // A passport with a null id counts as absent, the same as a null passport.
    if (null == id) {
      thereIsPassport = false;
    }

    if (isSecond) {
      setSecondVisibility(thereIsPassport);
    }
    else {
      setFirstVisibility(thereIsPassport);
    }

    if (thereIsPassport)
    {
      if (isSecond) {
        _fillSecond(passport);
      }
      else{
        _fillFirst(passport);
      }
    }
  }
  /**
   * set passport type to correctly track
   * @param type1 passportType1
   * @param type2 passportType2
   */
  public void setType(int type1, int type2)
  {
    // Same effect as setDefaultType.
    this.mTypeFrom = type1;
    this.mTypeTo = type2;
  }

  public void setAction(String action)
  {
    ViewUtils.setText(mTvAction, action);
  }

  /**
   * Unlike the fill path, leaves the id text views alone.
   */
  public void setVisiblity(boolean first, boolean second)
  {
    ViewUtils.setVisibleOrGone(mIvPortraitFrom, first);
    ViewUtils.setVisibleOrGone(mTvNameFrom, first);

    ViewUtils.setVisibleOrGone(mIvPortraitTo, second);
    ViewUtils.setVisibleOrGone(mTvNameTo, second);
  }

}

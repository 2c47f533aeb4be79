/*
 * Small header showing one passport's portrait and title, with a view layer and an edit layer that
 * swap visibility. Filling from an OPassportMini stores its id and type; a tap on the root view
 * then opens the matching object screen unless navigation is switched off, a subclass's
 * onViewClick consumes the tap, or the id is null or -1. setEditMode decides which title view and
 * action button setText and the getters act on. The static fillPassportImage is also used by the
 * consumer and twins headers.
 */
package com.melvavex.hiicard.client.view.header;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.client.view.listitem.ClickGo;
import com.melvavex.hiicard.logic.code.PassportType;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.enums.Gender;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.utils.ImageScaleMethod;

public class ObjectSimpleHeadHolder extends AViewHolder
{
    public ImageView mIvPortrait;
    public ImageView mIvTriangle;
    private Button mBtAction;
    private TextView mTvTitle;
    private EditText mEtTitle;
    private Button mBtEditAction;
    private View mLayerEdit;
    private View mLayerView;

    private TextView mActiveTextView;
    private Button mActiveActionButton;
    /**
     * Set by fillFromData; a null or -1 value disables tap navigation.
     */
    protected Long mId;
    /**
     * Chooses which object class a tap opens; can also be set without an id through
     * setPassportType.
     */
    protected Integer mPassportType;

    private boolean mOnClickNavigate = true;

    public ObjectSimpleHeadHolder(View viewHolder, int subViewId)
    {
        super(viewHolder, subViewId);

        // The listener reads the fields at click time, so later calls to fillFromData or
        // setPassportType change where a tap goes without registering it again.
        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnClickNavigate)
                {
                    // A subclass returns true from onViewClick to take over the tap and skip
                    // navigation.
                    if (!onViewClick())
                    {
                        if (null != mId && !mId.equals(-1L))
                        {
                            boolean isConsumer = PassportType.isConsumer(mPassportType);
                            Class<? extends IObject> cls = null;
                            Context cxt = v.getContext();
                            if (isConsumer)
                            {
                                cls = OConsumer.class;
                            }
                            else if (PassportType.isShop(mPassportType))
                            {
                                cls = OShop.class;
                            }
                            else if (PassportType.isBrand(mPassportType))
                            {
                                cls = OBrand.class;
                            }
                            else
                            {
                                // A missing or unrecognized type is logged and treated as a brand
                                // rather than ending the tap.
                                Log.w("", "passport type not provided");
                                cls = OBrand.class; // default class
                            }
                            IVisualManager vm = BaseClientApp.getVisMapping();
                            // Only the class and id are passed, not the data object, unlike the
                            // Data click in fillPassportImage.
                            vm.startObjectActivity(cxt, cls, mId, null);
                        }
                    }
                }
            }
        };
        this.getView().setOnClickListener(clickListener);
    }

    protected boolean onViewClick()
    {
        return false;
    }

    @Override
    protected void fetchViews(View view)
    {
        mIvPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mEtTitle = (EditText) view.findViewById(R.id.etTitle);

        mBtAction = ((Button) view.findViewById(R.id.btAction));
        mBtEditAction = ((Button) view.findViewById(R.id.btActionEdit));

        mIvTriangle = (ImageView) view.findViewById(R.id.ivTriangle);
        mLayerEdit = view.findViewById(R.id.editLayer);
        mLayerView = view.findViewById(R.id.viewLayer);

        // Starts in view mode so the active text view and button point at the view-layer pair,
        // with the action button hidden and the triangle shown.
        setEditMode(false);
        setShowActionButton(false);
        setShowTriangleButton(true);
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup parent)
    {
        return inflater.inflate(R.layout.object_simple_header, parent);
    }

    public void setOnClickNavigate(boolean navi)
    {
        mOnClickNavigate = navi;
    }

    public void fillFromData(OPassportMini passport)
    {
        if (null != passport)
        {
            // mId is assigned before the null check, so a passport without an id clears the stored
            // id and disables navigation while leaving title and image unchanged.
            mId = passport.getId();
            if (null != mId)
            {
                mPassportType = passport.Type;
                ViewUtils.setText(mTvTitle, passport.Name);

                ObjectSimpleHeadHolder.fillPassportImage(mIvPortrait, ImageSize.getPortraitSize(getContext()), passport, ClickGo.Image);

                super.fillId(mId);
            }
        }
    }

    public void setPassportType(int type)
    {
        mPassportType = type;
    }

    /**
     * Shows one layer and hides the other, then points the active text view and button at the pair
     * inside the visible layer; for example setEditMode(true) makes setText write into the
     * EditText.
     */
    public void setEditMode(boolean editMode)
    {
        ViewUtils.setVisibleOrGone(mLayerEdit, editMode);
        ViewUtils.setVisibleOrGone(mLayerView, !editMode);

        if (editMode)
        {
            mActiveTextView = mEtTitle;
            mActiveActionButton = mBtEditAction;
        }
        else
        {
            mActiveTextView = mTvTitle;
            mActiveActionButton = mBtAction;
        }
    }

    /**
     * Writes to whichever title view the last setEditMode selected.
     */
    public void setText(String text)
    {
        ViewUtils.setText(mActiveTextView, text);
    }

    public void setShowActionButton(boolean show)
    {
        ViewUtils.setVisibleOrGone(mBtAction, show);
    }

    public void setShowTriangleButton(boolean show)
    {
        ViewUtils.setVisibleOrGone(mIvTriangle, show);
    }

    public TextView getActiveTextView()
    {
        return mActiveTextView;
    }

    public Button getActiveButton()
    {
        return mActiveActionButton;
    }

    /**
     * Picks a placeholder by passport type, then loads the snapshot; pp must be non-null since its
     * type is read first. Image sets the loader's final flag, Data attaches a listener that opens
     * the object screen for pp's runtime class with pp itself passed along, and None or null does
     * neither. Because Data sets the view's click listener, it replaces any listener set earlier
     * on the same image.
     */
    public static void fillPassportImage(ImageView iv, ImageSize imgSz, final OPassportMini pp, ClickGo click)
    {
        Integer defaultDrawable = null;
        if (PassportType.isConsumer(pp.getType()))
        {
            OConsumer cp = null;
            // A consumer-typed passport that is not an OConsumer instance is copied into a fresh
            // OConsumer only so its Gender field can be read.
            if (pp instanceof OConsumer)
            {
                cp = (OConsumer) pp;
            }
            else
            {
                cp = new OConsumer();
                pp.copyTo(cp);
            }
            Gender gender = cp.Gender;
            // Boy placeholder unless the gender is Female, so a null gender also gets the boy
            // image.
            defaultDrawable = R.drawable.blank_boy;
            if (Gender.Female.equals(gender))
            {
                defaultDrawable = R.drawable.blank_girl;
            }
        }
        else
        {
            defaultDrawable = R.drawable.default_biz_portrait;
        }

        String snapshot = pp.getSnapshot();
        boolean doImageClick = false;
        boolean doClick = false;
        if (null != click)
        {
            switch (click)
            {
                case Image:
                    doImageClick = true;
                    break;
                case Data:
                    doClick = true;
                    break;
                case None:
                default:
            }
        }
        ViewUtils.setImageRemote(iv, imgSz, ImageScaleMethod.Expand, snapshot, FileType.Portrait, false, defaultDrawable, doImageClick);

        if (doClick)
        {
            iv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    BaseClientApp.getVisMapping().
                            startObjectActivity(v.getContext(), pp.getClass(), pp.getId(), pp);
                }
            });
        }
    }
}

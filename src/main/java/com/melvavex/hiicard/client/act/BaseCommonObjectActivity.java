/*
 * Shows one data object of type T plus an optional extra value, taking them from the launching
 * intent or from saved state and loading whatever is missing. onCreate and onRestoreInstanceState
 * fill mId, mData and mExtraData. onPostCreate builds one combined load action from the loaders
 * that subclasses supply. onResume replays any held values to the success hooks, then starts that
 * action when the main object is absent, or when an extra loader exists and the extra is absent.
 * Loader results are written back into the same fields, so later saves and resumes reuse them.
 */
package com.melvavex.hiicard.client.act;

import android.content.Intent;
import android.os.Bundle;

import com.melvavex.R;
import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.reaction.HandleReaction;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusReaction;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.debug.DebugTokens;
import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.reaction.IReaction;
import com.melvavex.hiutils.task.reaction.Reaction;
import com.melvavex.hiutils.task.reaction.ReactionRouter;
import com.melvavex.hiutils.task.solution.load.LoadActionBuilder;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.handy.ILoader;
import com.melvavex.hiutils.utils.handy.ResultHandler;

public abstract class BaseCommonObjectActivity<T extends IObject, TExtra>
		extends BaseActivity {
	
	private ILoader<T> mDataLoader;
	private ILoader<TExtra> mExtraDataLoader;
	private IReaction<T> mLoadReaction;
	private IReaction<TExtra> mExtraLoadReaction;
	private IAction mDualLoadAction;
	private ActPackProcessor mLoadProcessor;
	/**
	 * Id of the object to show; -1 or null means there is none, and canReload refuses to load
	 * without an id.
	 */
	protected Long mId;
	protected T mData;
	private TExtra mExtraData;
	private ActPack mDualLoadPack;
	private ReactionRouter mReactionRouter;

	protected TExtra getExtraData() {
		return mExtraData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		// -1 marks an intent that carries no id.
		this.mId = intent.getLongExtra("data.id", -1L);
		this.mData = IObjectHelper.getData(intent, "data.value");
		Class<T> needType = getDataType();
		
		// Convert the incoming data to the exact type this activity expects
		if(mData != null)
		{
			// When the passed object's class differs from getDataType, a new instance of the
			// wanted class is created and filled by copyTo, so mData ends up as exactly that
			// class. For example, a base IObject passed to an activity that needs a subclass is
			// copied into the subclass.
			Class<? extends IObject> realType = mData.getClass();
			if(!realType.equals(needType))
			{
				T realData = MetaManager.createInstance(needType);
				mData.copyTo(realData);
				mData = realData;
			}
		}
		
		IObject extraData = IObjectHelper.getData(intent, "data.extra.value");
		if(extraData != null)
		{
			// Unchecked cast: the extra is assumed to be a TExtra. An extra that fails
			// inputDataEnoughFilled is dropped so that it gets reloaded.
			this.mExtraData = (TExtra) extraData;
			if(!this.inputDataEnoughFilled(mExtraData))
				this.mExtraData = null;
		}
		
		if(mData != null)
		{
			// The object's own id wins over data.id. For example, data.id 5 with an object whose
			// id is 7 leaves mId at 7. The id is taken before an insufficient object is discarded,
			// so the loader can still fetch it by id.
			mId = mData.getId();
			if(!this.inputDataEnoughFilled(mData))
				this.mData = null;
		}
		
		// When enforceReloadOnStart is true and there is a real id, any passed object is dropped
		// so that onResume loads a fresh copy.
		if (mId != -1L && this.enforceReloadOnStart())
			if (mId != null)
				this.mData = null;
	}

	/**
	 * Subclasses override these to reject partly filled input; the default rejects only null.
	 */
	protected boolean inputDataEnoughFilled(T data)
	{
		return data != null;
	}
	
	protected boolean inputDataEnoughFilled(TExtra data)
	{
		return data != null;
	}

	public abstract Class<T> getDataType();

	protected boolean enforceReloadOnStart() {
		return false;
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		buildLoader();
	}

	protected abstract ILoader<T> makeLoader();
	
	protected ILoader<TExtra> makeExtraLoader() {
		return null;
	}

	private void buildLoader() {
		LoadActionBuilder actionbuilder = new LoadActionBuilder();

		// Both loaders feed one builder, so a single action loads the object and the extra
		// together.
		this.mDataLoader = makeLoader();
		if (mDataLoader != null) {
			// A HandleReaction bound to the activity handler wraps the inner reaction, and the
			// inner reaction calls the subclass hook before its super call.
			this.mLoadReaction = (new HandleReaction<T>(this.mHandler, DebugTokens.COMMON_OBJECT_LOAD_TOKEN)).setInnerReaction(new Reaction<T>() {
				@Override
				public void onSuccess(T result) {
					internalOnLoadDataSuccess(result);
					super.onSuccess(result);
				}

				@Override
				public void onFail(T result, Object error) {
					onLoadDataFail(result);
					super.onFail(result, error);
				}
			});

			ResultHandler<T> rh = new ResultHandler<T>() {
				@Override
				public void onSuccess(T data) {
					// Loaded data replaces mData and mId, so saved state and later resumes use it.
					mData = data;
					mId = data.getId();
					super.onSuccess(data);
				}

				@Override
				public void onFail(T res, Object error) {
					super.onFail(res, error);
				}

			};

			actionbuilder.addLoader(mDataLoader, mLoadReaction, rh);
		}

		this.mExtraDataLoader = this.makeExtraLoader();
		if (mExtraDataLoader != null) {
			this.mExtraLoadReaction = (new HandleReaction<TExtra>(this.mHandler, DebugTokens.COMMON_OBJECT_EXTRA_LOAD_TOKEN)).setInnerReaction(new Reaction<TExtra>() {
				@Override
				public void onSuccess(TExtra result) {
					internalOnLoadExtraSuccess(result);
					super.onSuccess(result);
				}

				@Override
				public void onFail(TExtra result, Object error) {
					onLoadExtraFail(result);
					super.onFail(result, error);
				}
			});

			ResultHandler<TExtra> rh = new ResultHandler<TExtra>() {
				@Override
				public void onSuccess(TExtra data) {
					mExtraData = data;
				}

				@Override
				public void onFail(TExtra res, Object error) {
					super.onFail(res, error);
				}

			};

			actionbuilder.addLoader(mExtraDataLoader, mExtraLoadReaction, rh);
		}

		// The action is built in LocalThenRemote mode, and both the action and the builder's
		// reaction router are kept for the processor.
		actionbuilder.buildAction(LoadActionBuilder.Mode.LocalThenRemote);
		this.mDualLoadAction = actionbuilder.getAction();
		this.mReactionRouter = actionbuilder.getReactionRouter();

		mDualLoadPack = new ActPack() {

			@Override
			protected IAction createAction() {
				return mDualLoadAction;
			}

			@Override
			protected IReaction createReaction() {
				// Overall progress is shown as a toast with the fetch_info text, through the
				// header's informer.
				return new StatusReaction<Object>(BaseCommonObjectActivity.this, R.string.fetch_info, getHeader().makeIInformer(),
						ProcessUiType.Toast, StatusShowSituation.None);
			}
		};
		
		// Per-loader reactions are delivered through the builder's router.
		this.mLoadProcessor = ActPackProcessor.newInstance(mDualLoadPack, "DualLoader").setReactionDispatcher(this.mReactionRouter);
	}

	private void internalOnLoadDataSuccess(T data)
	{
		this.onLoadDataSuccess(data);
	}

	private void internalOnLoadExtraSuccess(TExtra data)
	{
		this.onLoadExtraSuccess(data);
	}

	protected abstract void onLoadDataSuccess(T data);

	protected void onLoadDataFail(T data)
	{
		
	}

	protected void onLoadExtraSuccess(TExtra extraData) {
	}

	protected void onLoadExtraFail(TExtra extraData) {
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// With no saved id, mId is left null, which canReload treats as having no id.
		if (savedInstanceState.containsKey("data.id"))
			this.mId = savedInstanceState.getLong("data.id", -1L);
		else
			this.mId = null;
		this.mData = IObjectHelper.getData(savedInstanceState, "data.value");
		
		IObject extraData = IObjectHelper.getData(savedInstanceState, "data.extra.value");
		if (extraData != null)
			this.mExtraData = (TExtra) extraData;

		// As in onCreate, a restored object's id overrides the saved id.
		if(mData != null)
			mId = mData.getId();
		if(mId < 0)
		{
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(mId != null)
			outState.putLong("data.id", mId);
		IObjectHelper.putData(outState, "data.value", mData);
		// The extra is saved only when it is an IObject, because IObjectHelper stores IObjects;
		// any other extra is loaded again after recreation.
		if(mExtraData != null)
			if(mExtraData instanceof IObject)
			{
				IObject extraData = (IObject) mExtraData;
				IObjectHelper.putData(outState, "data.extra.value", extraData);
			}
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean needReload = false;
		// Held values are pushed to the success hooks on every resume, so the views are filled
		// again without a load.
		if (mData != null)
			this.internalOnLoadDataSuccess(mData);
		if (mExtraData != null)
			this.internalOnLoadExtraSuccess(mExtraData);
		if (mData == null)
			needReload = true;
		// A missing extra forces a load only when an extra loader exists.
		if (mExtraDataLoader != null)
			if (mExtraData == null)
				needReload = true;
		if (needReload)
			if (this.canReload())
				this.mLoadProcessor.executeIfHavent();
	}

	@Override
	public boolean canReload() {
		boolean ok = false;
		if(super.canReload())
		{
			// mId is converted with -1 as the fallback, and loading is allowed only when the base
			// class allows it and the id is not -1.
			long id = PrimeTypeUtils.toLong(mId, -1L);
			if(id != -1L)
				ok = true;
		}
		return ok;
	}

	@Override
	public void doReload() {
		if(this.canReload())
			this.mLoadProcessor.executeIfFree();
	}
	
	@Override
	protected Object pulldownViewRefreshAction() {
		this.doReload();
		return super.pulldownViewRefreshAction();
	}

}

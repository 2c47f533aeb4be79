/*
 * Describes a data list screen through chained setters and carries that description inside an
 * Intent. putExtra writes each field under the string keys below, getExtra reads them back with
 * defaults, and parse fills a fresh instance through the base class's internalParse. Class fields
 * travel as table names and come back through MetaManager. On the receiving side, createDowloader
 * and setupLoaderCacher turn the fields into a configured DataDownloader, and createCursorAdatper
 * supplies the row adapter. A static timer shared by all instances is restarted in buildIntent, so
 * load timing starts when the list Intent is built.
 */
package com.melvavex.hiicard.client.listdef;

import android.content.Context;
import android.content.Intent;
import android.widget.CursorAdapter;

import com.melvavex.debug.TimeConsumeHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.adapter.DataCursorAdapter;
import com.melvavex.hiicard.client.listdef.callbacks.SCanLoadChecker;
import com.melvavex.hiicard.client.listdef.callbacks.SConditionFetcher;
import com.melvavex.hiicard.client.listdef.callbacks.SDataProcessor;
import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderNode;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.download.DataDownloader;
import com.melvavex.hiicard.utils.download.LinkMethod;

import java.util.ArrayList;
import java.util.List;

public class ListDefineSpring extends ListDefineBase {
	/**
	 * Shared by every instance and created once in the static block; getTimeConsumeInstance hands
	 * it out without restarting, so callers measure from the last restart.
	 */
	private static TimeConsumeHelper sTimeConsumeHelper;
	public static TimeConsumeHelper getTimeConsumeInstanceAndRestart(boolean startUpNotify) {
		// Resets the shared timer; with startUpNotify it also emits a "start" mark right away,
		// which buildIntent relies on.
		sTimeConsumeHelper.restart();
		if (startUpNotify) {
			sTimeConsumeHelper.outputTimeConsume( "start");
		}
		return sTimeConsumeHelper;
	}
	
	public static TimeConsumeHelper getTimeConsumeInstance() {
		return sTimeConsumeHelper;
	}
	
	private final static String TAG = ListDefineSpring.class.getSimpleName();
	static {
		// Static initializers run in textual order, so this block must stay below TAG; placed
		// above it, the helper would receive a null tag.
		sTimeConsumeHelper = new TimeConsumeHelper(TAG, "load");
	}
	
	/**
	 * Each key is used by both putExtra and getExtra; changing it on one side only makes the
	 * reader silently fall back to its default.
	 */
	private static final String EXTRA_KEY_OWNER_ID = "owner.id";
	private static final String EXTRA_KEY_OWNER_TYPE = "owner.type";
	private static final String EXTRA_KEY_HOST_TYPE = "host.type";
	private static final String EXTRA_KEY_HOST_ID = "host.id";
	private static final String EXTRA_KEY_LINK_TYPE = "link.type";
	
	private static final String EXTRA_KEY_LINK_METHOD = "link.method";
	private static final String EXTRA_KEY_LINK_ID_METHOD = "link.id.method";
	private static final String EXTRA_KEY_LINK_COMPONENT_NAME =  "link.comp.name";
	private static final String EXTRA_KEY_LINK_CODE = "link.code";
	private static final String EXTRA_KEY_STATUS = "data.status.list";
	private static final String EXTRA_KEY_FOR_EXTRA_FIELD_NAME = "data.extra.field.name";
	
	private static final String EXTRA_KEY_CAN_LOAD_CHECKER = "canload.checker";
	private static final String EXTRA_KEY_PAGE_CLIENT_TYPE = "page.client.type";
	private static final String EXTRA_KEY_USE_PAGE_SOLUTION = "page.solution";
	private static final String EXTRA_KEY_CONDITION_SETS = "cond.list";
	private static final String EXTRA_KEY_CONDITION_BUILDER = "cond.builder";
	private static final String EXTRA_KEY_ORDER_SETS = "order.list";
	private static final String EXTRA_KEY_DATA_PROCESSOR = "data.processor";
	private static final String EXTRA_KEY_PAGESIZE = "page.size";
	private static final String EXTRA_KEY_NEEDS_LOCATION = "need.location";
	private static final String EXTRA_KEY_NEEDS_LOGIN = "need.login";
	private static final String EXTRA_KEY_CLEAN_ONSTART = "needed.clean";
	
	private static final String ACTION = "load";
	
	private Class<? extends IObject> mOwnerType;
	private Long mOwnerId;
	
	private Class<? extends IObject> mHostType;
	private Long mHostId;
	
	private Class<? extends IObject> mLinkType;
	private LinkMethod mLinkMethod;
	
	private SLinkIdMethod mLinkIdMethod;
	private String mLinkCompFieldName;
	private int mLinkCode;
	private String mExtraFieldName;
	/**
	 * New instances start at 0, and setStatus maps null to -1; putExtra always writes this value,
	 * so getExtra's default of 0 only applies to Intents that putExtra did not build.
	 */
	private int mStatus;
	
	private SCanLoadChecker mCanLoadChecker;
	/**
	 * A null set through setUsePage is replaced by HiicardClient.NONE when putExtra runs.
	 */
	private HiicardClient mClientType = HiicardClient.ConsumerAndroidMobile;
	/**
	 * -1 is also what getExtra yields when this extra is missing.
	 */
	private Integer mUsePageSolution = -1;

	private ArrayList<ICondition> mConditions;
	private SConditionFetcher mConditionBuilder;
	private ArrayList<OrderNode> mOrders;
	private SDataProcessor mDataProcessor;

	/**
	 * Switched on or off by setDataConditionBuilder depending on whether a builder is given.
	 */
	private boolean mCleanOnStart;
	private Integer mPageSize;
	private boolean mNeedsLocation;
	private boolean mNeedsLogin;
	
	/**
	 * Used by parse to get an empty instance that the Intent then fills.
	 */
	protected ListDefineSpring() {
		super();
	}

	public ListDefineSpring(Context cxt, int title) {
		super(cxt, title);
	}

	public ListDefineSpring(Context cxt, String title) {
		super(cxt, title);
	}
	
	public static ListDefineSpring parse(Intent intent) {
		ListDefineSpring lds = new ListDefineSpring();
		lds.internalParse(intent);
		return lds;
	}

	public ListDefineSpring setOwner(Class<? extends IObject> ownerType, Long ownerId) {
		mOwnerType = ownerType;
		mOwnerId = ownerId;
		return this;
	}
	
	public ListDefineSpring setOwner(IObject owner) {
		// A null owner clears both type and id instead of keeping the previous pair.
		return (owner == null) ? setOwner(null, null) : setOwner(owner.getClass(), owner.getId());
	}
	
	public ListDefineSpring setHost(Class<? extends IObject> hostType, Long hostId) {
		mHostType = hostType;
		mHostId = hostId;
		return this;
	}

	@Override
	public ListDefineSpring setItemMode(int itemMode) {
		super.setItemMode(itemMode);
		return this;
	}
	
	public ListDefineSpring setHost(IObject host) {
		return (host == null) ? setHost(null, null) : setHost(host.getClass(), host.getId());
	}
	
	public ListDefineSpring setLinkCode(int linkCode) {
		mLinkCode = linkCode;
		return this;
	}
	
	public ListDefineSpring setStatus(Integer status) {
		// Example: setStatus(null) stores -1, setStatus(3) stores 3.
		mStatus = (status == null) ? -1 : status;
		return this;
	}
	
	public ListDefineSpring setCanLoadChecker(SCanLoadChecker canloadChecker) {
		mCanLoadChecker = canloadChecker;
		return this;
	}
	
	public SCanLoadChecker getCanLoadChecker() {
		return mCanLoadChecker;
	}
	
	public SDataProcessor getDataProcessor() {
		return mDataProcessor;
	}
	
	public ListDefineSpring setDataProcessor(SDataProcessor dp) {
		mDataProcessor = dp;
		return this;
	}
	
	public ListDefineSpring setUsePage(HiicardClient clientType, Integer usePageSolution) {
		mClientType = clientType;
		mUsePageSolution = usePageSolution;
		return this;
	}
	
	public HiicardClient getClientType() {
		return mClientType;
	}
	
	public Integer getUsePageSolution() {
		return mUsePageSolution;
	}
	
	public ListDefineSpring setDataCondition(Class<? extends IObject> dataType, ArrayList<ICondition> conds, ArrayList<OrderNode> orders) {
		this.setDataType(dataType);
		// Plain conditions use no link; the linked overload below replaces this with Component
		// after calling here.
		mLinkMethod = LinkMethod.None;
		mConditions = conds;
		mOrders = orders;
		return this;
	}
	
	public ListDefineSpring setDataCondition(Class<? extends IObject> dataType, Class<? extends IObject> linkType, String linkCompField, ArrayList<ICondition> conds, ArrayList<OrderNode> order) {
		// The plain version runs first so its LinkMethod.None is overwritten by Component
		// afterwards; reversing the two steps would lose the link.
		setDataCondition(dataType, conds, order);
		
		mLinkType = linkType;
		mLinkMethod = LinkMethod.Component;
		mLinkCompFieldName = linkCompField;
		
		return this;
	}
	
	public ListDefineSpring setDataConditionBuilder(Class<? extends IObject> dataType, SConditionFetcher condBuilder, ArrayList<OrderNode> orders) {
		this.setDataType(dataType);
		// Only the builder and orders are replaced here; mConditions and mLinkMethod keep whatever
		// earlier calls set.
		mConditionBuilder = condBuilder;
		// Ties mCleanOnStart to the builder being present, so a setStartupClean call made before
		// this one is overwritten, and only a later call overrides it.
		if (mConditionBuilder != null) {
			mCleanOnStart = true;
		}
		else {
			mCleanOnStart = false;
		}
		mOrders = orders;
		return this;
	}
	
	public ListDefineSpring setDataConditionBuilder(Class<? extends IObject> dataType, Class<? extends IObject> linkType, String linkCompField, SConditionFetcher condBuilder, ArrayList<OrderNode> orders) {
		setDataConditionBuilder(dataType, condBuilder, orders);
		
		mLinkType = linkType;
		mLinkMethod = LinkMethod.Component;
		mLinkCompFieldName = linkCompField;
		
		return this;
	}

	@Override
	protected void putExtra(Intent intent) {
		super.putExtra(intent);
		
		// Class fields are written as table names; getExtra maps each back with
		// MetaManager.getClassOf.
		String ownerTypeStr = IObjectHelper.getTableName(mOwnerType);
		String hostTypeStr = IObjectHelper.getTableName(mHostType);
		String linkTypeStr = IObjectHelper.getTableName(mLinkType);
		
		intent.putExtra(EXTRA_KEY_OWNER_TYPE, ownerTypeStr);
		intent.putExtra(EXTRA_KEY_OWNER_ID, mOwnerId);
		intent.putExtra(EXTRA_KEY_HOST_TYPE, hostTypeStr);
		intent.putExtra(EXTRA_KEY_HOST_ID, mHostId);
		intent.putExtra(EXTRA_KEY_LINK_TYPE, linkTypeStr);
		
		// Normalizes a null link method to None and stores it in the field as well, so this call
		// changes the object, not only the Intent.
		if (mLinkMethod == null) {
			mLinkMethod = LinkMethod.None;
		}
		
		intent.putExtra(EXTRA_KEY_LINK_METHOD, mLinkMethod);
		this.neatPutSerializableExtra(intent, EXTRA_KEY_LINK_ID_METHOD, mLinkIdMethod);
		intent.putExtra(EXTRA_KEY_LINK_COMPONENT_NAME, mLinkCompFieldName);
		intent.putExtra(EXTRA_KEY_LINK_CODE, mLinkCode);
		intent.putExtra(EXTRA_KEY_STATUS, mStatus);
		intent.putExtra(EXTRA_KEY_FOR_EXTRA_FIELD_NAME, mExtraFieldName);
		
		this.neatPutSerializableExtra(intent, EXTRA_KEY_CAN_LOAD_CHECKER, mCanLoadChecker);
		
		// Same normalization for the client type: a null becomes HiicardClient.NONE on both the
		// field and the Intent.
		if (mClientType == null) {
			mClientType = HiicardClient.NONE;
		}
		
		intent.putExtra(EXTRA_KEY_PAGE_CLIENT_TYPE, mClientType);
		intent.putExtra(EXTRA_KEY_USE_PAGE_SOLUTION, mUsePageSolution);
		
		intent.putExtra(EXTRA_KEY_CONDITION_SETS, mConditions);
		this.neatPutSerializableExtra(intent, EXTRA_KEY_CONDITION_BUILDER, mConditionBuilder);
		
		this.neatPutSerializableExtra(intent, EXTRA_KEY_ORDER_SETS, mOrders);
		this.neatPutSerializableExtra(intent, EXTRA_KEY_DATA_PROCESSOR, mDataProcessor);
		
		// A null page size is sent as -1, which getExtra turns back into null; a page size of -1
		// therefore also arrives as null.
		if (mPageSize != null) {
			intent.putExtra(EXTRA_KEY_PAGESIZE, mPageSize);
		}
		else {
			intent.putExtra(EXTRA_KEY_PAGESIZE, -1);
		}
		
		intent.putExtra(EXTRA_KEY_NEEDS_LOCATION, mNeedsLocation);
		intent.putExtra(EXTRA_KEY_NEEDS_LOGIN, mNeedsLogin);
		intent.putExtra(EXTRA_KEY_CLEAN_ONSTART, mCleanOnStart);
	}

	@Override
	protected void getExtra(Intent intent) {
		super.getExtra(intent);
		
		String ownerTypeStr = intent.getStringExtra(EXTRA_KEY_OWNER_TYPE);
		String hostTypeStr = intent.getStringExtra(EXTRA_KEY_HOST_TYPE);
		String linkTypeStr = intent.getStringExtra(EXTRA_KEY_LINK_TYPE);
		
		mOwnerType = MetaManager.getClassOf(ownerTypeStr);
		// getLongExtra yields -1 when the extra is absent.
		mOwnerId = intent.getLongExtra(EXTRA_KEY_OWNER_ID, -1L);
		mHostType = MetaManager.getClassOf(hostTypeStr);
		mHostId = intent.getLongExtra(EXTRA_KEY_HOST_ID, -1L);
		mLinkType = MetaManager.getClassOf(linkTypeStr);
		
		mLinkMethod = (LinkMethod)intent.getSerializableExtra(EXTRA_KEY_LINK_METHOD);
		mLinkIdMethod = (SLinkIdMethod)this.neatGetSerializableExtra(intent, EXTRA_KEY_LINK_ID_METHOD);
		mLinkCompFieldName =  intent.getStringExtra(EXTRA_KEY_LINK_COMPONENT_NAME);
		mLinkCode = intent.getIntExtra(EXTRA_KEY_LINK_CODE, -1);
		// Defaults to 0 only for Intents that lack the key, unlike setStatus, which uses -1 for
		// null.
		mStatus = intent.getIntExtra(EXTRA_KEY_STATUS, 0);
		mExtraFieldName = intent.getStringExtra(EXTRA_KEY_FOR_EXTRA_FIELD_NAME);
		
		mCanLoadChecker = (SCanLoadChecker)this.neatGetSerializableExtra(intent, EXTRA_KEY_CAN_LOAD_CHECKER);
		
		// Cast back to the enum written by putExtra; an Intent without this key gives null.
		mClientType = (HiicardClient)intent.getSerializableExtra(EXTRA_KEY_PAGE_CLIENT_TYPE);
		mUsePageSolution = intent.getIntExtra(EXTRA_KEY_USE_PAGE_SOLUTION, -1);
		
		mConditions = (ArrayList<ICondition>)intent.getSerializableExtra(EXTRA_KEY_CONDITION_SETS);
		mConditionBuilder = (SConditionFetcher)this.neatGetSerializableExtra(intent, EXTRA_KEY_CONDITION_BUILDER);
		
		mOrders = (ArrayList<OrderNode>)this.neatGetSerializableExtra(intent, EXTRA_KEY_ORDER_SETS);
		mDataProcessor = (SDataProcessor)this.neatGetSerializableExtra(intent, EXTRA_KEY_DATA_PROCESSOR);
		
		// Example: an extra of 20 gives 20, while an extra of -1 or no extra at all gives null.
		mPageSize = intent.getIntExtra(EXTRA_KEY_PAGESIZE, -1);
		if (mPageSize == -1) {
			mPageSize = null;
		}
		
		// Missing flags default to true here, whereas a freshly constructed instance starts with
		// both false.
		mNeedsLocation = intent.getBooleanExtra(EXTRA_KEY_NEEDS_LOCATION, true);
		mNeedsLogin = intent.getBooleanExtra(EXTRA_KEY_NEEDS_LOGIN, true);
		
		mCleanOnStart = intent.getBooleanExtra(EXTRA_KEY_CLEAN_ONSTART, false);
	}



	public ListDefineSpring setNeedsLocation(boolean need) {
		mNeedsLocation = need;
		return this;
	}

	public boolean getNeedsLocation() {
		return mNeedsLocation;
	}
	
	public ListDefineSpring setNeedLogin(boolean need) {
		mNeedsLogin = need;
		return this;
	}

	public boolean getNeedsLogin() {
		return mNeedsLogin;
	}

	public ListDefineSpring setStartupClean(boolean clean) {
		mCleanOnStart = clean;
		return this;
	}

	public boolean getCleanOnStart() {
		return mCleanOnStart;
	}
	
	public ListDefineSpring setExtraFieldName(String extraFieldName) {
		mExtraFieldName = extraFieldName;
		return this;
	}
	
	public String getExtraFieldName() {
		return mExtraFieldName;
	}
	
	public CursorAdapter createCursorAdatper(Context cxt) {
		// Passes a null cursor, so the adapter starts empty and is set up with this list's data
		// type and item mode.
		return new DataCursorAdapter(cxt, null, mDataType, mListItemMode);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public DataDownloader createDowloader( ) {
		// Both the local and the RPC data access come from the app-wide client, so BaseClientApp
		// must already hold one.
		IClient client = BaseClientApp.getClient();
		DataDownloader downloader = new DataDownloader(
				client.getDataAccess(), client.getRpcDataAccess(), 
				mDataType, 	mPageSize, mClientType, mUsePageSolution,
				mLinkType, mLinkMethod, mLinkIdMethod, mLinkCompFieldName,  mDataProcessor, mExtraFieldName);
		// Orders are applied after construction, since the constructor takes no order argument.
		downloader.setOrder(mOrders);
		return downloader;
	}

	public void setupLoaderCacher(DataDownloader downloader) {
		// Starts from the explicit user id, where -1 marks that none was set.
		long userId = mUserId;
		if (mUserId == -1) {
			// no user id given, fall back to the current account
			OAccount account = BaseClientApp.getClient().getCurrentAccount();
			// With no current account the id stays -1 and is passed to setupCache as -1.
			if (account != null) {
				userId = account.getId();
			}
		}
		// Owner, host, user, link code and status go to the cache setup; page size, conditions and
		// orders are not part of it.
		downloader.setupCache(mOwnerType, mOwnerId, mHostType, mHostId, userId, mLinkCode, mStatus);
	}
	
	public List<ICondition> getCondition() {
		// Returns the stored list itself, so changes made by the caller also change this
		// definition.
		return mConditions;
	}
	
	public SConditionFetcher getConditionBuilder() {
		return mConditionBuilder;
	}
	
	public List<OrderNode> getOrders() {
		return mOrders;
	}
	
	public void setPageSize(Integer pageSize) {
		mPageSize = pageSize;
	}
	
	public Integer getPageSize( ) {
		return mPageSize;
	}

	@Override
	public Intent buildIntent(Context cxt, Class<?> activityHandler) {
		// Restarts the shared timer and emits its start mark before the Intent is built, so the
		// load's timing is measured from here.
		ListDefineSpring.getTimeConsumeInstanceAndRestart(true);	
		return super.buildIntent(cxt, activityHandler);
	}
	
	@Override
	public Class<?> defaultListActivity() {
		// Takes the common list activity from the app-wide visual mapping.
		return BaseClientApp.getVisMapping().getCommonListActivityClass();
	}

}

/*
 * Collects the parameters of one server RPC request as string keys in a single map, which each
 * append method writes into and then returns the same instance so calls can be chained. Both
 * constructors put the API version under "v", and the map given to the second constructor is kept
 * and written into rather than copied. The object-action builders set the object type and action,
 * then fields, sort order, extra values and conditions, and finish with client and account
 * identity. A key written later replaces the earlier value, so the order of the append calls
 * decides which value is sent.
 */
package com.melvavex.hiicard.logicimp.server;

import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.enums.AccountType;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logic.order.OrderNode;
import com.melvavex.hiicard.logic.server.Auth;
import com.melvavex.hiicard.logic.server.PageQuery;
import com.melvavex.hiicard.logic.server.RpcCmds;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.ClientDes;
import com.melvavex.hiicard.logicimp.ClientManager;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;
import com.melvavex.hiutils.utils.IValueStrategy;
import com.melvavex.hiutils.utils.NodeList;
import com.melvavex.hiutils.utils.facility.StringChain;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.keyvalue.KvChain;
import com.melvavex.hiutils.utils.keyvalue.KvPair;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RpcCmdChain
{
	/**
	 * Holds every request parameter and is returned as-is by getCmdsMap, so callers see later
	 * appends too.
	 */
	private Map<String,Object> mCmds;
	public RpcCmdChain()
	{
		mCmds = new HashMap<String,Object>();
		mCmds.put("v", RpcCmds.ApiVersion);	// by default append API version
	}
	public RpcCmdChain( Map<String,Object> cmds )
	{
		// A null map gets a fresh one, so newInstance() behaves like the no-argument constructor.
		if( cmds == null ){ mCmds = new HashMap<String,Object>(); }
		else { mCmds = cmds; }
		mCmds.put("v", RpcCmds.ApiVersion);
	}
	public static RpcCmdChain newInstance()
	{
		return new RpcCmdChain(null);
	}
	public static RpcCmdChain newInstance( Map<String,Object> cmds )
	{
		return new RpcCmdChain(cmds);
	}
	
	public Map<String,Object> getCmdsMap() {
		return mCmds;
	}
	public RpcCmdChain appendPale( String key, String value )
	{
		mCmds.put(key, value);
		return this;
	}
	/**
	 * A String argument picks the overload above and is stored unchanged; any other static type is
	 * turned into text here, so 5 becomes "5" and null becomes "null".
	 */
	public RpcCmdChain appendPale( String key, Object value )
	{
		mCmds.put( key, "" + value );  // use string representation
		return this;
	}
	public RpcCmdChain appendKvChain( KvChain kvc )
	{
		// Each pair goes through appendPale, so its overload is chosen by the static type of the
		// pair's value.
		for( KvPair kvp : kvc.iterator() )
		{
			appendPale( kvp.Key, kvp.Value );
		}
		return this;
	}
	public RpcCmdChain appendAction( String action )
	{
		mCmds.put( "action", action );
		return this;
	}
	
	/**
	 * Sets the action to "reset" and names the property being reset under its own "reset" key.
	 */
	public RpcCmdChain appendActionReset( String property) {
		mCmds.put("action", "reset");
		mCmds.put("reset", property);	// Target reset property 
		return this;
	}
	
	public RpcCmdChain appendAccount( String account )
	{
		mCmds.put( "account", account );
		return this;
	}
	public RpcCmdChain appendToken( String token )
	{
		// An empty token adds nothing, so any token already in the map is kept.
		if( ! StringUtils.isEmpty(token) )
		{
			mCmds.put( "token", token );
		}
		return this;
	}
	public RpcCmdChain appendPwd( String password )
	{
		mCmds.put( "password", password );
		return this;
	}
	public RpcCmdChain appendNewPwd( String password )
	{
		mCmds.put( "newpassword", password );
		return this;
	}
	public RpcCmdChain appendAuth( Auth token )
	{
		// The token is stored even when empty, while the passwords are added only when non-empty.
		mCmds.put( "token", token.Token );
		String pwd = token.Password;
		String npwd = token.NewPassword;
		if( ! StringUtils.isEmpty(pwd) ){mCmds.put("password", pwd);}
		if( ! StringUtils.isEmpty(npwd) ){mCmds.put("newpassword", npwd);}
		return this;	
	}
	
	public RpcCmdChain appendObjectType( Class<? extends IObject> interfaceType ) {
		// MetaManager.Instance() is called first for its effect, then the type name is looked up
		// statically.
		MetaManager.Instance();
		String tn = MetaManager.getNameOf(interfaceType);
		return appendObjectType(tn);
	}	
	
	public RpcCmdChain appendObjectType( IObject obj) {
		MetaManager.Instance();
		// Uses the runtime class of the object, so a subclass instance sends its own type name.
		String tn = MetaManager.getNameOf(obj.getClass());
		return appendObjectType(tn);
	}
	public RpcCmdChain appendObjectType( String type) {
		mCmds.put("object", type);
		return this;
	}
	
	public RpcCmdChain appendClientInfo() {		
		mCmds.put("softwarePlateform", ClientDes.ClientPlateform);
		mCmds.put("softwareVer",	ClientDes.ClientVersion + "");
		return this;
	}
	
	public RpcCmdChain appendClientDesInfo() {		
		appendClientInfo();
		// Writes "v" again, restoring the API version if an earlier append replaced it.
		mCmds.put("v", RpcCmds.ApiVersion);
		mCmds.put("telephoneNum",	ClientDes.TelephoneNum); 
		mCmds.put("macAddress",	ClientDes.MacAddress); 		
		mCmds.put("deviceId",		ClientDes.getDeviceIdentification());
		mCmds.put("deviceSoftwareVer",	ClientDes.DeviceSwVersion);
		mCmds.put("hardwareVer",	ClientDes.HardwareVersion);
		mCmds.put("subscriberId",	ClientDes.SubscriberId);
		mCmds.put("deviceMode",	ClientDes.DeviceMode);
		
		return this;
	}
	
	public RpcCmdChain appendAuthAccountInfo() {
		appendClientInfo();
		// The client is dereferenced at once, so ClientManager must already hold one; with no
		// current account only the client platform and version are sent.
		IClient client = ClientManager.getClient();			
		OAccount account = client.getCurrentAccount();
		if (account != null ) {
			// A consumer sends its id as "_csmid", and a business sends its organisation as
			// "_bizid" and its id as "_opid". Other account types send no id, but their token is
			// still added.
			if (account.getAccountType() == AccountType.Consumer) {			
				mCmds.put("_csmid", account.getId().toString());
			} else if (account.getAccountType() == AccountType.Business) {
				mCmds.put("_bizid", account.OrgId.toString());
				mCmds.put("_opid", account.getId().toString());
			}
			appendToken(account.Token);
		}
		return this;
	}
	
	public RpcCmdChain appendObjectActionQuery(
			Class<? extends IObject> table, String[] projection, Map<String, Object> additionvalue,
			List<ICondition> conditions, List<OrderNode> sortOrder) {
		appendObjectType(table).appendAction("read");
		
		// For {"pName","pAddress"} this stores "fields(pName&pAddress)"; a null or empty
		// projection gives null, so no "fields" key is written.
		String projStr = RpcCmdHelper.build_Fields(projection);
		if (StringUtils.notEmpty(projStr)) {
			mCmds.put("fields", projStr);
		}
		
		OrderBuilder ob = OrderBuilder.createInstance(sortOrder);
		// The "sort" key is written only when at least one order node was given.
		if( ob.count() != 0) {
			mCmds.put("sort", ob.generateOrderInJSON());
		}
		ValueCopyer.putAfterCheck(mCmds, additionvalue);
		// A read uses the read-style condition encoding, while the search below uses the
		// search-style one on the same inputs.
		ConditionBuilder.makeRemoteReadCondition(conditions, mCmds);
		// Identity is appended last, so its keys replace the same keys from the extra values or
		// conditions.
		appendAuthAccountInfo();
		return this;
	}
	
	public RpcCmdChain appendObjectActionSearch(
			Class<? extends IObject> table, String[] projection, Map<String, Object> additionvalue,
			List<ICondition> conditions, List<OrderNode> sortOrder) {
		appendObjectType(table).appendAction("search");
	
		String projStr = RpcCmdHelper.build_Fields(projection);
		if (StringUtils.notEmpty(projStr)) {
			mCmds.put("fields", projStr);
		}
		
		OrderBuilder ob = OrderBuilder.createInstance(sortOrder);
		if (ob.count() != 0) {
			mCmds.put("sort", ob.generateOrderInJSON());
		}
		ValueCopyer.putAfterCheck(mCmds, additionvalue);	
		ConditionBuilder.makeRemoteSearchCondition(conditions, mCmds);
		appendAuthAccountInfo();
		return this;
	}	

	public RpcCmdChain appendObjectActionInsert(
			IObject values, Map<String, Object> additionvalue
	        ) {
		appendObjectType(values).appendAction("create");		
		Map<String, Object> objmap = values.makeValueMap(false);	
		ValueCopyer.putAfterCheck(mCmds, objmap);
		// The extra values are copied after the object's own values.
		ValueCopyer.putAfterCheck(mCmds, additionvalue);
		appendAuthAccountInfo();
		return this;
	}
	
	/**
	 * 带有条件的更改操作
	 */
	public RpcCmdChain appendObjectActionUpdate(
			IObject values, 
			Map<String, Object> additionvalue, List<ICondition> conditions
	        ) {
		appendObjectType(values).appendAction("update");
		Map<String, Object> objmap = values.makeValueMap(false);
		ValueCopyer.putAfterCheck(mCmds, objmap);
		ValueCopyer.putAfterCheck(mCmds, additionvalue);
		// The conditions use the read-style encoding to select which records the server updates.
		ConditionBuilder.makeRemoteReadCondition(conditions, mCmds);
		appendAuthAccountInfo();
		return this;
	}
	
	public RpcCmdChain appendRpcReadCondition(List<ICondition> conditions) {
		ConditionBuilder.makeRemoteReadCondition(conditions, mCmds);
		return this;
	}
	
	public RpcCmdChain appendRpcSearchCondition(List<ICondition> conditions) {
		ConditionBuilder.makeRemoteSearchCondition(conditions, mCmds);
		return this;
	}

	public RpcCmdChain appendObjectActionDelete(Class<? extends IObject> table, List<ICondition> conditions) {
		appendObjectType(table).appendAction("delete");
		// Deletion has no value map; only the read-style conditions pick the records.
		ConditionBuilder.makeRemoteReadCondition(conditions, mCmds);
		appendAuthAccountInfo();
		return this;
	}
	
	public RpcCmdChain appendCmdForCount(NodeList<String> properties, Long targetId) {
		appendObjectType("count").appendAction("search");
		List<JSONObject> jobs = new ArrayList<JSONObject>();
		// Builds one single-key JSON object per property, so properties ["a","b"] with targetId 7
		// are sent as [{"a":7},{"b":7}].
		for (String prop : properties.iterator()) {
			Map<String, Long> props = new HashMap<String, Long>(); 
			props.put(prop, targetId);
			JSONObject jm = new JSONObject(props);
			jobs.add(jm);
		}
		JSONArray jc = new JSONArray(jobs);
		mCmds.put("property", jc.toString());	
		appendAuthAccountInfo();
		return this;	
	}
	public RpcCmdChain appendPageQuery(PageQuery page) {
		if (page != null) {
			Long pn = page.getPageNo();
			if (pn != null) {
				// The caller counts pages from 0 and the server from 1, so page 0 is sent as "1".
				pn += 1;// turn 0 based to 1 based
				mCmds.put("page_no", pn.toString());
			}
			Integer ps = page.getPageSize();
			if (ps != null) {
				mCmds.put("page_size", ps.toString());
			}
			Date timeStamp = page.getTimeStamp();
			if (timeStamp != null) {
				// The timestamp is formatted with the server value strategy so the server can
				// parse it.
				IValueStrategy vs = ValueStrategy.Server();
				String tstr = vs.valueToString(timeStamp);
				mCmds.put("time", tstr);
			}
		}
		return this;
	}
	
	public RpcCmdChain appendActionUploadImage( String imageName ) {
		appendObjectType("image").appendAction("create")
				.appendAuthAccountInfo().appendPale("image_name", imageName);
		return this;
	}
	
	@Override
	public String toString()
	{
		// Prints one "key : value" line per entry, in the map's unspecified iteration order.
		StringChain<String> sc = new StringChain<String>();
		sc.Prefix = "";
		sc.Postfix = "";
		sc.Separator = "\n";
		for(Map.Entry<String,Object> cmd : mCmds.entrySet())
		{
			sc.add( cmd.getKey() + " : " + cmd.getValue() );
		}
		return sc.toString();
	}
}

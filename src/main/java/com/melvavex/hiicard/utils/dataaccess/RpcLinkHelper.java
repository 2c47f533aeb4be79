/*
 * Static helpers that read, create and delete three kinds of link record through the RPC data
 * access: at-links keyed by from_id and to_id, memberships keyed by biz_id and consumer_id, and
 * favorite events keyed by observer_id and ads_id. Lookups build two equality conditions and fetch
 * one record through RpcDataAccessHelper.querySimple. Creates build a new object and return what
 * the helper's insert returns. Each kind can be deleted either by its id pair, through
 * IRpcDataAccess.delete with the same conditions, or by its own record id through the helper.
 * Failures are reported through the RpcError passed in.
 */
package com.melvavex.hiicard.utils.dataaccess;

import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OAt;
import com.melvavex.hiicard.logic.data.object.OFavoriteEvent;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.server.IRpcDataAccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RpcLinkHelper {
	/**
	 * Matches both from_id and to_id, so a link in the other direction is not found; the single
	 * record from querySimple is cast to OAt.
	 */
	public static OAt getAt(IRpcDataAccess rda, Long fromId, Long toId, RpcError error) {
		RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(rda);
		Class<OAt> type = OAt.class;
		List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("from_id", fromId)
		        .appendEqual("to_id", toId).getResult();
		OAt favor = (OAt) rdah.querySimple(type, conds,error);
		return favor;
	}
	
	
	/**
	 * The ids are not set as fields on the object; they go into an extra column map as strings
	 * under from_id and to_id and are sent alongside the empty OAt.
	 */
	public static Long createAt(IRpcDataAccess rda, Long fromId, Long toId, RpcError error) {
		RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(rda);
		OAt mem = new OAt();
		Map<String, Object> extra = new HashMap<String, Object>();
		extra.put("from_id", "" + fromId);
		extra.put("to_id", "" + toId);
		return rdah.insert(mem, extra, error);
	}
	
	/**
	 * Deletes straight through rda rather than the helper; true when at least one matching row was
	 * removed.
	 */
	public static boolean deleteAt(IRpcDataAccess rda, Long fromId, Long toId, RpcError error) {
		Class<OAt> type = OAt.class;
		List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("from_id", fromId)
		        .appendEqual("to_id", toId).getResult();
		return rda.delete(type,conds,error) > 0;
	}
	
	/**
	 * Deletes a single at-link by its record id; true when the helper reports more than zero rows.
	 */
	public static boolean deleteAt(IRpcDataAccess rda, Long atId,RpcError error) {
		RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(rda);
		return rdah.delete(OAt.class, atId,error) > 0;
	}
	
	/**
	 * The host id is matched against biz_id and the guest id against consumer_id.
	 */
	public static OMember getMember(IRpcDataAccess rda, Long hostId, Long guestId, RpcError error) {
		RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(rda);
		Class<OMember> type = OMember.class;
		List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("biz_id",hostId)
		        .appendEqual("consumer_id", guestId).getResult();
		OMember favor = (OMember) rdah.querySimple(type, conds, error);
		return favor;
	}
	
	
	/**
	 * Unlike createAt, the ids are set directly on the object's BizId and ConsumerId fields before
	 * the insert.
	 */
	public static Long createMember(IRpcDataAccess rda, Long hostId, Long guestId, RpcError error) {
		RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(rda);
		OMember mem = new OMember();
		mem.BizId = hostId;
		mem.ConsumerId = guestId;
		return rdah.insert(mem,error);
	}
	
	public static boolean deleteMember(IRpcDataAccess rda, Long hostId, Long guestId, RpcError error) {
		Class<OMember> type = OMember.class;
		List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("biz_id",hostId)
		        .appendEqual("consumer_id", guestId).getResult();
		return rda.delete(type,conds,error) > 0;
	}
	
	/**
	 * Stricter than the other deletes: true only when exactly one row was removed.
	 */
	public static boolean deleteMember(IRpcDataAccess rda, Long msId, RpcError error) {
		RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(rda);
		return 1 == rdah.delete(OMember.class,msId,error);
	}
	
	/**
	 * Same from_id/to_id lookup as getAt, but against the local store through
	 * DataAccessHelper.getRecord, with no RpcError to report into.
	 */
	private static OAt getLocalAt(IDataAccess da, Long fromId, Long toId) {
		DataAccessHelper dah = DataAccessHelper.instance(da);
		Class<OAt> type = OAt.class;
		List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("from_id", fromId)
		        .appendEqual("to_id", toId).getResult();
		OAt favor = (OAt) dah.getRecord(type, conds);
		return favor;
	}
	
	
	/**
	 * The user is matched against observer_id and the event against ads_id.
	 */
	public static OFavoriteEvent getFavoriteEvent(IRpcDataAccess rda, Long userId, Long eventId, RpcError error) {
		RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(rda);
		Class<OFavoriteEvent> type = OFavoriteEvent.class;
		List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("observer_id",userId)
		        .appendEqual("ads_id", eventId).getResult();
		OFavoriteEvent favor = (OFavoriteEvent) rdah.querySimple(type, conds, error);
		return favor;
	}
	
	
	/**
	 * Sets OwnerId and EventId on a new OFavoriteEvent and inserts it.
	 */
	public static Long createFavoriteEvent(IRpcDataAccess rda, Long userId, Long eventId, RpcError error) {
		RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(rda);
		OFavoriteEvent mem = new OFavoriteEvent();
		mem.OwnerId = userId;
		mem.EventId = eventId;
		return rdah.insert(mem,error);
	}
	
	/**
	 * Deletes by the user and event pair; true when at least one matching row was removed.
	 */
	public static boolean deleteFavoriteEvent(IRpcDataAccess rda, Long userId, Long eventId, RpcError error) {
		Class<OFavoriteEvent> type = OFavoriteEvent.class;
		List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("observer_id",userId)
		        .appendEqual("ads_id", eventId).getResult();
		return rda.delete(type,conds,error) > 0;
	}
	
	/**
	 * Deletes a single favorite event by its record id.
	 */
	public static boolean deleteFavoriteEvent(IRpcDataAccess rda, Long favoriteEventId, RpcError error) {
		RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(rda);
		return rdah.delete(OFavoriteEvent.class, favoriteEventId,error) > 0;
	}
}

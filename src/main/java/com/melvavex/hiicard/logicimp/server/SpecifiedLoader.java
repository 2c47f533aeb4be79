/*
 * Sends "specified page" read requests to the server and turns the replies into typed objects.
 * Each public method builds a condition list from ids, codes, a mobile number or the device
 * location, and picks a page-solution number and an optional client type. These go to the
 * string-returning readSpecified, which assembles an RpcCmdChain parameter map and calls the
 * shared IRpcInvoker. The raw reply is then parsed by RpcResultParser into a GeneralResult,
 * DataResult or QueryResult. A false invoke or a null parse yields null, or false for the
 * download-link request, and the RpcError argument is passed through to the invoker.
 */
package com.melvavex.hiicard.logicimp.server;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.conditions.LocationCondition;
import com.melvavex.hiicard.logic.data.object.OAdvertise;
import com.melvavex.hiicard.logic.data.object.OBScanConsumer;
import com.melvavex.hiicard.logic.data.object.OConsumerNotification;
import com.melvavex.hiicard.logic.data.object.OExtraBBrand;
import com.melvavex.hiicard.logic.data.object.OExtraBConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraBShop;
import com.melvavex.hiicard.logic.data.object.OExtraBrand;
import com.melvavex.hiicard.logic.data.object.OExtraConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraEvent;
import com.melvavex.hiicard.logic.data.object.OExtraShop;
import com.melvavex.hiicard.logic.data.object.OTradeAuth;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logic.order.OrderNode;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcResultParser;
import com.melvavex.hiicard.logic.server.aresult.DataResult;
import com.melvavex.hiicard.logic.server.result.GeneralResult;
import com.melvavex.hiicard.logic.server.result.QueryResult;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.facility.TimeStandard;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpecifiedLoader {
    /**
     * Parameter key under which every request carries its page-solution number.
     */
    private static final String SPECIFIED_PAGE_SOLUTION = "tp";
    /**
     * Action value that readSpecified appends to every request.
     */
    private static final String SPECIFIED_ACTION = "p";
    /**
     * Invoker through which all requests in this class are sent; it is set once in the
     * constructor.
     */
    private final IRpcInvoker mRpcInvoker;

    /**
     * Returns a new loader on each call; nothing is cached or shared between instances.
     */
    public static SpecifiedLoader instance(IRpcInvoker rpcInvoker) {
        SpecifiedLoader res = new SpecifiedLoader(rpcInvoker);
        return res;
    }

    public SpecifiedLoader(IRpcInvoker rpcInvoker) {
        mRpcInvoker = rpcInvoker;
    }

    // 消费者请求下载链接
    public Boolean consumerSendDownloadLinkMSG(String brandClient, boolean isLite, String mobile, Boolean help_create, RpcError error) {
        // The mobile number is sent both as an equality condition and in the command chain below;
        // the chain's whole map, auth info and flags included, is then merged into the conditions
        // by appendEquals.
        ConditionBuilder cb = ConditionBuilder.createInstance()
                .appendEqual("mobile", mobile);

        RpcCmdChain cmdChain = RpcCmdChain.newInstance();
        cmdChain.appendPale("mobile", mobile);
        cmdChain.appendAuthAccountInfo();
        if (!StringUtils.isEmpty(brandClient)) {
            cmdChain.appendPale("object", brandClient);
        }

        if (isLite) {
            cmdChain.appendPale("lite", "1");
        }
        if (help_create != null) {
            // A null help_create leaves the key out entirely; true sends "1" and false sends "0".
            cmdChain.appendPale("help_create", (help_create ? "1" : "0"));
        }
        cb.appendEquals(cmdChain.getCmdsMap());

        // This goes through the string overload with no client type and page solution 0, encoding
        // the merged conditions as read conditions.
        String jres = readSpecified(cb.getResult(), null, null, 0, error, false, false);
        GeneralResult res = RpcResultParser.convertAsGeneralResult(jres);
        // An unparsable reply counts as failure, so the caller only sees the server's success flag
        // when parsing worked.
        return res != null ? res.success : false;
    }

    public OTradeAuth consumerGetTradeAuth(RpcError error) {
        OTradeAuth auth = null;
        // Sends no conditions, only auth info, page solution 6 and the consumer client type.
        String jres = readSpecified(null, null, HiicardClient.ConsumerAndroidMobile,
                6, error, false, false);
        if (jres != null) {
            OTradeAuth ta = new OTradeAuth();
            DataResult dr = RpcResultParser.convertAsDataResult(jres);
            // A reply that arrives but does not parse as a DataResult still makes this method
            // return null.
            if (dr != null) {
                ta.AuthorizationCode = dr.data;
                // The creation time is stamped locally when the reply is parsed, not taken from
                // the server.
                ta.CreateTime = TimeStandard.now();
                auth = ta;
            }
        }
        return auth;
    }

    // 消费者获得消费者页面
    public OExtraConsumer consumerReadConsumerPage(Long observerId, Long targetId, RpcError error) {
        ConditionBuilder cb = ConditionBuilder.createInstance();
        cb.appendEqual("consumer_id", targetId);

        int pageSolution;
        // Page solution 2 is used for another consumer's page and 1 for one's own. For example,
        // observer 7 and target 9 give 2, while 7 and 7 give 1. observerId must not be null, or
        // equals throws.
        if (!observerId.equals(targetId))
            pageSolution = 2;
        else
            pageSolution = 1;

        OExtraConsumer ec = readSpecified(OExtraConsumer.class, cb.getResult(), null,
                HiicardClient.ConsumerAndroidMobile, pageSolution, error);
        // Whatever Id the server sent is cleared before the page object is returned; the other
        // page readers below do the same.
        if (ec != null)
            ec.Id = null;

        return ec;
    }

    public OExtraBrand consumerReadBrandPage(Long observerId, Long targetId, RpcError error) {
        ConditionBuilder cb = ConditionBuilder.createInstance();
        cb.appendEqual("brand_id", targetId);

        // Brand, shop and event pages use fixed page solutions 3, 4 and 5 under the consumer
        // client type.
        OExtraBrand eb = readSpecified(OExtraBrand.class, cb.getResult(), null,
                HiicardClient.ConsumerAndroidMobile, 3, error);
        if (eb != null)
            eb.Id = null;

        return eb;
    }

    public OExtraShop consumerReadShopPage(Long observerId, Long targetId, RpcError error) {
        ConditionBuilder cb = ConditionBuilder.createInstance();
        cb.appendEqual("shop_id", targetId);
        OExtraShop es = readSpecified(OExtraShop.class, cb.getResult(), null,
                HiicardClient.ConsumerAndroidMobile, 4, error);
        if (es != null)
            es.Id = null;
        return es;
    }

    // 消费者获得事件页面
    public OExtraEvent consumerReadEventPage(Long observerId, Long targetId, RpcError error) {
        ConditionBuilder cb = ConditionBuilder.createInstance();
        cb.appendEqual("ads_id", targetId);
        ILocationService locSer = BaseClientApp.getLocationService();
        if (locSer != null) {
            SimpleLocation loc = locSer.getLastSimpleLocation();
            // Location is added only when a last location exists and reports itself valid;
            // otherwise the event page is requested without coordinates.
            if (loc != null && loc.isValid()) {
                cb.appendEqual("latitude", loc.Latitude)
                        .appendEqual("longitude", loc.Longitude);
            }
        }

        OExtraEvent ee = readSpecified(OExtraEvent.class, cb.getResult(), null,
                HiicardClient.ConsumerAndroidMobile, 5, error);
        if (ee != null)
            ee.Id = null;
        return ee;
    }

    public OConsumerNotification consumerReadNotification(Long brandId, RpcError error) {
        ConditionBuilder cb = ConditionBuilder.createInstance();
        ILocationService locSer = BaseClientApp.getLocationService();
        if (locSer != null) {
            SimpleLocation sloc = locSer.getLastSimpleLocation();
            // Unlike the event page, the location here is not checked with isValid before it is
            // wrapped in a LocationCondition.
            if (sloc != null) {
                LocationCondition lc = new LocationCondition(sloc, "latitude", "longitude");
                cb.append(lc);
            }
        }
        // bpid is only sent when a brand id is given, so a null brandId asks without a brand
        // filter.
        if (brandId != null)
            cb.appendEqual("bpid", brandId);

        // Page solution 90 goes through the silent invoke path, unlike the other page readers.
        OConsumerNotification cn = readSpecifiedInSilence(OConsumerNotification.class, cb.getResult(), null,
                HiicardClient.ConsumerAndroidMobile, 90, error);
        return cn;
    }

    public OAdvertise consumerReadAdvertise(int slotId, RpcError error) {
        ConditionBuilder cb = ConditionBuilder.createInstance();
        cb.appendEqual("ref_id", slotId);
        // Page solution 91; the last argument sends false to the parser, where the other
        // single-object reads send true.
        OAdvertise cn = readSpecified(OAdvertise.class, cb.getResult(), null,
                HiicardClient.ConsumerAndroidMobile, 91, error, false);
        return cn;
    }

    public OExtraBConsumer deviceReadConsumerPage(Long observerId, Long targetId, RpcError error) {
        ConditionBuilder cb = ConditionBuilder.createInstance();
        cb.appendEqual("consumer_id", targetId);
        // Business-device reads use the business client type with page solutions 2 to 5, so the
        // consumer page here shares number 2 with the consumer client's view of another person's
        // page.
        OExtraBConsumer ebc = readSpecified(OExtraBConsumer.class, cb.getResult(), null,
                HiicardClient.BusinessAndroidMobile, 2, error);
        if (ebc != null)
            ebc.Id = null;

        return ebc;
    }

    public OExtraBBrand deviceReadBrandPage(Long observerId, Long targetId, RpcError error) {
        ConditionBuilder cb = ConditionBuilder.createInstance();
        cb.appendEqual("brand_id", targetId);
        OExtraBBrand ebb = readSpecified(OExtraBBrand.class, cb.getResult(), null,
                HiicardClient.BusinessAndroidMobile, 3, error);
        if (ebb != null)
            ebb.Id = null;

        return ebb;
    }

    public OExtraBShop deviceReadShopPage(Long observerId, Long targetId, RpcError error) {
        ConditionBuilder cb = ConditionBuilder.createInstance();
        cb.appendEqual("shop_id", targetId);
        OExtraBShop ebs = readSpecified(OExtraBShop.class, cb.getResult(), null,
                HiicardClient.BusinessAndroidMobile, 4, error);
        if (ebs != null)
            ebs.Id = null;

        return ebs;
    }

    // 商户设备获得事件页面
    public OExtraEvent deviceReadEventPage(Long observerId, Long targetId, RpcError error) {
        ConditionBuilder cb = ConditionBuilder.createInstance();
        cb.appendEqual("ads_id", targetId);
        OExtraEvent ee = readSpecified(OExtraEvent.class, cb.getResult(), null,
                HiicardClient.BusinessAndroidMobile, 5, error);
        if (ee != null)
            ee.Id = null;

        return ee;
    }

    public OBScanConsumer deviceReadConsumer(String code, String mobile, RpcError error) {
        List<OBScanConsumer> results = _deviceReadConsumer(code, mobile, error);
        // Returns the first match, or null when the list is null or empty.
        return (results != null && results.size() >= 1) ? results.get(0) : null;
    }

    public List<OBScanConsumer> _deviceReadConsumer(String code, String mobile, RpcError error) {
        ConditionBuilder cb = ConditionBuilder.createInstance();
        // Code and mobile are each optional; if both are empty, the request carries no conditions
        // at all.
        if (!StringUtils.isEmpty(code)) {
            cb.appendEqual("code", code);
        }
        if (!StringUtils.isEmpty(mobile)) {
            cb.appendEqual("mobile", mobile);
        }
        // Page solution 11 under the business client type, parsed as a list because the parser
        // flag is false.
        String ent = readSpecified(cb.getResult(), null, HiicardClient.BusinessAndroidMobile,
                11, error, false, false);

        if (ent != null) {
            QueryResult<OBScanConsumer> res = RpcResultParser.convertAsQueryResult(OBScanConsumer.class, ent,
                    ValueStrategy.Server(), null, false);

            if (res != null) {
                List<OBScanConsumer> datas = res.datas;
                // A parsed result without a datas list is treated the same as a failed request.
                if (datas == null)
                    return null;
                else {
                    for (OBScanConsumer bsc : datas) {
                        String returnCode = bsc.CodeString;
                        // When a returned record's CodeString is not the same as the code that was
                        // sent, the sent code is stored in its TradeAuthCode instead.
                        if (!StringUtils.isSame(returnCode, code)) {
                            bsc.TradeAuthCode = code;
                        }
                    }
                    return datas;
                }
            }
        }
        return null;
    }

    /**
     * Core request builder that every other read in this class goes through; it returns the raw
     * reply string, or null when the invoker reports failure.
     */
    public String readSpecified(ArrayList<ICondition> conds, List<OrderNode> sortOrder, HiicardClient clientType, int pageSolution, RpcError error, boolean inSilence, boolean useSearchCondition) {

        RpcCmdChain cmdChain = RpcCmdChain.newInstance();
        // useSearchCondition decides whether the conditions are encoded as search conditions or as
        // read conditions.
        if (useSearchCondition)
            cmdChain.appendRpcSearchCondition(conds);
        else
            cmdChain.appendRpcReadCondition(conds);
        cmdChain.appendAuthAccountInfo();
        cmdChain.appendAction(SPECIFIED_ACTION)
                .appendPale(SPECIFIED_PAGE_SOLUTION, pageSolution);
        // With a null client type the object-type entry is left out of the request.
        if (clientType != null)
            cmdChain.appendObjectType(clientType.typeToName());

        Map<String, Object> params = cmdChain.getCmdsMap();
        // A sort entry is added to the finished map only when the order list is non-null and
        // produces at least one order.
        if (sortOrder != null) {
            OrderBuilder ob = OrderBuilder.createInstance(sortOrder);
            if (ob.count() != 0)
                params.put("sort", ob.generateOrderInJSON());
        }
        DataWrapper<String> entity = new DataWrapper<String>();

        boolean success;
        // The silent path calls the six-argument invoke with a null first argument and two false
        // flags; the normal path uses the three-argument form.
        if (inSilence)
            success = mRpcInvoker.invoke(null, params, entity,
                    error, false, false);
        else
            success = mRpcInvoker.invoke(params, entity, error);
        // The wrapped reply is only read when invoke returned true; otherwise the method returns
        // null.
        return success ? entity.getData() : null;
    }

    /**
     * Same parsing as the single-object readSpecified, but the request goes through the silent
     * invoke path.
     */
    private <T extends IObject> T readSpecifiedInSilence(Class<T> cls, ArrayList<ICondition> conds, List<OrderNode> sortOrder, HiicardClient clientType, int pageSolution, RpcError error) {
        String ent = readSpecified(conds, sortOrder, clientType, pageSolution, error, true, false);
        T data;
        if (ent != null) {
            QueryResult<T> res = RpcResultParser.convertAsQueryResult(cls, ent,
                    ValueStrategy.Server(), null, true);
            data = res == null ? null : res.data;
        } else {
            data = null;
        }
        return data;
    }

    /**
     * Reads one object by asking the parser, with its last flag true, to fill res.data; a null
     * reply or failed parse both give null.
     */
    private <T extends IObject> T readSpecified(Class<T> cls, ArrayList<ICondition> conds, List<OrderNode> sortOrder, HiicardClient clientType, int pageSolution, RpcError error) {
        String ent = readSpecified(conds, sortOrder, clientType, pageSolution, error, false, false);
        T data;
        if (ent != null) {
            QueryResult<T> res = RpcResultParser.convertAsQueryResult(cls, ent,
                    ValueStrategy.Server(), null, true);
            if (res == null)
                data = null;
            else
                data = res.data;
        } else {
            data = null;
        }
        return data;
    }

    /**
     * Variant that lets the caller choose the parser's last flag, which decides whether a list
     * reply is also used to fill the single data field.
     */
    private <T extends IObject> T readSpecified(Class<T> cls, ArrayList<ICondition> conds, List<OrderNode> sortOrder, HiicardClient clientType, int pageSolution, RpcError error, boolean datasAsData) {
        String ent = readSpecified(conds, sortOrder, clientType, pageSolution, error, false, false);
        T data;
        if (ent != null) {
            QueryResult<T> res = RpcResultParser.convertAsQueryResult(cls, ent,
                    ValueStrategy.Server(), null, datasAsData);
            data = res == null ? null : res.data;
        } else {
            data = null;
        }
        return data;
    }

    /**
     * Returns the whole QueryResult, so callers get the list and its other fields rather than a
     * single object. No server-to-local name map is given, and the parser flag is false.
     */
    public <T extends IObject> QueryResult<T> readSpecifiedArray(Class<T> cls, ArrayList<ICondition> conds, List<OrderNode> sortOrder, HiicardClient clientType, int pageSolution, RpcError error, boolean useSearchCondition) {
        String ent = readSpecified(conds, sortOrder, clientType, pageSolution, error, false, useSearchCondition);
        QueryResult result;
        if (ent != null) {
            Map<String, String> svr2Loc = null;
            result = RpcResultParser.<T>convertAsQueryResult(cls, ent,
                    ValueStrategy.Server(),
                    svr2Loc, false);
        } else {
            result = null;
        }
        return result;
    }
}

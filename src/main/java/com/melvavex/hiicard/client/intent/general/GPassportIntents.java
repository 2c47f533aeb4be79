/*
 * Builds Android intents that open the shared list activity, each set up through a
 * ListDefineSpring with a title, host, owner, link code, data type, filter conditions and a
 * newest-first order on create_time. Each method builds its filter with ConditionBuilder and its
 * ordering with OrderBuilder. It then hands the finished definition to buildIntent, together with
 * the list activity class that _BaseIntents provides.
 */
package com.melvavex.hiicard.client.intent.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.code.PassportType;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OAt;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OFeedback;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.util.ArrayList;

public class GPassportIntents extends _BaseIntents
{
	public static Intent listFansOf(Activity act, int linkCode, OPassportMini owner,
			Integer passportType)
	{
		Intent intent = null;
		// The filter matches records whose to_id equals the owner's id; it is built before the
		// switch but only used in case 1.
		ConditionBuilder cb = ConditionBuilder.createInstance().appendEqual(
				"to_id", owner.getId());
		switch (PrimeTypeUtils.toInt(passportType))
		{
		// Only passport type 1 produces an intent; any other value leaves intent null, so the
		// caller receives null.
		case 1:
			ArrayList<ICondition> condition = cb.getResult();
			ListDefineSpring lds = new ListDefineSpring(act,
					R.string.fans).setHost(owner)
					.setOwner(owner).setLinkCode(linkCode).setDataCondition(
							OConsumer.class,
							condition,OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult());
			intent = lds.buildIntent(act,
					GPassportIntents.getListActClass());
			break;
		}
		return intent;
	}
	
	
	
    private static Intent oldListAtsOf(Activity act, int titleStr, int linkCode,
    		OPassportMini owner, Integer passportType, Integer avoidType)
    {
    	// The list's data type depends on the passport type. OAt records joined through "_to"
    	// carry the filter: from_id is the owner, to_type equals passportType and to_type differs
    	// from avoidType.
    	Class<? extends IObject> dataType = PassportType.passportDataType(passportType);
    	ListDefineSpring lds = 
    		new ListDefineSpring(act, titleStr)
    		.setOwner(owner).setHost(owner).setLinkCode(linkCode)
    		.setDataCondition(dataType, OAt.class, "_to", ConditionBuilder.createInstance()
    				.appendEqual("from_id", owner.getId())
    				.appendEqual("to_type", passportType)
    				.appendNotEqual("to_type", avoidType, true)
    				.getResult(), 
    				OrderBuilder.createInstance()
    					.addOrderLatestAtTop("create_time").getResult());
    	return lds.buildIntent(act, getListActClass());
    }
    
    /* 用户反馈意见 */
    public static Intent listFeedbackSent(Context cxt, Long userId)
    {
        //查询条件: from.id = {id}
        ConditionBuilder cb = ConditionBuilder.createInstance()
                                 .appendEqual("from_id", userId);
		ArrayList<ICondition> condition = cb.getResult();
		// Host and owner are both the consumer given by userId, and the filter keeps that
		// consumer's sent feedback, listed newest first.
		ListDefineSpring lds = new ListDefineSpring(cxt, R.string.my_feedback)
		                            .setHost(OConsumer.class, userId)
		                            .setOwner(OConsumer.class, userId)
		                            .setLinkCode(R.id.LINKER_FEEDBACK_SENT)
		                            .setDataCondition(OFeedback.class, condition, 
				                            OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult());
		
        return lds.buildIntent(cxt, getListActClass());        
    }
}

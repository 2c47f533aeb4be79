/*
 * One sort key with a descending flag, rendered either as an SQL fragment or in the server's
 * ascending-flag form.
 */
package com.melvavex.hiicard.logic.order;

import com.melvavex.hiutils.utils.facility.StringUtils;

import java.io.Serializable;

public class OrderNode implements Serializable {
	private static final long serialVersionUID = -3415681300936216437L;
	
	/** 字段名 */
	public String Key;
	public boolean Desc;
	public OrderNode(String key, boolean desc)
	{
		Key = key;
		Desc = desc;
	}
	
	public String getSqlString(String prefix, boolean containsOrder)
	{
		String pr = ""; 
		// With prefix "u", key "name", Desc true and containsOrder true, the result is "u.name
		// DESC".
		if (StringUtils.isEmpty(prefix) == false)
		{
			pr = prefix + ".";
		}
		
		StringBuilder sb = new StringBuilder(pr);
		sb.append(Key);
		if (containsOrder)
		{
			if (Desc)
			{
				sb.append(" DESC");
			}
			else
			{
				sb.append(" ASC");
			}
		}
		return sb.toString();
	}
	
	public OrderNodeServer makeServerNode()
	{
		OrderNodeServer sn = new OrderNodeServer();
		sn.sort = Key;
		// The server form stores the inverse flag: Desc true becomes asc false.
		sn.asc = !Desc;
		
		return sn;
	}
	
	@Override
	public String toString()
	{
		return "key:" + Key + " asc:" + !Desc;
	}
}

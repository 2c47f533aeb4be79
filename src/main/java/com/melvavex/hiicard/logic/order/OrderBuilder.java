/*
 * Collects sort keys with a direction as OrderNode entries and renders them either as an SQL
 * ordering fragment or as a JSON array for the server. Every add method funnels into addOrder(key,
 * desc) and returns this, so calls chain; the named variants only fix the direction, with latest
 * and largest meaning descending.
 */
package com.melvavex.hiicard.logic.order;

import com.melvavex.hiutils.utils.NodeList;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringChain;

import java.util.ArrayList;
import java.util.List;

public class OrderBuilder extends NodeList<OrderNode>
{
	public static final String SERVER_SORT_KEY = "sort";
	
	public OrderBuilder()
	{
		super (true, true);
	}
	
	public static OrderBuilder createInstance ()
	{
		return new OrderBuilder();
	}
	
	public static OrderBuilder createInstance(List<OrderNode> sortOrder) 
	{
		OrderBuilder ob = createInstance();
		
		// A null list yields an empty builder.
		if (sortOrder != null) {
			ob.addAll(sortOrder);
		}
		
		return ob;
	}
	
	public OrderBuilder addOrder (String key)
	{
		return addOrder(key, false);
	}
	
	public OrderBuilder addOrderLatestAtTop (String dateKey)
	{
		return addOrder (dateKey, true);
	}
	
	public OrderBuilder addOrderEarliestAtTop (String dateKey)
	{
		return addOrder (dateKey, false);
	}
	public OrderBuilder addOrderLargestAtTop (String dataKey)
	{
		return addOrder(dataKey, true);
	}
	
	public OrderBuilder addOrderSmalliestAtTop (String dataKey)
	{
		return addOrder(dataKey, false);
	}
	
	public OrderBuilder addOrder (String key, Boolean desc)
	{
		// desc may be null; PrimeTypeUtils turns it into the primitive flag.
		boolean _desc =  PrimeTypeUtils.toBoolean(desc);
		OrderNode on = new OrderNode(key, _desc);
		add(on);
		return this;
	}
	
	
	/**
	 * prefix qualifies each key with a table alias and containsOrder adds ASC or DESC; both are
	 * passed through to OrderNode.getSqlString for every node in insertion order.
	 */
	public String getOrderInSql (String prefix, boolean containsOrder)
	{
		StringChain<String> sqlStrChain = new StringChain<String>();
		sqlStrChain.setFixes(" ", ", ", " ");
		for (OrderNode node : iterator())
		{
			String one = node.getSqlString(prefix, containsOrder);
			sqlStrChain.add(one);
		}
		return sqlStrChain.toString();
	}
	
	public String generateOrderInJSON ()
	{
		StringChain<String> sc = new StringChain<String>();
		sc.setFixes("[", ",", "]");
		for (OrderNode node : iterator())
		{
			// Each node is turned into its server form, where Desc becomes the inverse asc flag,
			// then serialized to JSON text.
			OrderNodeServer snode = node.makeServerNode();
			sc.add(snode.toString());
		}
		
		return sc.toString();
	}
	
	public ArrayList<OrderNode> getResult ()
	{
		// A new list is filled, so changing the returned list does not alter the builder.
		ArrayList<OrderNode> nodes = new ArrayList<OrderNode>();
		for (OrderNode node : super.iterator())
		{
			nodes.add(node);
		}
		return nodes;
	}
	
}

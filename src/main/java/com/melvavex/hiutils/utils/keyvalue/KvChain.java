/*
 * Serializable list of key/value pairs, filled by addKvPair, which wraps each pair in a KvPair and
 * returns the chain so calls can be strung together.
 */
package com.melvavex.hiutils.utils.keyvalue;

import com.melvavex.hiutils.utils.NodeList;

import java.io.Serializable;

public class KvChain extends NodeList<KvPair> implements Serializable {
	private static final long serialVersionUID = 7188622153198941681L;

	public KvChain addKvPair(String key,Object value){
        KvPair kvp = new KvPair(key, value);
        add(kvp);
        return this;
    } 
		
}

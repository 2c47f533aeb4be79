/*
 * Gives the page size used when a downloader has no fixed size: 20 for OConsumer, OBrand and
 * OShop, and null for any other type or a null type.
 */
package com.melvavex.hiicard.utils.download;

import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.IObject;

public class DefaultPageSize {
	public static <T extends IObject> Integer getDefaultPageSize(Class<T> dataType){
		Integer integer = null;
		if (dataType != null) {
            if (dataType.equals(OConsumer.class)) {
                integer = 20;
            } else if (dataType.equals(OBrand.class)) {
                integer = 20;
            } else if(dataType.equals(OShop.class)){
            	integer = 20;
            }
        }
		return integer;
	}
}

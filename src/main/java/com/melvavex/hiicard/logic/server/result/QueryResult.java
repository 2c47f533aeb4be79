/*
 * Typed query result built from a QueryRawResult the same way InsertResult is built, carrying
 * total and time instead of id fields; data and datas are converted to T through D.getTyped.
 */
package com.melvavex.hiicard.logic.server.result;

import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.tp.TypeUtils;
import com.melvavex.hiutils.utils.facility.DataStructureUtil;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class QueryResult<T> extends GeneralResult {
		public Long total;
		public T data;
		public List<T> datas;

		public Date time;
		
		public QueryResult(){
			
		}
		
		public QueryResult(QueryRawResult res,Class<T> cls,boolean datasAsData){
			this.copyFrom(res, cls, datasAsData);
		}
		
		public void copyFrom(QueryRawResult raw,Class<T> cls,boolean datasAsData){
			// Picks GeneralResult.copyTo, as this is not a QueryRawResult, so only success, error
			// and seconds are copied here.
			raw.copyTo(this);
			this.total = raw.total;
			this.time = raw.time;
			if (!datasAsData){
				if (raw.data == null){
					this.data = null;
				} else {
					D<T> dt = new D<T>(raw.data.value);
					this.data = D.getTyped(dt,cls);
				}
				if (raw.datas == null){
					this.datas = null;
				} else {
					Type at = TypeUtils.arrayOf(cls);
					D<T[]> ds = new D<T[]>(raw.datas.value);
					T[] dst = D.getTyped(ds, at);
					this.datas = DataStructureUtil.copyList(dst);
				}
			} else {
				// datasAsData treats the raw datas payload as one object: it fills data, and datas
				// stays null.
				if (raw.datas == null){
					this.data = null;
				} else {
					D<T> dt = new D<T>(raw.datas.value);
					this.data = D.getTyped(dt,cls);
				}
				this.datas = null;
			}
		}
		
		public void copyTo(QueryResult<T> t) {
			super.copyTo(t);
			t.total = this.total;
			t.time = this.time;
			t.data = this.data;
			t.datas = this.datas;
		}
		
		/**
		 * Null for a null or unsuccessful result; otherwise data, or the first element of datas
		 * when data is null.
		 */
		public static <T> T getFirstResult(QueryResult<T> res){
			T data = null;
	        if (res != null && res.success){
					data = res.data;
					if (data == null){
						List<T> datas = res.datas;
						if (datas != null && datas.size() >0){
							data = datas.get(0);
						}
					}
			}
			return data;
		}

		/**
		 * 数据是不是里面包含了值。
		 * 
		 * @return
		 */
		public boolean hasData() {
			return data != null || (datas != null && datas.size() != 0);
		}
}

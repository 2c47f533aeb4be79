/*
 * Typed insert result built from an InsertRawResult: copyFrom copies the base fields, id and
 * total, then converts the ids, data and datas payloads through D.getTyped with a target Type.
 * getFirstResult and hasData let callers take one item whether the reply put it in data or in
 * datas.
 */
package com.melvavex.hiicard.logic.server.result;

import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.tp.TypeUtils;
import com.melvavex.hiutils.utils.facility.DataStructureUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 插入对象的结果
 * 类型由T指定
 *
 *
 */
public class InsertResult<T>  extends GeneralResult {
	public T data;
	public List<T> datas;
	
	public Long id;
	public List<Long> ids;
	
	public Long total;
	
	public InsertResult(){
		
	}
	
	public InsertResult(InsertRawResult res,Class<T> cls,boolean datasAsData){
		this.copyFrom(res, cls, datasAsData);
	}

	public void copyFrom(InsertRawResult raw,Class<T> cls,boolean datasAsData){
		// Resolves to GeneralResult.copyTo, since this is not an InsertRawResult, so only success,
		// error and seconds come across here.
		raw.copyTo(this);
		
		this.id = raw.id;
		
		this.total = raw.total;
		
		if (raw.ids!=null){
			// The raw ids value is converted as a Long[] array type and then copied into a list.
			Type idstp = TypeUtils.arrayOf(Long.class);
			D<Long[]> _ids = new D<Long[]>(raw.ids.value);
			Long[] ids = D.getTyped(_ids, idstp);
			this.ids = DataStructureUtil.copyList(ids);
		} else {
			this.ids = null;
		}
		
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
			// With datasAsData the raw datas payload is typed as a single T in data, and datas is
			// left null.
			if (raw.datas == null){
				this.data = null;
			} else {
				D<T> dt = new D<T>(raw.datas.value);
				this.data = D.getTyped(dt,cls);
			}
			this.datas = null;
		}
	}
	
	

	public void copyTo(InsertResult<T> t) {
		super.copyTo(t);
		
		t.id = this.id;
		
		t.total = this.total;
		
		t.data = this.data;
		t.datas = this.datas;
		
		t.ids = this.ids;
	}
	
	public static <I> I getFirstResult(InsertResult<I> res){
		I data = null;
        if (res != null && res.success){
				data = res.data;
				if (data == null){
					List<I> datas = res.datas;
					if (datas != null && datas.size() >0){
						data = datas.get(0);
					}
				}
		}
		return data;
	}
	
	/**
	 * 数据是不是里面包含了值。
	 * @return
	 */
	 public boolean hasData(){
		 return data!=null||(datas!=null&&datas.size()!=0);
	 }
	  

}

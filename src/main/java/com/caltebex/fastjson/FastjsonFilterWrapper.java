/*
 * Pairs an object with fastjson serialize filters; the annotation keeps the filters out of the
 * JSON output.
 */
package com.caltebex.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializeFilter;

public class FastjsonFilterWrapper {
	@JSONField(serialize = false)
	private SerializeFilter[] filters;
	
	private Object obj;
	
	public SerializeFilter[] getFilters() {
		return filters;
	}
	/**
	 * Varargs: calling with no arguments stores an empty array, not null.
	 */
	public void setFilters(SerializeFilter... filters) {
		this.filters = filters;
	}
	public Object getObj() {
		return obj;
	}
	public void setObj(Object obj) {
		this.obj = obj;
	}
}

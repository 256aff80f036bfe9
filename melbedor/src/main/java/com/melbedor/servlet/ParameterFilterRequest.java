/*
 * Wraps a request so that every parameter getter returns values passed through one StringFilter.
 * The wrapped request's values are never changed, because filtered copies are built on each call.
 */
package com.melbedor.servlet;

import com.melbedor.text.StringFilter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Request wrapper whose parameter getters return the values passed
 * through the given StringFilter.
 */
public class ParameterFilterRequest extends HttpServletRequestWrapper {
	StringFilter filter;

	public ParameterFilterRequest(HttpServletRequest request, StringFilter filter) {
		super(request);
		this.filter = filter;
	}

	public String getParameter(String name) {
		// A missing parameter passes null to the filter, so the result depends on the filter;
		// Cp1252StringFilter returns null.
		return filter.filter(super.getParameter(name));
	}

	public String[] getParameterValues(String name) {
		return filterAll(super.getParameterValues(name));
	}

	public Map getParameterMap() {
		// A new map is built on each call, with every value array filtered.
		Map map = new HashMap();
		Iterator i = super.getParameterMap().entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry)i.next();
			map.put(entry.getKey(), filterAll((String[])entry.getValue()));
		}
		return map;
	}

	private String[] filterAll(String[] values) {
		// A parameter absent from the request stays null rather than becoming an empty array.
		if (values == null) return null;
		String[] filtered = new String[values.length];
		for (int i=0; i<values.length; i++) {
			filtered[i] = filter.filter(values[i]);
		}
		return filtered;
	}
}

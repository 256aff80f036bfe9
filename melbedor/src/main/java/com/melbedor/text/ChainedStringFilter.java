package com.melbedor.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * String filter that takes a chain of StringFilter objects and moves
 * through them in order of the filters list.
 * 
 * <pre>
 *   original string -&gt; filter1 -&gt; filter2 -&gt; output string
 * </pre>
 */
public class ChainedStringFilter implements StringFilter {
	List filters = null;
	
	public ChainedStringFilter() {
		filters = new ArrayList();
	}
	
	/**
	 * Create a chained set of string filters.
	 * @param filter the first filter of the chain.
	 */
	public ChainedStringFilter(StringFilter filter) {
		this();
		add(filter);
	}
	
	/**
	 * Create a chained set of string filters.
	 * @param filters the filters of the chain.
	 */
	public ChainedStringFilter(StringFilter[] filters) {
		// Arrays.asList gives a fixed-size list backed by the array, so add and clear throw
		// UnsupportedOperationException for a chain built this way.
		this.filters = Arrays.asList(filters); 
	}
	
	/**
	 * Create a chained set of string filters.
	 * @param filters the filters of the chain.
	 */
	public ChainedStringFilter(List filters) {
		// The list is kept, not copied, so later changes to it change the chain.
		this.filters = filters;
	}
	
	/**
	 * Passes the given original string through each string filter in
	 * the list in order of the filters list.  The documentation of an
	 * individual filter should be consulted to be aware of the
	 * possible input it will accept.
	 */
	public String filter(String s) {
		String output = s;
		
		// Null input is returned without calling any filter, and so is any input when there are no
		// filters.
		if (s == null || filters == null || filters.size() == 0) {
			return s;
		}
		
		Iterator i = filters.iterator();
		while (i.hasNext()) {
			StringFilter f = (StringFilter)i.next();
			// Each filter receives the previous filter's output, so order matters, and a null
			// result is passed on to the next filter.
			output = f.filter(output);
		}
		
		return output;
	}
	
	/**
	 * Add a string filter to the list.
	 * @param filter the string filter to add.
	 */
	public void add(StringFilter filter) {
		this.filters.add(filter);
	}
	
	public void clear() {
		this.filters.clear();
	}
	
	/**
	 * Get the set of filters.  The returned list will be unmodifiable.
	 * @return the set of filters.
	 */
	public List getFilters() {
		// The view cannot be modified but still reflects later add and clear calls.
		return Collections.unmodifiableList(this.filters);
	}
}

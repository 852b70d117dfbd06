/*
 * Pairs a name with an integer rank; compareTo sorts ascending by rank, e.g. order 2 before 5.
 */
package com.zaldevio.doorstore;

import java.lang.String;

public class OrderedName implements Comparable<OrderedName> {
	public OrderedName(java.lang.String n, java.lang.Integer o) {
		name = n;
		order = o;
	}
	
	public java.lang.String		name	= "";
	public int			order;
	
	@Override
	public int compareTo(OrderedName another) {
		return order - another.order;
	}
}

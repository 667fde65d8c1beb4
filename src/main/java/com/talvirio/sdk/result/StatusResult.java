/*
 * Pairs a status code and a message with one object and a list of items. Every constructor that
 * takes a status chains to the three-argument one.
 */
package com.talvirio.sdk.result;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringHelper;

public class StatusResult<T> {

	public int status;
	public String message;
	public T object;
	/**
	 * Starts as an empty list, so callers can add items without creating one first.
	 */
	public List<T> items = new ArrayList<>();


	public int maxRetries = 3;

	public StatusResult() {
		super();
	}

	public StatusResult(int statusCode) {
		// Gives message "" and object null.
		this(statusCode, "");
	}

	public StatusResult(int statusCode, String message) {
		this(statusCode, message, null);
	}

	public StatusResult(int statusCode, String message, T object) {
		this.status = statusCode;
		this.message = message;
		this.object = object;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int statusCode) {
		this.status = statusCode;
	}

	@Override
	public String toString() {
		// An absent object prints as "null", and message and items are left out. For example, new
		// StatusResult<>(1) prints "status=1;object=null".
		String strObj = object != null ? object.toString() : "null";
		return StringHelper.create("status=").append(status).append(";object=").append(strObj).toString();
	}


}

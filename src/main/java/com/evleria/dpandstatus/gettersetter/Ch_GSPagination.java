/*
 * Stores a page number, a total record count and a limit, all starting at zero, through setters
 * only.
 */
package com.evleria.dpandstatus.gettersetter;

public class Ch_GSPagination {

	private int page = 0;
	private int total_rec = 0;
	private int limit = 0;

	public void setPage(int page) {
		this.page = page;
	}

	public void setTotal_rec(int total_rec) {
		this.total_rec = total_rec;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}

/*
 * One page of results: a private copy of the query, the overall total and the count of items
 * returned. From these it derives whether this page is the last and an index range clamped to the
 * total.
 */
package com.melvavex.hiicard.logic.server;

import java.util.Date;

public class PageResult {
	private PageQuery pageQuery;

	private Long total;

	private Boolean lastPage = false;

	private Integer mItemCount;

	private Date timeStamp;

	private boolean mHasData;

	public PageResult() {
		this(null, null, null);
	}

	public PageResult(PageQuery pageQuery, Long total, Integer drcnt) {
		// A missing number or size is filled in on the caller's PageQuery itself before it is
		// copied, with the item count standing in for a missing size.
		if (pageQuery == null) {
			pageQuery = new PageQuery();
			pageQuery.setPageNo(0l);
			pageQuery.setPageSize(drcnt);
		}
		if (pageQuery.getPageNo() == null) {
			pageQuery.setPageNo(0l);
		}
		if (pageQuery.getPageSize() == null) {
			pageQuery.setPageSize(drcnt);
		}

		this.pageQuery = new PageQuery(pageQuery);
		this.total = total == null ? 0 : total;
		this.mItemCount = drcnt;

		// Counts the items through this page: size 10, index 2 and 5 items give 25, so a total of
		// 25 marks the last page. With every argument null, 0 >= 0 marks it last too.
		Long lf = getPageSize() * getPageIndex() + getItemCount();
		if (lf >= this.total) {
			lastPage = true;
		}
		mHasData = true;
	}

	public PageQuery getPageQuery() {
		return pageQuery;
	}

	public long getPageIndex() {
		Long index = pageQuery.getPageNo();
		return index == null ? 0 : index;
	}

	public int getPageSize() {
		Integer count = pageQuery.getPageSize();
		return count == null ? 0 : count;
	}

	public void setTimeStamp(Date mTimeStamp) {
		this.timeStamp = mTimeStamp;
	}

	public Date getTimeStamp() {
		return timeStamp == null ? (pageQuery == null ? null : pageQuery
				.getTimeStamp()) : timeStamp;
	}

	public long getPageCount() {
		Long cnt = total;
		Integer psize = getPageSize();
		// Total 25 with size 10 leaves remainder 5, so 25 / 10 + 1 = 3 pages; total 20 divides
		// evenly and gives 2.
		boolean lastLp = (cnt % psize == 0);
		Long pcnt = cnt / psize + 1;
		return lastLp ? pcnt - 1 : pcnt;
	}

	public int getItemCount() {
		return mItemCount == null ? 0 : mItemCount;
	}

	public long getTotal() {
		return total;
	}

	public Long getFirstIndex() {
		return pageQuery.getFirstIndex();
	}

	public Long getLastIndex() {
		// Page 2 of size 10 with a total of 25 gives 24 rather than 29.
		Long limitMax = total - 1;
		Long queryLastIndex = pageQuery.getLastIndex();
		return queryLastIndex <= limitMax ? queryLastIndex : limitMax;
	}

	public Boolean IsLastPage() {
		return this.lastPage;
	}

	public Boolean IsFirstPage() {
		return pageQuery == null ? true : (pageQuery.getPageNo() == null ? true
				: pageQuery.getPageNo() == 0 ? true : false);
	}

	public void setHasData(boolean mHasData) {
		this.mHasData = mHasData;
	}

	public boolean isHasData() {
		return mHasData;
	}

	@Override
	public String toString() {
		return "[total:" + total + ", count:" + mItemCount + ", last:"
				+ lastPage + "]" + " query:" + pageQuery;
	}
}

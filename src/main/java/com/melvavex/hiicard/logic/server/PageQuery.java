/*
 * Page request holding a zero-based page number, a page size and an optional base time, with
 * helpers that turn them into item indexes.
 */
package com.melvavex.hiicard.logic.server;

import java.util.Date;

public class PageQuery {
	private Date mTimeStamp;
	private Long mPageNo;
	private Integer mPageSize;

	/**
	 * Page 0 with no size; the time stays null.
	 */
	public PageQuery() {
		this.mPageNo = 0L;
		this.mPageSize = null;
	}

	public PageQuery(final Long pageIndex, final Integer pageSize, final Date timeStamp) {
		mPageNo = pageIndex;
		mPageSize = pageSize;
		mTimeStamp = timeStamp;
	}

	public PageQuery(final PageQuery pq) {
		// Starts from the defaults, so a null argument gives page 0 with no size.
		this();

		if (pq != null) {
			mPageNo = pq.mPageNo;
			mPageSize = pq.mPageSize;
			mTimeStamp = pq.mTimeStamp;
		}
	}

	public Long getPageNo() {
		return mPageNo;
	}

	public void setPageNo(Long mPageNo) {
		this.mPageNo = mPageNo;
	}

	public Integer getPageSize() {
		return mPageSize;
	}

	public void setPageSize(Integer mPageSize) {
		this.mPageSize = mPageSize;
	}

	public Date getTimeStamp() {
		return mTimeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.mTimeStamp = timeStamp;
	}

	public Long getFirstIndex() {
		// A null number or size counts as 0; page 2 of size 10 starts at item 20.
		Long pageNo = mPageNo == null ? 0 : mPageNo;
		int pageSize = mPageSize == null ? 0 : mPageSize.intValue();
		return pageNo * pageSize;
	}

	public Long getLastIndex() {
		Long pageNo = mPageNo == null ? 0 : mPageNo;
		int pageSize = mPageSize == null ? 0 : mPageSize.intValue();
		// The index is inclusive: page 2 of size 10 ends at 29, and with no size the result is -1.
		return (pageNo + 1) * pageSize - 1;
	}

	@Override
	public String toString() {
		return "[size:" + mPageSize + ", no." + mPageNo
				+ (mTimeStamp == null ? "" : ", time." + mTimeStamp) + "]";
	}
}

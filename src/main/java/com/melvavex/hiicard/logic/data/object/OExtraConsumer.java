/*
 * Maps extra consumer counts and derives the counts that exclude brands.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extra_consumer")
public class OExtraConsumer extends _ExtraConsumer {

	private static final long serialVersionUID = -3811174213681669413L;

	/**
	 * @return 粉丝计数（非品牌的）
	 */
	public int getCountConsumerFan() {
		// Null counts are taken as 0. Example: CountFan 10 and CountBrandFan 3 gives 7. The result
		// goes negative if the brand count exceeds the total.
		final int countFanTotal = this.CountFan == null ? 0 : this.CountFan;
		return countFanTotal - (this.CountBrandFan == null ? 0 : this.CountBrandFan);
	}

	/**
	 * @return 关注计数（非品牌的）
	 */
	public int getCountConsumerAt() {
		// Same rule as above, applied to the at counts.
		final int countAtTotal = this.CountAt == null ? 0 : this.CountAt;
		return countAtTotal - (this.CountBrandAt == null ? 0 : this.CountBrandAt);
	}

}

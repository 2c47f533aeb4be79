/*
 * Converts between money and points using the rates held in one settings object. Cash earns points
 * at the buy rate, and points are worth money at the pay rate. A trade needs admin approval when
 * its recorded new points differ from what its cash would earn at the buy rate.
 */
package com.melvavex.hiicard.logic.business;

import com.melvavex.hiicard.logic.data.object.OBScanConsumer;
import com.melvavex.hiicard.logic.data.object.OBizSetting;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.math.BigDecimal;

public class ScoreRule
{
    private OBizSetting mBizSetting;

    public ScoreRule(OBizSetting setting)
    {
        mBizSetting = setting;
    }

    public BigDecimal calcMoneyMakeScore(OBScanConsumer consumer, BigDecimal cash)
    {
        BigDecimal usePay = PrimeTypeUtils.toDecimal(cash, BigDecimal.ZERO);
        BigDecimal rate = mBizSetting.OnBuyScoreRate;
        // A missing buy rate counts as 1, so 50 cash earns 50 points.
        rate = PrimeTypeUtils.toDecimal(rate, BigDecimal.ONE);
        return usePay.multiply(rate);
    }

    public BigDecimal calcScoreAsMoney(OBScanConsumer consumer, BigDecimal score)
    {
        BigDecimal usePoints = PrimeTypeUtils.toDecimal(score, BigDecimal.ZERO);
        // A missing pay rate counts as zero, so the points are then worth nothing; with a rate of
        // 0.01, 200 points give 2.
        BigDecimal rate = PrimeTypeUtils.toDecimal(mBizSetting.OnPayScoreRate, BigDecimal.ZERO);
        BigDecimal ret = usePoints.multiply(rate);
        return ret;
    }

    public boolean needsAdminAuth(OBScanConsumer consumer, BigDecimal cash, BigDecimal score)
    {
        BigDecimal usePay = PrimeTypeUtils.toDecimal(cash, BigDecimal.ZERO);
        BigDecimal autoScore = calcMoneyMakeScore(consumer, usePay);
        // compareTo ignores scale, so 10 and 10.00 count as equal, and any difference, higher or
        // lower, needs approval; cash 20 at rate 2 earns 40, so a new score of 45 needs approval.
        return autoScore.compareTo(PrimeTypeUtils.toDecimal(score, BigDecimal.ZERO)) != 0;
    }

    public boolean needsAdminAuth(OBScanConsumer consumer, OTrade trade)
    {
        // trade must be non-null, while its null cash or score falls back to zero.
        return needsAdminAuth(consumer, trade.PayCash, trade.NewScore);
    }
}

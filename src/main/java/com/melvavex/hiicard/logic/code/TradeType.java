/*
 * Trade kinds as bit flags split into pay and gain groups, plus a mutable holder that collects
 * flags and tests them.
 */
package com.melvavex.hiicard.logic.code;

public class TradeType
{
    public final static int PAY_CASH = 1;
    public final static int PAY_DEPOSIT = 1 << 1;
    public final static int PAY_COUPON = 1 << 2;
    public final static int PAY_SCORE = 1 << 3;

    public final static int GAIN_DEPOSIT = 1 << 4;
    public final static int GAIN_COUPON = 1 << 5;
    public final static int GAIN_SCORE = 1 << 6;

    public final static int _ALL_PAY_TYPE = PAY_CASH | PAY_DEPOSIT | PAY_COUPON | PAY_SCORE;
    public final static int _ALL_GAIN_TYPE = GAIN_DEPOSIT | GAIN_COUPON | GAIN_SCORE;
    public final static int ALL = _ALL_PAY_TYPE | _ALL_GAIN_TYPE;

    public int Value = 0;

    public TradeType(int initValue)
    {
        Value = initValue;
    }

    public TradeType()
    {
        this(0);
    }

    public TradeType appendType(int type)
    {
        // Returns this so calls can chain; new
        // TradeType().appendType(PAY_CASH).appendType(GAIN_SCORE) gives Value 65.
        Value |= type;
        return this;
    }

    public boolean containsType(int type)
    {
        // Every bit of type must be present: with Value 65, containsType(PAY_CASH | PAY_SCORE) is
        // false because bit 8 is missing, while containsAny with the same mask is true; a zero
        // mask always passes.
        int t = Value & type;
        return t == type;
    }

    public boolean containsAny(int type)
    {
        int t = Value & type;
        return t != 0;
    }
}

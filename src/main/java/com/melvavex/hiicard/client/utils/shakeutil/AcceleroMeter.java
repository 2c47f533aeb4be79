/*
 * Holds one three-axis accelerometer reading as a Float triple. It offers element-wise arithmetic
 * that builds new readings and leaves the operands unchanged, plus lookup of an axis by index and
 * the maximum over the axes.
 */
package com.melvavex.hiicard.client.utils.shakeutil;

import com.melvavex.hiutils.utils.Tuple3;

/**
 * <p>加速度计抽象</p>
 *
 */
public class AcceleroMeter extends Tuple3<Float> 
{
    public AcceleroMeter()
    {
        super(0F, 0F, 0F);
    }
    
    public AcceleroMeter(Float x, Float y, Float z)
    {
        super(x, y, z);
    }
    
    /**
     * Subtracts component by component; the shake check uses it to get the change between two
     * readings.
     */
    public AcceleroMeter minus(AcceleroMeter right)
    {
        return new AcceleroMeter
                (
                    this.X - right.X,
                    this.Y - right.Y,
                    this.Z - right.Z
                );
    }
    
    public AcceleroMeter plus(AcceleroMeter right)
    {
        return new AcceleroMeter
                (
                    this.X + right.X,
                    this.Y + right.Y,
                    this.Z + right.Z
                );
    }
    
    /**
     * Float division, so a zero divisor gives infinities or NaN rather than an exception.
     */
    public AcceleroMeter divide(float div)
    {
        return new AcceleroMeter
                (
                    this.X / div,
                    this.Y / div,
                    this.Z / div
                );
    }
    
    public AcceleroMeter abs()
    {
        return new AcceleroMeter
                (
                    Math.abs(this.X),
                    Math.abs(this.Y),
                    Math.abs(this.Z)
                );
    }
    
    /**
     * <p>返回三轴数据中的最大值</p>
     */
    public float maxEdge()
    {
        // Compares signed values, so [-5,1,2] gives 2; call abs() first to get the largest
        // magnitude.
        return Math.max(this.X, Math.max(this.Y, this.Z));
    }
        
    /**
     * <p>根据下标取值</p>
     * <p>0 X轴; 1 Y轴; 2 Z轴</p>
     * @param dimen
     */
    public float pickDimen(int dimen)
    {
        // Any index other than 0, 1 or 2 falls through to X, so pickDimen(5) returns the X value.
        switch(dimen)
        {
        case 0:
            return this.X;
        case 1:
            return this.Y;
        case 2:
            return this.Z;
        }
        return this.X;
    }
    
    @Override
    public String toString()
    {
        return "[" + this.X + "," + this.Y + "," + this.Z + "]";
    }
}

/*
 * Keeps a window of accelerometer readings in a fixed-length queue of SAMPLE_COUNT entries and
 * decides whether the device is being shaken. Readings go in through pushBack. isShake scans each
 * axis for turning points, meaning local highs and lows, and reports a shake when an axis has at
 * least PEAK_COUNT of them and some neighbouring pair differs by more than OFFSET_THRESHOLD. bound
 * gives the spread of each axis across the window.
 */
package com.melvavex.hiicard.client.utils.shakeutil;

import com.melvavex.hiutils.utils.FixedLenQueue;

import java.util.ArrayList;

public class AcceleroMeterQueue extends FixedLenQueue<AcceleroMeter>
{   
    public AcceleroMeterQueue()
    {
        this(0F, 0F, 0F);
    }
    
    /**
     * The given reading is passed with SAMPLE_COUNT to the base queue as its seed value.
     */
    public AcceleroMeterQueue(float x, float y, float z)
    {
        super(SAMPLE_COUNT, new AcceleroMeter(x, y, z));
    }
    
    public AcceleroMeter pushBack(float x, float y, float z)
    {
        AcceleroMeter am = new AcceleroMeter(x, y, z);
        return super.pushBack(am);
    }
    
    public AcceleroMeter bound()
    {
        // Per-axis range of the window: X values 1, 4 and -2 give an X extent of 4 - (-2) = 6.
        float xmin = edge(0, true), xmax = edge(0, false);
        float ymin = edge(1, true), ymax = edge(1, false);
        float zmin = edge(2, true), zmax = edge(2, false);
        return new AcceleroMeter(xmax - xmin, ymax - ymin, zmax - zmin);
    }
    
    public boolean canRun()
    {
        // 无条件允许检测
        return true;
    }
    
    /**
     * Checks X, then Y, then Z, and stops at the first axis that qualifies.
     */
    public boolean isShake()
    {
        if (!canRun()) return false;
        for (int i = 0; i < 3; i++)
        {
            if (isShake(i)) return true;
        }
        return false;
    }
        
    ///////////////////////////////////////////////
    // --------------------------------------------------------------------- Private
    ///////////////////////////////////////////////
    /**
     * @param dimen: 0=x; 1=y, 2=z;
     * @param getMin
     */
    private float edge(int dimen, boolean getMin)
    {
        // Min and max are seeded from the first sample so negative readings are handled; with an
        // empty queue the result is 0.
        float _min = 0F, _max = 0F;
        for(int i = 0; i < len(); i++)
        {
            float v = get(i).pickDimen(dimen);
            if (i == 0)
            {
                _min = v;
                _max = v;
                continue;
            }
            if (v < _min) _min = v;
            else if (v > _max) _max = v;
        }
        if (!getMin) _min = _max;
        return _min;
    }
    
    /**
     * @param dimen
     */
    private boolean isShake(int dimen)
    {
        boolean check = false;
        // Turning point indices come back in ascending order, so neighbours in the list are
        // successive highs and lows.
        ArrayList<Integer> array = pickPeak(dimen);
        if (array.size() >= PEAK_COUNT)
        {
            int fitCount = 0;
            for(int i = 0; i < array.size() - 1; i++)
            {
                AcceleroMeter current = get(array.get(i));
                AcceleroMeter right = get(array.get(i + 1));
                AcceleroMeter dif = right.minus(current);
                // 只取差值的绝对值
                float d = Math.abs(dif.pickDimen(dimen));
                // Records the largest turning-point gap seen so far, across all calls, in the
                // shared static field.
                if (d > max_d) max_d = d;
                // Example: turning values 2.0 then -1.5 differ by 3.5, which is above 3, so with
                // PHASE_COUNT 1 that single pair already makes isShake true.
                if (d > OFFSET_THRESHOLD)
                {
                    fitCount++;
                    if (fitCount >= PHASE_COUNT) return true;
                }
            }
        }
        return check;
    }
    
    /**
     * 挑出所有的波峰
     * @param dimen 维度: 0=x; 1=y, 2=z;
     */
    private ArrayList<Integer> pickPeak(int dimen)
    {
        ArrayList<Integer> indices = new ArrayList<Integer>();
        // Reads indices 0 to SAMPLE_COUNT - 1, so the queue must hold at least SAMPLE_COUNT
        // entries; the two ends are skipped because each lacks a neighbour on one side.
        for(int i = 1; i < SAMPLE_COUNT - 1; i++)
        {
            AcceleroMeter left = get(i - 1);
            AcceleroMeter current = get(i);
            AcceleroMeter right = get(i + 1);
            float leftD = left.pickDimen(dimen);
            float currentD = current.pickDimen(dimen);
            float rightD = right.pickDimen(dimen);
            
            // The comparisons are strict, so a flat top such as 1, 2, 2, 1 yields no turning
            // point.
            if (currentD > leftD && currentD > rightD) 
            {
                indices.add(i);
            }
            else if (currentD < leftD && currentD < rightD) 
            {
                indices.add(i);
            }
        }
        return indices;
    }
    
    private static final int SAMPLE_COUNT = 20;
    /**
     * Six turning points within 20 samples are needed before gaps are checked.
     */
    private static final int PEAK_COUNT = 6;
    private static final int PHASE_COUNT = 1;
    private static final float OFFSET_THRESHOLD = 3F;
    
    public static float max_d = 0F;
}

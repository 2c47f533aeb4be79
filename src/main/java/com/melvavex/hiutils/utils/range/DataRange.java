package com.melvavex.hiutils.utils.range;

/**
 * A Range of data, defined by the a couple of objects.
 * If the range is NULL, then represents the unlimited range.
 * By default, the range is a left guard and right guard. 
 * Boundary value can be included or not in displayed.
 * 
 *
 * @param <Dt>
 */
public class DataRange<Dt>
{
	/**
	 * The from of the range.
	 */
	public Dt From;
	/**
	 * The to of the range.
	 */
	public Dt To;

	/**
	 * Create a range of (From, To) mode. 
	 * @param from
	 * @param to
	 */
	public DataRange(Dt from, Dt to)
	{
		this.From = from;
		this.To = to;
	}

	public DataRange()
	{
		this(null, null);
	}

	/**
	 * Each null bound means that side is unlimited, so the mode follows from which of From and To
	 * are null.
	 */
	public RangeMode getRangeMode()
	{
		if (From == null)
		{
			if (To == null)
			{
				// Both null
				return RangeMode.Open;
			}
			else
			{
				// to has value
				return RangeMode.HasTo;
			}
		}
		else
		{
			if (To == null)
			{
				// from has value
				return RangeMode.HasFrom;
			}
			else
			{
				// both have value
				return RangeMode.Closed;
			}
		}
	}
	
	/**
	 * Two ranges are equal when both bounds match, and a null bound matches only another null
	 * bound.
	 */
	@Override
	public boolean equals(Object o) {
		if (super.equals(o))
			return true;
		
		if (!(o instanceof DataRange<?>))
			return false;
		
		DataRange<?> r = (DataRange<?>)o;
		boolean equal = false;
		// Compare From
		if (r.From != null)
			equal = r.From.equals(From);
		else
			equal = (From == null);
		// Compare To
		if (equal)
		{
			if (r.To != null)
				equal = r.To.equals(To);
			else
				equal = (To == null);
		}
		return equal;
	}
	
	@Override
	public int hashCode() {
		// A null bound hashes as 0, which agrees with equals. Example: From hash 3 and To hash 5
		// give 35.
		return (From == null ? 0 : From.hashCode()) * 10 + (To == null ? 0 : To.hashCode());
	}
}

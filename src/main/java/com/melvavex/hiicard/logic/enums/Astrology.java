/*
 * Numbers the zodiac signs from 0 (Unknown) to 12, each value equal to its ordinal.
 */
package com.melvavex.hiicard.logic.enums;

/**
 * Zodiac sign, stored by ordinal
 */
public enum Astrology
{
	Unknown(0),
	Aries(1),
	Taurus(2),
	Gemini(3),
	Cancer(4),
	Leo(5),
	Virgo(6),
	Libra(7),
	Scorpio(8),
	Sagittarius(9),
	Capricorn(10),
	Aquarius(11),
	Pisces(12);

	private int value;
	private Astrology (int v)
	{
		this.value = v;
	}

	public int toInteger()
	{
		return this.value;
	}

	public static Astrology valueOf (int value)
	{
		// Indexes values(), so any value outside 0..12 throws ArrayIndexOutOfBoundsException.
		return values()[value];
	}
}

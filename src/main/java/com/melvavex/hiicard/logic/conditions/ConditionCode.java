/*
 * Comparison kinds a condition can report, with None for no comparison.
 */
package com.melvavex.hiicard.logic.conditions;

public enum ConditionCode
{
    NotEqual, Equal, LargerThan, LargerEqual, LessThan, LessEqual, Like, In, CmpNull, None
}

package com.melvavex.hiicard.logic.data.ext;

/**
 * this class is just designed to mark biz and it's kind, no more related business is 
 * includes in it, it's basically same with {@link IBiz}
 */
public interface IBrand extends IBiz {
}

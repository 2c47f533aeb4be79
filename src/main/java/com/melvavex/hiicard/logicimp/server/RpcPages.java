/*
 * Defines integer page codes that identify a screen in server commands, because the commands carry
 * no explicit page.
 */
package com.melvavex.hiicard.logicimp.server;

/**
 * 服务器的命令里面没有明显的page，直接通过命令来描述当前页面
 * 此处给出标准化的页面定义
 */
public class RpcPages {
	/**
	 * Lies outside every code defined below, so it can mark that no page applies.
	 */
	public static final int PAGE_INVALID = -1;
	
    /**
     * 普通消费者页面
     */
    public static class ConsumerPage {
        /**
         * Codes fall in the ranges 0 to 6, 20 to 29, 50 to 60, 80, and 90 to 91, and each value in
         * this class is distinct.
         */
        public static final int PAGE_INVITE = 0;
        public static final int PAGE_MY_SPACE = 1;
        public static final int PAGE_CONSUMER_SPACE = 2;
        public static final int PAGE_BRAND_SPACE = 3;
        public static final int PAGE_SHOP_SPACE = 4;
        public static final int PAGE_EVENT_SPACE = 5;
        public static final int PAGE_TRADE_AUTH = 6;
        public static final int PAGE_LIST_ALL_MAILS_OF_ME = 80;
        public static final int PAGE_GET_ADVERTISE = 91;
        public static final int PAGE_GET_NOTIFICATION = 90;
        //附近优惠页面
        public static final int PAGE_EVENTS_NEARBY = 20;
        public static final int PAGE_EVENTS_HOT = 21;
        public static final int PAGE_EVENTS_ATTENTION = 22;
        public static final int PAGE_EVENTS_FAVORITE = 23;
        public static final int PAGE_LIST_AT_BIZ = 25;
        public static final int PAGE_LIST_AT_CONSUMER = 24;
        //搜索
        public static final int PAGE_LIST_SEARCH_SHOP = 26;
        public static final int PAGE_LIST_SEARCH_HIIKE = 27;
        public static final int PAGE_LIST_SEARCH_BRAND = 28;
        public static final int PAGE_LIST_SHOP_FOR_EVENT = 29;
        
        public static final int PAGE_LIST_FANS = 50;
        public static final int PAGE_LIST_INBOX = 51;
	    public static final int PAGE_LIST_COMMENTS = 52;
		public static final int PAGE_LIST_COUPON = 53;
		public static final int PAGE_LIST_TRADE = 54;
		public static final int PAGE_LIST_CHECKINS = 55;
		public static final int PAGE_LIST_MEMBER = 56;
		public static final int PAGE_LIST_OUTBOX_MAIL = 57;
		public static final int PAGE_LIST_PHYS_CARDS = 58;
		public static final int PAGE_LIST_MAILBOX_BRIEF = 59;
		//列举对一个人的所有邮件
		public static final int PAGE_LIST_MAIL_WITH = 60;
	}
	
    
    
    /**
     * 给商家的界面
     */
    public static class BusinessPage{
        /**
         * Codes 2 to 5, 90 and 91 match the same-named constants in ConsumerPage, so these pages
         * carry the same number for both audiences; 11 appears only here.
         */
        public static final int PAGE_CONSUMER_SPACE = 2;
        public static final int PAGE_BRAND_SPACE = 3;
        public static final int PAGE_SHOP_SPACE = 4;
        public static final int PAGE_EVENT_SPACE = 5;
        public static final int PAGE_TRADE_SCAN_USER = 11;
        public static final int PAGE_GET_ADVERTISE = 91;
        public static final int PAGE_GET_NOTIFICATION = 90;
    }
    
    
}

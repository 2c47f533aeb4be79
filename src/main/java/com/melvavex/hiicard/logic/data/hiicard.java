/*
 * Lists the schema as nested classes of hiicard. Every one is public, static and empty, with no
 * fields, methods or state, so only its simple name and its membership in hiicard carry meaning.
 * No member refers to another. They are sorted by name in character order, which is why
 * BScanConsumer comes before Biz and ExtraBShop before ExtraBiz; the code itself does not depend
 * on that order.
 */
package com.melvavex.hiicard.logic.data;

/**
 * The object schema: each public member class X names the data class
 * object.OX that MetaManager registers under its table name.
 */
public class hiicard {
	/**
	 * Because it is static, a member can be named as hiicard.AAA without any hiicard instance;
	 * because it is empty, the class itself is all there is to use.
	 */
	public static class AAA {
	}

	public static class Account {
	}

	public static class Advertise {
	}

	public static class At {
	}

	public static class BScanConsumer {
	}

	public static class Biz {
	}

	public static class BizCouponCls {
	}

	public static class BizDistrict {
	}

	public static class BizEvent {
	}

	public static class BizSetting {
	}

	public static class Brand {
	}

	public static class Card {
	}

	public static class Cate {
	}

	public static class CheckIn {
	}

	public static class City {
	}

	public static class Comment {
	}

	public static class Consumer {
	}

	public static class ConsumerNotification {
	}

	public static class Coupon {
	}

	public static class CouponCls {
	}

	public static class Device {
	}

	public static class District {
	}

	public static class ErrorCode {
	}

	public static class Event {
	}

	public static class ExtraBBiz {
	}

	public static class ExtraBBrand {
	}

	public static class ExtraBConsumer {
	}

	public static class ExtraBShop {
	}

	public static class ExtraBiz {
	}

	public static class ExtraBrand {
	}

	public static class ExtraConsumer {
	}

	public static class ExtraCouponCls {
	}

	public static class ExtraEvent {
	}

	public static class ExtraPassport {
	}

	public static class ExtraShop {
	}

	public static class FavoriteEvent {
	}

	public static class Feedback {
	}

	public static class History {
	}

	public static class IdsCache {
	}

	public static class IdsCacheExtra {
	}

	public static class Level {
	}

	public static class LocalSetting {
	}

	public static class Member {
	}

	public static class Message {
	}

	public static class MessageBrief {
	}

	public static class Passport {
	}

	public static class PassportLogin {
	}

	public static class PassportMini {
	}

	public static class Product {
	}

	public static class Request {
	}

	public static class ResizedImage {
	}

	public static class ShareBind {
	}

	public static class Shop {
	}

	public static class Subject {
	}

	public static class TipsRecord {
	}

	public static class Trade {
	}

	public static class TradeAuth {
	}

	public static class TradeLine {
	}

	public static class TradeStat {
	}

	/**
	 * Adding an entry takes only another empty public static class here; keeping character order
	 * makes the list easy to scan.
	 */
	public static class VersionInfo {
	}
}

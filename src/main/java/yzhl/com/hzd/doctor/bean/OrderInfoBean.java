/*
 * Request body holding an order id, a page and coupon fields. The int fields start at 0 and
 * `couponType` stays null until set.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class OrderInfoBean extends AbstractRequestVO {
	private int enoughCouponFew;
	/**
	 * Starts as an empty string rather than null, so an unset coupon list still has a defined
	 * value.
	 */
	private String couponIdStr="";
	private int page=0;
	private int orderId;
	private String couponType;

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getEnoughCouponFew() {
		return enoughCouponFew;
	}

	public void setEnoughCouponFew(int enoughCouponFew) {
		this.enoughCouponFew = enoughCouponFew;
	}

	public String getCouponIdStr() {
		return couponIdStr;
	}

	public void setCouponIdStr(String couponIdStr) {
		this.couponIdStr = couponIdStr;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}

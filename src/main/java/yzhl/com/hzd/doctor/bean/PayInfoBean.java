/*
 * Payment request body for an order: service type, order id, a float price, `phoneMins`,
 * `imHours`, an `isCareCard` flag, pay type, coupon ids and type, and `realPrice` held as a
 * String. Every field starts at 0 or null and is stored exactly as given, with no checks between
 * the price fields.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class PayInfoBean extends AbstractRequestVO {
	private int serviceType;
	private int orderId;
	/**
	 * The price is a float, while `realPrice` is a String, so the two are set and read in
	 * different forms.
	 */
	private float price;
	private int phoneMins;
    private int imHours;
	private int isCareCard;
	private int  payType;
	private String couponIdStr;
	private String couponType;
	private String realPrice;

	public String getRealPrice() {
		return realPrice;
	}

	/**
	 * Stores the argument, named `couponPrice`, into `realPrice`; there is no separate coupon
	 * price field.
	 */
	public void setRealPrice(String couponPrice) {
		this.realPrice = couponPrice;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponIdStr() {
		return couponIdStr;
	}

	public void setCouponIdStr(String couponIdStr) {
		this.couponIdStr = couponIdStr;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getPhoneMins() {
		return phoneMins;
	}

	public void setPhoneMins(int phoneMins) {
		this.phoneMins = phoneMins;
	}

	public int getImHours() {
		return imHours;
	}

	public void setImHours(int imHours) {
		this.imHours = imHours;
	}

	public int getIsCareCard() {
		return isCareCard;
	}

	public void setIsCareCard(int isCareCard) {
		this.isCareCard = isCareCard;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
}

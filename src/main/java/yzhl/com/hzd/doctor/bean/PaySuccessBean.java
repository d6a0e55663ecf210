/*
 * Request body reporting a finished payment: an int `transactionId`, the string trade numbers
 * `outTradeNo` and `tradeNo`, and raw `jsonData`, each stored as given without any checks.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class PaySuccessBean extends AbstractRequestVO {
	private int transactionId;
	private String outTradeNo;
	private String jsonData;
	private String tradeNo;

	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public int getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(int transactionId) {
		this.transactionId = transactionId;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
}

package yzhl.com.hzd.util;

import java.util.Map;

/**
 * The map the Alipay SDK's payV2 returns. resultStatus "9000" means paid; result holds the
 * signed JSON reply of the trade.
 */
public class PayResult {

	private String resultStatus;

	private String result;

	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

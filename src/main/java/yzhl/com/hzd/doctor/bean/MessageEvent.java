/*
 * Event object with two separate shapes: one constructor sets only an error code, the other only a
 * target id and a `RongExtension`. The fields not set stay 0 or null, so a reader must know which
 * shape it received.
 */
package yzhl.com.hzd.doctor.bean;

import io.rong.imkit.RongExtension;

public class MessageEvent {
	private RongExtension rongExtension;
	private String targetId;

	private int errCode;


	public MessageEvent(int errCode) {
		this.errCode = errCode;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public MessageEvent(String targetId, RongExtension rongExtension) {
		this.targetId = targetId;
		this.rongExtension = rongExtension;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public RongExtension getRongExtension() {
		return rongExtension;
	}

	public void setRongExtension(RongExtension rongExtension) {
		this.rongExtension = rongExtension;
	}
}

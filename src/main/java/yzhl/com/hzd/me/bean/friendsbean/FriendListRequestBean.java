/*
 * Request payload with two int fields, isPatient and page, each with a plain getter and setter,
 * built on AbstractRequestVO.
 */
package yzhl.com.hzd.me.bean.friendsbean;

import com.android.pub.net.request.AbstractRequestVO;

public class FriendListRequestBean extends AbstractRequestVO {
	
	private int isPatient;
	private int page;
	
	public int getIsPatient() {
		return isPatient;
	}
	public void setIsPatient(int isPatient) {
		this.isPatient = isPatient;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
	

}

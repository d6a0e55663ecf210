/*
 * Request bean carrying an isPatient value and a page number for a friend list request.
 */
package yzhl.com.hzd.login.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class FriendListBean extends AbstractRequestVO {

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

/*
 * Request bean carrying an isTips value, an icfNo string and a name; RegisterPresenter reads it
 * from the view for the synchronize requests.
 */
package yzhl.com.hzd.login.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class SynchronizeBean extends AbstractRequestVO {

	private int isTips;
	private String icfNo;
	private String name;
	public int getIsTips() {
		return isTips;
	}
	public void setIsTips(int isTips) {
		this.isTips = isTips;
	}
	public String getIcfNo() {
		return icfNo;
	}
	public void setIcfNo(String icfNo) {
		this.icfNo = icfNo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}

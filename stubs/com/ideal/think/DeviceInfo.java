// Stand-in for the smart-box SDK's appliance record (one appliance behind a box).
package com.ideal.think;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	String subSN;
	String name;
	String subId;
	String subType = "0";
	int brand;
	int chnlNo;
	int type;

	public DeviceInfo() {
	}

	public String getSubSN() {
		return subSN;
	}

	public void setSubSN(String subSN) {
		this.subSN = subSN;
	}

	public int getBrand() {
		return brand;
	}

	public void setBrand(int brand) {
		this.brand = brand;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getChnlNo() {
		return chnlNo;
	}

	public void setChnlNo(int chnlNo) {
		this.chnlNo = chnlNo;
	}

	public String getSubId() {
		return subId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSubType() {
		return subType;
	}
}

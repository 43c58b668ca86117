/*
 * Plain holder that pairs a reply header with a list of data rows whose element type T the caller
 * chooses.
 */
package com.nq.nqclient.model;

import java.util.List;

public class ANSWERSModel<T> {
	private List<T> ANS_COMM_DATA;
	private ANS_MSG_HDRModel ANS_MSG_HDR;

	public List<T> getANS_COMM_DATA() {
		return ANS_COMM_DATA;
	}

	public void setANS_COMM_DATA(List<T> ANS_COMM_DATA) {
		this.ANS_COMM_DATA = ANS_COMM_DATA;
	}

	public ANS_MSG_HDRModel getANS_MSG_HDR() {
		return ANS_MSG_HDR;
	}

	public void setANS_MSG_HDR(ANS_MSG_HDRModel ANS_MSG_HDR) {
		this.ANS_MSG_HDR = ANS_MSG_HDR;
	}

	@Override
	public String toString() {
		// Prints each value twice, from the field and through its getter, then appends getClass,
		// hashCode and Object.toString, which repeats the class name and hash.
		return "ANSWERSModel [ANS_COMM_DATA=" + ANS_COMM_DATA
				+ ", ANS_MSG_HDR=" + ANS_MSG_HDR + ", getANS_COMM_DATA()="
				+ getANS_COMM_DATA() + ", getANS_MSG_HDR()="
				+ getANS_MSG_HDR() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

}

/*
 * Serializable record of one like, with a user's name and SID, the add date, the like's ID and a
 * FRIENDDATASID string, all reached through plain getters and setters.
 */
package com.solroro.circle.bean;

import java.io.Serializable;

/**
 * 被赞的人的信息
 */
public class LikeDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	private String USERNAME;
	private String ADDDATE;
	/**
	 * USERSID and ID read 0 until set, so a stored 0 cannot be told apart from a value that was
	 * never set.
	 */
	private int USERSID;
	private int ID;
	private String FRIENDDATASID;


	public void setADDDATE(String ADDDATE) {
		this.ADDDATE = ADDDATE;
	}

	public void setUSERSID(int USERSID) {
		this.USERSID = USERSID;
	}

	public int getUSERSID() {
		return USERSID;
	}

	public void setUSERNAME(String USERNAME) {
		this.USERNAME = USERNAME;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public String getADDDATE() {
		return ADDDATE;
	}
	public void setID(int ID) {
		this.ID = ID;
	}
	public int getID() {
		return ID;
	}
	public void setFRIENDDATASID(String FRIENDDATASID) {
		this.FRIENDDATASID = FRIENDDATASID;
	}
	public String getFRIENDDATASID() {
		return FRIENDDATASID;
	}



}

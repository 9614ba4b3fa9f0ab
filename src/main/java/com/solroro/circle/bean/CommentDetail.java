/*
 * Serializable record of one comment: who wrote it and when, its text, and, for a reply, the ID
 * and name of the user being replied to. It has only plain getters and setters, with no checks.
 */
package com.solroro.circle.bean;

import java.io.Serializable;

/**
 * 评论的内容
 */
public class CommentDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Field names are upper case and the accessors mirror them, so renaming a field means renaming
	 * its getter and setter too.
	 */
	private String USERNAME; 
	private String ADDDATE;
	/**
	 * Kept as a String, while USERSID and ID are ints that read 0 until they are set.
	 */
	private String TOREPLYUSERID; //回复的用户ID
	private int USERSID; //用户SID
	private int ID; //评论的ID
	private String CONTENTINFO; //内容
	private String TOREPLYUSERNAME; //被回复人的用户名
	/**
	 * Held as a String, like TOREPLYUSERID; nothing in this class interprets it.
	 */
	private String FRIENDDATASID;
 

	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public void setADDDATE(String ADDDATE) {
		this.ADDDATE = ADDDATE;
	}
	public String getADDDATE() {
		return ADDDATE;
	}
	public void setTOREPLYUSERID(String TOREPLYUSERID) {
		this.TOREPLYUSERID = TOREPLYUSERID;
	}
	public String getTOREPLYUSERID() {
		return TOREPLYUSERID;
	}
	public void setUSERSID(int USERSID) {
		this.USERSID = USERSID;
	}
	public int getUSERSID() {
		return USERSID;
	}
	public void setID(int ID) {
		this.ID = ID;
	}
	public int getID() {
		return ID;
	}
	public void setCONTENTINFO(String CONTENTINFO) {
		this.CONTENTINFO = CONTENTINFO;
	}
	public String getCONTENTINFO() {
		return CONTENTINFO;
	}
	public void setTOREPLYUSERNAME(String TOREPLYUSERNAME) {
		this.TOREPLYUSERNAME = TOREPLYUSERNAME;
	}
	public String getTOREPLYUSERNAME() {
		return TOREPLYUSERNAME;
	}
	public void setFRIENDDATASID(String FRIENDDATASID) {
		this.FRIENDDATASID = FRIENDDATASID;
	}
	public String getFRIENDDATASID() {
		return FRIENDDATASID;
	}
	
 
}

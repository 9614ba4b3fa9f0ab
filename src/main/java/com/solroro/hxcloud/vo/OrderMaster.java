/*
 * Holds one order's header as plain mutable state: the shop and customer it belongs to, its
 * number, state and pay type, item count and value totals, remarks, address and creation time.
 * Each field is reached only through its own getter and setter, with no checks, conversions or
 * logic linking fields. Calls may come in any order. Nothing here derives TOTALNUM or TOTALVAL;
 * they hold whatever a caller stores.
 */
package com.solroro.hxcloud.vo;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization writes each field as is.
 */
public class OrderMaster implements Serializable{
	/**
	 * Int fields start at 0 and String fields at null until set, so an unset id reads back as 0
	 * rather than as missing.
	 */
	private int SHOPID;
	private String SHOPNAME;
	private int CUSTOMID;
	private String CUSTOMNAME;
	private String CUSTOMPHONE;
	private String ORDERNUM;
	private String STATE;
	private String PAYTYPE;
	private int TOTALNUM;
	/**
	 * Kept as a double, so a total built as 0.1 + 0.2 is stored as 0.30000000000000004 rather than
	 * an exact decimal.
	 */
	private double TOTALVAL;
	private String REMARKS;
	private String ADDRESS;
	/**
	 * CRETIME is a String, so no date format is enforced here.
	 */
	private String CRETIME;
	
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}
	public void setADDRESS(String ADDRESS){
		this.ADDRESS = ADDRESS;
	}
	public String getSHOPNAME() {
		return SHOPNAME;
	}
	public void setSHOPNAME(String sHOPNAME) {
		SHOPNAME = sHOPNAME;
	}
	public String getADDRESS(){
		return this.ADDRESS;
	}
	public String getCRETIME() {
		return CRETIME;
	}
	public void setCRETIME(String cRETIME) {
		CRETIME = cRETIME;
	}
	/**
	 * 
	 * @param 客户ID
	 */
	public void setCUSTOMID(int CUSTOMID){
		this.CUSTOMID = CUSTOMID;
	}
	public int getCUSTOMID(){
		return this.CUSTOMID;
	}
	/**
	 * 
	 * @param 客户昵称
	 */
	public void setCUSTOMNAME(String CUSTOMNAME){
		this.CUSTOMNAME = CUSTOMNAME;
	}
	public String getCUSTOMNAME(){
		return this.CUSTOMNAME;
	}
	/**
	 * 
	 * @param 客户电话
	 */
	public void setCUSTOMPHONE(String CUSTOMPHONE){
		this.CUSTOMPHONE = CUSTOMPHONE;
	}
	public String getCUSTOMPHONE(){
		return this.CUSTOMPHONE;
	}
	/**
	 * 
	 * @param 流水号
	 */
	public void setORDERNUM(String ORDERNUM){
		this.ORDERNUM = ORDERNUM;
	}
	public String getORDERNUM(){
		return this.ORDERNUM;
	}
	/**
	 * 
	 * @param 付款方式
	 */
	public void setPAYTYPE(String PAYTYPE){
		this.PAYTYPE = PAYTYPE;
	}
	public String getPAYTYPE(){
		return this.PAYTYPE;
	}
	/**
	 * 
	 * @param 订单备注
	 */
	public void setREMARKS(String REMARKS){
		this.REMARKS = REMARKS;
	}
	public String getREMARKS(){
		return this.REMARKS;
	}
	/**
	 * 
	 * @param 商户ID
	 */
	public void setSHOPID(int SHOPID){
		this.SHOPID = SHOPID;
	}
	public int getSHOPID(){
		return this.SHOPID;
	}
	/**
	 * 
	 * @param 总产品 数量
	 */
	public void setTOTALNUM(int TOTALNUM){
		this.TOTALNUM = TOTALNUM;
	}
	public int getTOTALNUM(){
		return this.TOTALNUM;
	}
	/**
	 * 
	 * @param 总产品价值
	 */
	public void setTOTALVAL(double TOTALVAL){
		this.TOTALVAL = TOTALVAL;
	}
	public double getTOTALVAL(){
		return this.TOTALVAL;
	}

}

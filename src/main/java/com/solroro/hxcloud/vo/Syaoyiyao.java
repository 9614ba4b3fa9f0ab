/*
 * Flat bean for one device row holding a MAC, serial, type, community id, lock name, EKEY string
 * and record id, each with a plain getter and setter. It is the element type of the list in
 * Rsyaoyiyao, and its uppercase names are the JSON keys Gson binds to.
 */
package com.solroro.hxcloud.vo;

public class Syaoyiyao {
    private String DEVMAC;
    private String DEVSN;
    private String DEVTYPE;
    /**
     * COMMUNITYID and RID are int, so missing values read back as 0.
     */
    private int COMMUNITYID;
    private String LOCKNAME;
    private String EKEY;
    private int RID;

    public void setDEVMAC(String DEVMAC) {
        this.DEVMAC = DEVMAC;
    }

    public String getDEVMAC() {
        return DEVMAC;
    }

    public void setDEVTYPE(String DEVTYPE) {
        this.DEVTYPE = DEVTYPE;
    }

    public String getDEVTYPE() {
        return DEVTYPE;
    }

    public void setCOMMUNITYID(int COMMUNITYID) {
        this.COMMUNITYID = COMMUNITYID;
    }

    public int getCOMMUNITYID() {
        return COMMUNITYID;
    }

    public void setLOCKNAME(String LOCKNAME) {
        this.LOCKNAME = LOCKNAME;
    }

    public String getLOCKNAME() {
        return LOCKNAME;
    }

    public void setEKEY(String EKEY) {
        this.EKEY = EKEY;
    }

    public String getEKEY() {
        return EKEY;
    }

    public void setRID(int RID) {
        this.RID = RID;
    }

    public int getRID() {
        return RID;
    }

    public void setDEVSN(String DEVSN) {
        this.DEVSN = DEVSN;
    }

    public String getDEVSN() {
        return DEVSN;
    }
}

package com.solroro.hxcloud.vo;

import java.util.List;

/**
 * 蓝牙门锁列表
 */
public class Ble extends BaseModel {
    private List<RsBle> data;

    public List<RsBle> getData() {
        return data;
    }

    public void setData(List<RsBle> data) {
        this.data = data;
    }

    public static class RsBle {
        private int RID; // 门锁ID
        private String LOCKNAME;
        private String DEVSN;
        private String DEVMAC;
        private String EKEY;
        private String DEVTYPE;

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getLOCKNAME() {
            return LOCKNAME;
        }

        public void setLOCKNAME(String LOCKNAME) {
            this.LOCKNAME = LOCKNAME;
        }

        public String getDEVSN() {
            return DEVSN;
        }

        public void setDEVSN(String DEVSN) {
            this.DEVSN = DEVSN;
        }

        public String getDEVMAC() {
            return DEVMAC;
        }

        public void setDEVMAC(String DEVMAC) {
            this.DEVMAC = DEVMAC;
        }

        public String getEKEY() {
            return EKEY;
        }

        public void setEKEY(String EKEY) {
            this.EKEY = EKEY;
        }

        public String getDEVTYPE() {
            return DEVTYPE;
        }

        public void setDEVTYPE(String DEVTYPE) {
            this.DEVTYPE = DEVTYPE;
        }
    }
}

/*
 * Lock-list reply: data holds one RsBle per lock with its name, serial number, MAC address, key
 * and device type as strings. There are no setters, so values only arrive from outside the class.
 */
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

        public String getLOCKNAME() {
            return LOCKNAME;
        }

        public String getDEVSN() {
            return DEVSN;
        }

        public String getDEVMAC() {
            return DEVMAC;
        }

        public String getEKEY() {
            return EKEY;
        }

        public String getDEVTYPE() {
            return DEVTYPE;
        }
    }
}

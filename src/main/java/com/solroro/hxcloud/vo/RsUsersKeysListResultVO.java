/*
 * Holds a list result of key entries per user: the outer object carries the data list plus
 * whatever BaseModel adds, and each UsersKeys row holds plain string and int fields. The uppercase
 * field names are the keys Gson binds to when a JSON string is turned into this class, so renaming
 * a field changes which key it reads.
 */
package com.solroro.hxcloud.vo;

import java.io.Serializable;
import java.util.List;

public class RsUsersKeysListResultVO  extends BaseModel implements Serializable{
    private List<UsersKeys> data;

    public List<UsersKeys> getData() {
        return data;
    }

    public void setData(List<UsersKeys> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each UsersKeys instance is tied to an enclosing
     * RsUsersKeysListResultVO.
     */
    public class UsersKeys implements Serializable{
        private String GAP;
        private String STATE;
        private String LOCKMAC;
        private String LOCKNAME;
        private int RID;

        public String getGAP() {
            return GAP;
        }

        public void setGAP(String GAP) {
            this.GAP = GAP;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getLOCKMAC() {
            return LOCKMAC;
        }

        public void setLOCKMAC(String LOCKMAC) {
            this.LOCKMAC = LOCKMAC;
        }

        public String getLOCKNAME() {
            return LOCKNAME;
        }

        public void setLOCKNAME(String LOCKNAME) {
            this.LOCKNAME = LOCKNAME;
        }

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }
    }
}

/*
 * Contact-list reply: each Contact pairs a contact name with a phone number, both strings, so
 * leading zeros and dashes survive.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

/**
 * 小区物业联系人和电话
 */
public class RsContact extends BaseModel {
    private List<Contact> data;

    public List<Contact> getData() {
        return data;
    }

    public static class Contact {
        private String CONTACT;
        private String PHONE;

        public String getCONTACT() {
            return CONTACT;
        }

        public String getPHONE() {
            return PHONE;
        }
    }
}

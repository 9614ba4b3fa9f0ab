/*
 * Advert-list reply: each AdVO holds only a picture path, which must be joined to the server's
 * /images/ location.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

/**
 * 广告列表
 */
public class ReAdVO extends BaseModel {
    private List<AdVO> data;

    public List<AdVO> getData() {
        return data;
    }

    public static class AdVO {
        private String PICURL; // 图片路径, 相对 /images/

        public String getPICURL() {
            return PICURL;
        }
    }
}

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

    public void setData(List<AdVO> data) {
        this.data = data;
    }

    public static class AdVO {
        private String PICURL; // 图片路径, 相对 /images/

        public String getPICURL() {
            return PICURL;
        }

        public void setPICURL(String PICURL) {
            this.PICURL = PICURL;
        }
    }
}

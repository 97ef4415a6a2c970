/*
 * Carries the update check result as four fields with no logic; it does not extend BaseBean, so it
 * has no code or msg of its own.
 */
package com.dalnezo.house.entities;

/**
 * The latest app version; qiangzhi 1 makes the update compulsory.
 */
public class CheckUpdateBean {
    private String banben;
    /**
     * Held as text; nothing here checks its form before a caller uses it.
     */
    private String upload_url;
    private String content;
    /**
     * Defaults to 0 when unset, which is not the compulsory value 1, so a missing field leaves the
     * update optional.
     */
    private int qiangzhi;

    public String getBanben() {
        return banben;
    }

    public void setBanben(String banben) {
        this.banben = banben;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getQiangzhi() {
        return qiangzhi;
    }

    public void setQiangzhi(int qiangzhi) {
        this.qiangzhi = qiangzhi;
    }
}

// Stand-in for the HMS update SDK's com.huawei.updatesdk.service.appmgr.bean.AppInfoAdapter: the
// store entry the update dialog is shown for.
package com.huawei.updatesdk.service.appmgr.bean;

public class AppInfoAdapter {
    private String appId;
    private String targetPkgName;
    private String appStorePkgName;
    private String business;
    private String carrierId;
    private String serviceZone;
    private boolean mustBtnOne;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setTargetPkgName(String targetPkgName) {
        this.targetPkgName = targetPkgName;
    }

    public String getTargetPkgName() {
        return targetPkgName;
    }

    public void setAppStorePkgName(String appStorePkgName) {
        this.appStorePkgName = appStorePkgName;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public void setServiceZone(String serviceZone) {
        this.serviceZone = serviceZone;
    }

    public void setMustBtnOne(boolean mustBtnOne) {
        this.mustBtnOne = mustBtnOne;
    }

    public boolean isMustBtnOne() {
        return mustBtnOne;
    }
}

// Stand-in for the HMS update SDK's com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo: the
// description of an available upgrade, passed in the update check's intent.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}

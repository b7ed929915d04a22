// Stand-in for Huawei's app update SDK (not served): the newer version that the store offers.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    public final String version;

    public ApkUpgradeInfo(String version) {
        this.version = version;
    }
}

// Stand-in for Huawei's game service SDK (not served).
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}

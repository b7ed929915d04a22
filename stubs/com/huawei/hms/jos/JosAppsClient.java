// Stand-in for Huawei's game service init (not served): an init succeeds at once, unless the device
// has an init failure queued in INIT_FAILURES (a status code each, taken one per init), as a device
// whose service is not ready (907135003), whose user rejected the protocol (7401) or that has no
// network (7002) would answer.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayDeque;
import java.util.Queue;

public class JosAppsClient {
    public static final Queue<Integer> INIT_FAILURES = new ArrayDeque<>();

    public Task<Void> init(AppParams appParams) {
        Integer failure = INIT_FAILURES.poll();
        if (failure != null) {
            return new Task<>(null, new ApiException(new Status(failure, "init failed", null)));
        }
        return new Task<>(null, null);
    }
}

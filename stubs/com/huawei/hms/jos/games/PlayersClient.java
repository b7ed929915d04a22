// Stand-in for Huawei's game player service (not served): the current player is the signed-in
// account (7400 before a sign-in), and each player event is logged as the service would record it.
package com.huawei.hms.jos.games;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class PlayersClient {
    private static final String TAG = "PlayersClient";

    public Task<Player> getCurrentPlayer() {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        if (account == null) {
            return new Task<>(null, new ApiException(new Status(7400, "not signed in", null)));
        }
        return new Task<>(new Player(account.getOpenId()), null);
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        Log.i(TAG, "submitPlayerEvent " + eventType + " player=" + playerId + " event=" + eventId);
        return new Task<>(eventId, null);
    }
}

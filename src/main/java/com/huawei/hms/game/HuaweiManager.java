/*
 * Keeps the signed-in game player and reports paired begin and end events for that player to the
 * HMS Games service. handleSignInResult parses the sign-in result and, only on success, looks up
 * the current player asynchronously and stores it. gameBegin and gameEnd do nothing until that
 * player is stored. gameBegin creates an event id that gameEnd reuses and then clears, so an end
 * is sent only after a matching begin.
 */
package com.huawei.hms.game;

import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

import org.cocos2dx.javascript.AppActivity;

/**
 * 华为游戏登录结果与玩家事件上报
 */
public class HuaweiManager {
    private static final String TAG = "HuaweiManager";

    /**
     * Set only inside the asynchronous success callback, so it stays null for a while after
     * sign-in and stays null if the player lookup fails.
     */
    private static Player currentPlayer;
    // 一次游戏开始与结束共用同一个事件id
    private static String gameEventId;

    public static void handleSignInResult(Intent data) {
        Task<AuthHuaweiId> authTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        if (!authTask.isSuccessful()) {
            Log.e(TAG, "signIn failed, statusCode: " + ((ApiException) authTask.getException()).getStatusCode());
            return;
        }
        Log.i(TAG, "signIn success");
        Games.getPlayersClient(AppActivity.instance).getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.i(TAG, "getCurrentPlayer success, playerId: " + player.getPlayerId());
                currentPlayer = player;
            }
        });
    }

    public static void gameBegin() {
        if (currentPlayer == null) {
            return;
        }
        // A second gameBegin before gameEnd replaces the id, so the earlier begin never gets an
        // end event.
        gameEventId = UUID.randomUUID().toString();
        Games.getPlayersClient(AppActivity.instance).submitPlayerEvent(currentPlayer.getPlayerId(), gameEventId, "GAMEBEGIN");
    }

    public static void gameEnd() {
        if (currentPlayer == null || gameEventId == null) {
            return;
        }
        Games.getPlayersClient(AppActivity.instance).submitPlayerEvent(currentPlayer.getPlayerId(), gameEventId, "GAMEEND");
        gameEventId = null;
    }
}

// Stand-in for the Aliyun VOD player and its player-view module (com.aliyun.*, com.alivc.*): a cloud
// video service that is not served here; a plain stand-in that lets the code run.
package com.alivc.player;

/** The player's log switch; the stand-in player writes no log. */
public class VcPlayerLog {

    public static void disableLog() {
    }
}

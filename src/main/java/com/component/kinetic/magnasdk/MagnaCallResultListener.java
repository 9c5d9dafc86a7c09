package com.component.kinetic.magnasdk;

import org.json.JSONObject;

/**
 * Result of a request to the unit: its id, the unit's reply (null on a timeout or when it could not
 * be sent) and how it ended.
 */
public interface MagnaCallResultListener {
    void callResult(int uid, JSONObject jdata, MagnaEnum.CallStatus status);
}

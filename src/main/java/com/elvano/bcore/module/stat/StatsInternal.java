package com.elvano.bcore.module.stat;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * The modules' own statistics events: each event goes out as one record with its id, text, extra
 * and the host's stats data (game, role and device fields) at the time of the event, reported
 * through the analysis library.
 */
public class StatsInternal {

    private StatsInternal() {
    }

    public static StatsInternal getInstance() {
        return InstanceImpl.mInstance;
    }

    public void report(String eventId, String msg, String extra, Map<String, String> statsData) {
        JSONObject record = new JSONObject();
        try {
            if (statsData != null) {
                for (Map.Entry<String, String> entry : statsData.entrySet()) {
                    record.put(entry.getKey(), entry.getValue());
                }
            }
            record.put("event_id", eventId);
            record.put("event_msg", msg);
            record.put("event_extra", extra);
            record.put("event_time", System.currentTimeMillis() / 1000L);
        } catch (Exception e) {
            BCoreLog.e("stats record error: " + e.getMessage());
        }
        BCoreLog.d("stats: " + record);
        AnalysisSDK.getInstance().reportEvent(eventId, "BCore", "", msg, record.toString());
    }

    private static class InstanceImpl {
        private static final StatsInternal mInstance = new StatsInternal();
    }
}

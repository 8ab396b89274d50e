// Stand-in for the YouMe voice engine's callback interface (com.youme.voiceengine.YouMeCallBackInterface):
// the events the stand-in api sends (0 init ok, 1 init failed, 2 joined, 3 join failed, 5 left all).
package com.youme.voiceengine;

public interface YouMeCallBackInterface {
    void onEvent(int eventType, int errorCode, String roomId, Object param);

    void onRequestRestAPI(int requestId, int errorCode, String query, String result);

    void onMemberChange(String channelId, MemberChange[] changes, boolean isUpdate);

    void onBroadcast(int type, String channelId, String param1, String param2, String content);
}

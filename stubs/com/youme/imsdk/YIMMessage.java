// Stand-in for the YouMe IM SDK's message (com.youme.imsdk.YIMMessage): type 1 carries a
// YIMMessageBodyText, type 5 a YIMMessageBodyAudio. Made by the in-process service in YIMService.
package com.youme.imsdk;

public class YIMMessage {
    static final int TYPE_TEXT = 1;
    static final int TYPE_AUDIO = 5;

    private final int messageType;
    private final Object messageBody;
    private final long messageID;
    private final int createTime;
    private final int chatType;
    private final String receiveID;
    private final String senderID;

    YIMMessage(int messageType, Object messageBody, long messageID, int createTime, int chatType,
               String receiveID, String senderID) {
        this.messageType = messageType;
        this.messageBody = messageBody;
        this.messageID = messageID;
        this.createTime = createTime;
        this.chatType = chatType;
        this.receiveID = receiveID;
        this.senderID = senderID;
    }

    public int getMessageType() {
        return messageType;
    }

    public Object getMessageBody() {
        return messageBody;
    }

    public long getMessageID() {
        return messageID;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getChatType() {
        return chatType;
    }

    public String getReceiveID() {
        return receiveID;
    }

    public String getSenderID() {
        return senderID;
    }
}

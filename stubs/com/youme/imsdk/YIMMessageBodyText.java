// Stand-in for the YouMe IM SDK's text message body (com.youme.imsdk.YIMMessageBodyText).
package com.youme.imsdk;

public class YIMMessageBodyText {
    private final String messageContent;

    YIMMessageBodyText(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageContent() {
        return messageContent;
    }
}

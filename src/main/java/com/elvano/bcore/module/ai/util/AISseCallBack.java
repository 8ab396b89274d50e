package com.elvano.bcore.module.ai.util;

import okhttp3.sse.EventSource;

/**
 * Listener for an OkHttp EventSource stream. Each event's text is passed on together with its
 * source. A failure reports only an integer code.
 */
public interface AISseCallBack {
    /**
     * onOpen
     * 打开 Event Source 时调用
     */
    void onOpen();

    /**
     * onEvent
     * 当从 Event Source 到达下一个事件时调用
     *
     * @param eventSource 事件源
     * @param text        文本
     */
    void onEvent(EventSource eventSource, String text);

    /**
     * onClosed
     * 关闭 Event Source 时调用
     */
    void onClosed();

    /**
     * onFailure
     * 当 Event Source 遇到问题时调用
     *
     * @param code
     */
    void onFailure(int code);
}

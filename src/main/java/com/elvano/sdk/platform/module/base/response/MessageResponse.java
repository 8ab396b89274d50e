/*
 * Extends BaseResponse with one MessageBean read from the JSON key data, and getData stays null
 * when that key is absent.
 */
package com.elvano.sdk.platform.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

public class MessageResponse extends BaseResponse {


    private static final long serialVersionUID = 5264127781629637925L;

    @JSONField(name = "data")
    private MessageBean data;

    public MessageBean getData() {
        return data;
    }

    public void setData(MessageBean data) {
        this.data = data;
    }

}

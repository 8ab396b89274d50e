package com.elvano.sdk.platform.module.base.response;

/**
 * Answer of a scanned QR payment: the order as JSON text in "data".
 */
public class QrCodePayDataResponse extends BaseResponse {

    private static final long serialVersionUID = 5537402126983315924L;

    private String data;

    public String getData() {
        return data;
    }
}

package com.elvano.sdk.platform.module.notice;

import com.elvano.sdk.platform.module.base.response.BaseResponse;
import com.elvano.sdk.platform.module.base.response.Notice;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of notices (api/article/list), newest first. Null data reads as no notice.
 */
public class NoticeListResponse extends BaseResponse {

    private static final long serialVersionUID = 2817391283901272304L;

    private List<Notice> data;

    public List<Notice> getData() {
        return data != null ? data : new ArrayList<Notice>();
    }
}

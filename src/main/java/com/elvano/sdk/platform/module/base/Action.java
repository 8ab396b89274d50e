package com.elvano.sdk.platform.module.base;

import java.io.Serializable;

/**
 * What the server asks the SDK to show after a login (a session's "extend_param"), e.g. a
 * bulletin text.
 */
public class Action implements Serializable {

    private static final long serialVersionUID = -2385012216043556318L;

    private String actionContent;

    public String getActionContent() {
        return actionContent;
    }
}

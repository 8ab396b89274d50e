// Stand-in for the TapTap sign-in SDK's token (com.taptap.sdk.AccessToken), which no registry serves.
package com.taptap.sdk;

public class AccessToken {
    public String access_token;

    AccessToken(String accessToken) {
        this.access_token = accessToken;
    }
}

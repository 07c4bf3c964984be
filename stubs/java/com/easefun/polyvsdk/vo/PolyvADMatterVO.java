/*
 * Stand-in for the Polyv VOD SDK's advertisement record (the real SDK needs native players). The
 * stand-in player shows no advertisements; the record only carries the address the app opens.
 */
package com.easefun.polyvsdk.vo;

public class PolyvADMatterVO {
    private final String addrUrl;

    public PolyvADMatterVO(String addrUrl) {
        this.addrUrl = addrUrl;
    }

    public String getAddrUrl() {
        return addrUrl;
    }
}

// Stand-in for XXPermissions' com.hjq.permissions.OnPermission (the request's result).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** granted: the permissions held; isAll: whether that is every one asked for. */
    void hasPermission(List<String> granted, boolean isAll);

    /** denied: the permissions not held; quick: some of them are denied for good (no rationale to show). */
    void noPermission(List<String> denied, boolean quick);
}

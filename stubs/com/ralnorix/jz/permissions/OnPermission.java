/*
 * Stand-in for the outside permission library's callback: the answer to a permission request,
 * with the permissions it covers.
 */
package com.ralnorix.jz.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}

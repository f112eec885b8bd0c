// Stand-in for the maker's licence check com.raldator.security (not served by any registry).
package com.raldator.security;

/**
 * Licence-style check of a package against an app id. The stand-in holds no licence data, so it
 * refuses every pair.
 */
public class SecurityVerify {

    public static boolean securityPackageName(String packageName, String appId) {
        return false;
    }
}

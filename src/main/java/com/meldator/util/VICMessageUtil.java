/*
 * Each call returns a new random UUID string to use as a package identifier.
 */
package com.meldator.util;

import java.util.UUID;

public class VICMessageUtil {
    public static String nextPackageId(){
        String packageId = UUID.randomUUID().toString();
        return packageId;
    }
}

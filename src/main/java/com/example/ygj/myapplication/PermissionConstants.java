/*
 * Holds one custom permission name as a constant inside a nested holder class.
 */
package com.example.ygj.myapplication;

public final class PermissionConstants {
    public static final class GetuiPermission {
        public static final String PERMISSION = "getui.permission.GetuiService.com.example.ygj.myapplication";
    }
}

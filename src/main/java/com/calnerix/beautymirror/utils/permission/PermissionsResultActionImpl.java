/*
 * Subclasses PermissionRequest with empty per-permission grant and deny handlers, so results cause
 * no action.
 */
package com.calnerix.beautymirror.utils.permission;

/**
 * 权限管理实现类.
 *
 */
public class PermissionsResultActionImpl extends PermissionRequest {

    @Override
    public void onPermissionGranted(String permission) {
    }

    @Override
    public void onPermissionDenied(String permission) {
    }
}

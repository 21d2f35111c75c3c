package com.calnerix.beautymirror.utils.permission;

/**
 * 权限管理实现类.
 *
 */
public class PermissionsResultActionImpl extends PermissionsResultAction {

    @Override
    public void onGranted(String permission) {
    }

    @Override
    public void onDenied(String permission) {
    }
}

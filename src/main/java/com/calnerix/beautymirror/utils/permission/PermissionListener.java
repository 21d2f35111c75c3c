package com.calnerix.beautymirror.utils.permission;

/**
 * <p>
 * Description: 授权监听接口
 *
 */
public interface PermissionListener {

    /**
     * 授权成功，参数表示是否全部授权成功
     */
    void onGranted(boolean allGranted);

    /**
     * 授权失败
     */
    void onDenied();

    /**
     * 用户选择不再询问
     */
    void onNeverAsk();
}

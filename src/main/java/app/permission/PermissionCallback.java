package app.permission;

import java.util.List;

/**
 * 监听权限授权结果的回调接口
 */
public interface PermissionCallback {

    /**
     * 所请求权限中有未被用户允许的权限时，回调此方法
     * @param grantedList 未被授予的权限列表
     * @param requestCode 请求权限的唯一标识
     */
    void onPermissionsGranted(List<String> grantedList, int requestCode);

    /**
     * 所请求权限均已被允许（或无需动态申请）时，回调此方法
     * @param deniedPermissions 所请求的全部权限
     * @param requestCode 请求权限的唯一标识
     */
    void onPermissionsDenied(String[] deniedPermissions, int requestCode);
}

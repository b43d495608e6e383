package app.permission;

/**
 * 监听权限授权结果的监听器接口
 *
 */
public interface PermissionResultListener {

    /**
     * 当用户对所请求的权限进行授权后，回调此接口
     * @param grantedList 该次请求的权限列表
     * @param deniedPermissions 与权限列表一一对应的授权结果
     */
    void onPermissionsResult(String[] grantedList, int[] deniedPermissions);
}

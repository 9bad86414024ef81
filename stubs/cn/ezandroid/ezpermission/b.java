// Stand-in for the EZPermission library, which no reachable registry serves: a permission group.
package cn.ezandroid.ezpermission;

import android.Manifest;

public class b {

    /** Storage: the gallery is read and pictures are saved. */
    public static final b i = new b(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    /** The camera. */
    public static final b b_3 = new b(Manifest.permission.CAMERA);

    final String[] permissions;

    b(String... permissions) {
        this.permissions = permissions;
    }
}

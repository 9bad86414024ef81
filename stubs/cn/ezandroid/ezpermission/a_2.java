// Stand-in for the EZPermission library, which no reachable registry serves: asks Android for
// permission groups and reports its answer to a c, through a headless fragment that receives it.
package cn.ezandroid.ezpermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 {

    private final b[] groups;

    private a_2(b[] groups) {
        this.groups = groups;
    }

    public static a_2 a(b... groups) {
        return new a_2(groups);
    }

    public void a(Activity activity, c callback) {
        List<String> permissions = new ArrayList<>();
        boolean granted = true;
        for (b group : groups) {
            for (String permission : group.permissions) {
                permissions.add(permission);
                granted &= activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            callback.a();
            return;
        }
        Asker asker = new Asker();
        asker.groups = groups;
        asker.callback = callback;
        asker.permissions = permissions.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(asker, "ezpermission").commit();
    }

    public static class Asker extends Fragment {

        b[] groups;
        c callback;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                }
            }
            boolean all = true;
            for (b group : groups) {
                if (granted.containsAll(Arrays.asList(group.permissions))) {
                    callback.a(group);
                } else {
                    all = false;
                    callback.a(group, !shouldShowRequestPermissionRationale(group.permissions[0]));
                }
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            if (all) {
                callback.a();
            }
        }
    }
}

// Stand-in for the EZPermission library, which no reachable registry serves: the answer to a request.
package cn.ezandroid.ezpermission;

public interface c {

    /** Every asked permission is granted. */
    void a();

    /** The group is granted. */
    void a(b group);

    /** The group is refused; neverAskAgain is true when Android will not ask again. */
    void a(b group, boolean neverAskAgain);
}

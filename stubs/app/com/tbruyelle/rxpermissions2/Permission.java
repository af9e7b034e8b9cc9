// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2, not served here): one
// permission's name and the system's answer.
package com.tbruyelle.rxpermissions2;

/**
 * Unlike RxPermissions' Permission, it has no shouldShowRequestPermissionRationale field.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted + '}';
    }
}

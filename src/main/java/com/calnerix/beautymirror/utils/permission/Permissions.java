/*
 * Outcomes a PermissionRequest records for each permission name.
 */
package com.calnerix.beautymirror.utils.permission;

enum Permissions {

    GRANTED,
    DENIED,
    NOT_FOUND;

    public static Permissions[] getAll() {
        return new Permissions[]{GRANTED, DENIED, NOT_FOUND};
    }

}

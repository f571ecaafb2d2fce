/*
 * Builds a migrateUserToIAM API request that carries the new password as newPassword.
 */
package com.lorlemex.data.service.api;

public class UpdatePasswordRequest extends APIRequest {

    public UpdatePasswordRequest(String newPassword) {
        super("migrateUserToIAM");
        addParameter("newPassword", newPassword);
    }
}

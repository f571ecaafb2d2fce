/*
 * Resource carrying a category name, exposed both as a public field and through getName.
 */
package com.lorlemex.appServices.models.transactions;

import com.intuit.service.model.BaseResource;

public class Category extends BaseResource {

    public String name;

    public String getName() {
        return name;
    }

}

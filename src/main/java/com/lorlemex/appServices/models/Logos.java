package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

/**
 * A provider's logos in every size the service has; LogoDimension picks one by size.
 */
public class Logos implements Serializable {

    public List<Logo> logo;
}

/*
 * A checked exception that carries the last result object along with the list of errors;
 * pollIfNeeded raises it for failed or timed-out polls.
 */
package com.intuit.service;

import java.util.List;

public class IntuitServiceException extends Exception
{
    private Object result;
    private List<com.intuit.service.model.Error> errors;

    public IntuitServiceException(Object result, List<com.intuit.service.model.Error> errors)
    {
        this.result = result;
        this.errors = errors;
    }

    public List<com.intuit.service.model.Error> getErrors()
    {
        return errors;
    }

    public Object getResult()
    {
        return result;
    }

}

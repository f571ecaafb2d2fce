/*
 * Filters lists of Message by their field: either keeping messages whose field matches one of the
 * given names, or keeping those with no field at all. A null list gives null rather than an empty
 * list, and the input order is kept.
 */
package com.intuit.service;

import com.intuit.service.model.Message;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MessagesHelper
{

    public List<Message> getMessages(List<Message> messages, String... fields)
    {
        // Passing a null array, as opposed to no arguments, makes Arrays.asList throw
        // NullPointerException.
        List<String> listFields = Arrays.asList(fields);
        List<Message> result;
        if (messages == null)
        {
            result = null;
        }
        else
        {
            result = new LinkedList<Message>();
            for (Message message : messages)
            {
                // The match uses equals, so it is exact and case-sensitive; for example fields
                // "name" and "email" keep only messages for those two fields, and a null field
                // matches only if null is among the given fields.
                if (listFields.contains(message.getField()))
                {
                    result.add(message);
                }
            }
        }
        return result;
    }

    public List<Message> getNoFieldMessages(List<Message> messages)
    {
        List<Message> result;
        if (messages == null)
        {
            result = null;
        }
        else
        {
            result = new LinkedList<Message>();

            for (Message message : messages)
            {
                // Only a null field counts; a message with an empty-string field is not kept.
                if (message.getField() == null)
                {
                    result.add(message);
                }
            }
        }
        return result;
    }

}

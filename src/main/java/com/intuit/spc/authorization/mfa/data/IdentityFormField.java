/*
 * A labelled form field with a type, a current value and a default value. toString prints all four
 * as "Name: value" lines, showing a null as "null".
 */
package com.intuit.spc.authorization.mfa.data;

public class IdentityFormField {

    public enum FieldType
    {
        STRING,
        SSN,
        DATE,
        ZIP
    }

    public String label;
    public FieldType type;
    public Object value;
    public Object defaultValue;

    @Override
    public String toString() {
        String output = "Label: " + label + "\n";
        output += "Type: " + type + "\n";
        output += "Value: " + value + "\n";
        output += "DefaultValue: " + defaultValue + "\n";
        return output;
    }
}

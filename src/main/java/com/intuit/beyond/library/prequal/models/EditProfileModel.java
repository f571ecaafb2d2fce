/*
 * Supplies a header for an edit-profile screen by parsing the JSON text in headerJson into a
 * Header with Gson at construction; setHeader can replace it afterwards.
 */
package com.intuit.beyond.library.prequal.models;

import com.google.gson.Gson;

public class EditProfileModel {
    private Gson gson = new Gson();
    private Header header;

    /**
     * Field initializers run in declaration order before the constructor body, so gson and this
     * text are both ready when the constructor parses it.
     */
    String headerJson = "{\n" +
            "        \"logo\": \"https://images.example/i/advice/large/partner_logo_XHD.png\",\n" +
            "        \"title\": {\n" +
            "          \"value\": \"Let's personalize your loan options\",\n" +
            "          \"formats\": []\n" +
            "        },\n" +
            "        \"subTitle\": {\n" +
            "          \"value\": \"\",\n" +
            "          \"formats\": []\n" +
            "        }\n" +
            "}\n";

    public EditProfileModel() {
        this.header = gson.fromJson(headerJson, Header.class);
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}

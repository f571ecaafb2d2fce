package com.intuit.utilities.components.reliabletransmission;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Base HTTP Transformer Class used to create body for the api call and compress its content
 * by adding required network headers
 * </p>
 */
public class BaseHTTPTransformer extends GZIPCompressor implements PostBodyEncoder, Transformer {
    private String contentType;
    private HTTPTransformResult transformResult;
    private Gson gson;

    /**
     * Constructor for the Base HTTP Transformer
     */
    public BaseHTTPTransformer() {
        super();
        transformResult = new HTTPTransformResult();
        // Only fields marked with @Expose are written to the body; all other fields are left out.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    /**
     * Function to create body from a collection of objects
     *
     *
     * @param itemArray collection of objects to be serialized to create the body for the api to be called
     *
     * @return byte[]  object array serialized to calculate size and create body
     * @throws Exception
     */
    public byte[] formatPostBody(List<Object> itemArray) throws Exception {
        List<String> transformedList = new ArrayList<String>();
        for (Object object : itemArray) {
            // Each element is serialized using Item's type, so the list is expected to hold Item
            // instances.
            transformedList.add(gson.toJson(object, Item.class));
        }
        // List.toString joins the JSON strings as "[a, b]", which forms a JSON array: two items
        // give "[{...}, {...}]" and an empty list gives "[]".
        return transformedList.toString().getBytes("UTF-8");
    }

    /**
     * Function to merge the request and network headers with core and connector headers and query parameters
     * and set body for http request
     *
     * @param connectorHTTPHeaders
     * @param connectorQueryParams
     * @param itemsArray  object array to be serialized to create the body for the api to be called
     *
     * @return HTTPTransformResult headers,url and body to be used for the apicall
     * @throws Exception
     */
    public HTTPTransformResult transform(Map<String, String> connectorHTTPHeaders, Map<String, String> connectorQueryParams, List<Object> itemsArray) throws Exception {

        // A null list returns null without touching the headers, so callers must handle a null
        // result.
        if (itemsArray == null) {
            Log.d("ReliableTransmission", "Objects list to transform cannot be null");
            return null;
        }

        byte[] unformattedBody = formatPostBody(itemsArray);

        // The same result object is reused on every call, so headers and query parameters from
        // earlier calls stay unless replaced.
        this.transformResult.getHeaders().putAll(connectorHTTPHeaders);
        this.transformResult.getQueryParams().putAll(connectorQueryParams);

        if (this.contentType != null) {
            this.transformResult.getHeaders().put("Content-Type", getContentType());
        }

        // Compression headers are written into the result's headers after the copy, so their
        // Content-Type of application/json replaces any one from the connector.
        this.transformResult.setBody(compressBody(unformattedBody, transformResult.getHeaders()));

        return transformResult;
    }

    /**
     * Function to add compression headers and compressed body before it is uploaded
     *
     * @param body uncompressed body of the api data
     * @param headers headers to which the compression headers are added
     * @return byte[] compressed body of the api data
     * @throws IOException
     */
    public byte[] compressBody(byte[] body, Map<String, String> headers) throws IOException {
        byte[] compressedBody = compress(body);
        addCompressionHeaders(headers);
        return compressedBody;
    }

    /**
     * Function to add content-type and compressed header to header hashmap
     *
     * @param headers
     */
    private void addCompressionHeaders(Map<String, String> headers) {
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json");
    }

    /**
     * Getter for content type to be added to header
     * @return String content type
     */
    public String getContentType() {
        return this.contentType;
    }

    /**
     * setter for content type to be added to header
     * @param contentType
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * getter for HTTPTransformResult
     */
    public HTTPTransformResult getTransformResult() {
        return this.transformResult;
    }

    /**
     * setter for HTTPTransformResult
     * @param transformResult
     */
    public void setTransformResult(HTTPTransformResult transformResult) {
        this.transformResult = transformResult;
    }
}

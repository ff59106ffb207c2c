package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse: the answer to a GraphRequest, handed to its
 * callback beside the answer's JSON object.
 */
public class GraphResponse {

    /**
     * Carries no JSON object or error, unlike the SDK's GraphResponse.
     */
    GraphResponse() {
    }
}

/*
 * Holds a response type string and a response result string, with getters, setters and a toString
 * that prints both; nothing in it parses or checks the values.
 */
package com.tencent.aisee.network.model;

public class AiseCmd {

    public String responseType;
    public String responseResult;


    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes.
        return "AiseCmd{" +
                "responseType='" + responseType + '\'' +
                ", responseResult='" + responseResult + '\'' +
                '}';
    }


    public String getResponseResult() {
        return responseResult;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseResult(String responseResult) {
        this.responseResult = responseResult;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }
}

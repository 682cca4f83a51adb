/*
 * Holds a mutable pair of strings, a key and a value, both set through the setters at
 * construction.
 */
package com.example.sixtnine.viaxos.adapter;

public class PairHolder {
    private String key;
    private String value;


    public PairHolder(String key, String value) {

        this.setKey(key);
        this.setValue(value);

    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

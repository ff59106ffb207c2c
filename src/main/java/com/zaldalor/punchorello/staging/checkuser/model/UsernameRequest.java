/*
 * Gson-serialized body holding a single username, filled through the setter since no constructor
 * takes it.
 */
package com.zaldalor.punchorello.staging.checkuser.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UsernameRequest implements Serializable {

    @SerializedName(value = "username")
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }

}

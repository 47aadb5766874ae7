/*
 * Immutable user record from a login or signup reply, with every field public and final so callers
 * read them directly and need no getters. All values, including the dates, the status flags and
 * isRemaining, are the strings the constructor received, and nothing here checks or converts them.
 */
package com.lanvafen.mftga.model;

/** The user record of a login or signup reply. */
public class User {

    public final String userId;
    public final String username;
    public final String fname;
    public final String lname;
    public final String bdate;
    public final String sex;
    public final String email;
    public final String role;
    public final String password;
    public final String status;
    public final String paymentStatus;
    public final String subscriptionStatus;
    public final String isNewsletter;
    public final String isRemaining;
    public final String createdDate;
    public final String updatedDate;

    /**
     * Sixteen string parameters in a fixed order; two swapped arguments still compile, so callers
     * must match this order exactly.
     */
    public User(String userId, String username, String fname, String lname, String bdate, String sex, String email,
                 String role, String password, String status, String paymentStatus, String subscriptionStatus,
                 String isNewsletter, String isRemaining, String createdDate, String updatedDate) {
        this.userId = userId;
        this.username = username;
        this.fname = fname;
        this.lname = lname;
        this.bdate = bdate;
        this.sex = sex;
        this.email = email;
        this.role = role;
        this.password = password;
        this.status = status;
        this.paymentStatus = paymentStatus;
        this.subscriptionStatus = subscriptionStatus;
        this.isNewsletter = isNewsletter;
        this.isRemaining = isRemaining;
        this.createdDate = createdDate;
        this.updatedDate = updatedDate;
    }
}

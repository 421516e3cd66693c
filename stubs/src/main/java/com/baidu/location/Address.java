// Stand-in for Baidu's com.baidu.location.Address: the address part of a location fix.
package com.baidu.location;

public class Address {

    public final String city;

    Address(String city) {
        this.city = city;
    }
}

/*
 * Holds an address, its province, city and district, and two coordinates as public fields.
 */
package com.lc.rbb.eventbus;

public class  AddressEvent {
    public String  address;
    public String provice;
    public String city;
    public String district;
    public double lon;
    public double lan;

    /**
     * lon and lan arrive boxed and are unboxed on assignment, so passing null for either throws
     * NullPointerException.
     */
    public AddressEvent(String address, String provice, String city, String district,Double lon,Double lan) {
        this.address=address;
        this.provice=provice;
        this.city=city;
        this.district=district;
        this.lon=lon;
        this.lan=lan;
    }

    public AddressEvent() {

    }
}

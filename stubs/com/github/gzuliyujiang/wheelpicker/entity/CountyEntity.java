// Stand-in for the address picker library: a county.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity extends AddressEntity {

    public CountyEntity(String name) {
        super(name);
    }
}

// Stand-in for the address picker library: a city.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CityEntity extends AddressEntity {

    public CityEntity(String name) {
        super(name);
    }
}

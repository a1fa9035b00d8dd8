// Stand-in for the address picker library: a province and its cities.
package com.github.gzuliyujiang.wheelpicker.entity;

public class ProvinceEntity extends AddressEntity {

    /**
     * Cities are a public array of names here, while the library's ProvinceEntity holds CityEntity
     * objects that getCityList() returns.
     */
    public final String[] cities;

    public ProvinceEntity(String name, String... cities) {
        super(name);
        this.cities = cities;
    }
}

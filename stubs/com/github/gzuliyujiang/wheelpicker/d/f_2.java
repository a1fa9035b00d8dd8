// Stand-in for the address picker library, which no registry here serves: a province and its cities.
package com.github.gzuliyujiang.wheelpicker.d;

public class f_2 extends b {

    public final String[] cities;

    public f_2(String name, String... cities) {
        super(name);
        this.cities = cities;
    }
}

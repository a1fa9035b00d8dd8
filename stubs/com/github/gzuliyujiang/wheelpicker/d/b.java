// Stand-in for the address picker library, which no registry here serves: a city.
package com.github.gzuliyujiang.wheelpicker.d;

public class b {

    private final String name;

    public b(String name) {
        this.name = name;
    }

    /** The name. */
    public String c() {
        return name;
    }
}

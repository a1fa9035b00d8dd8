// Stand-in for the address picker library, which no registry here serves: a county.
package com.github.gzuliyujiang.wheelpicker.d;

public class c extends b {

    public c(String name) {
        super(name);
    }
}

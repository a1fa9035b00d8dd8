// Stand-in for the address picker library, which no registry here serves: told of a pick.
package com.github.gzuliyujiang.wheelpicker.c;

import com.github.gzuliyujiang.wheelpicker.d.b;
import com.github.gzuliyujiang.wheelpicker.d.c;
import com.github.gzuliyujiang.wheelpicker.d.f_2;

public interface g_2 {

    /** city is null where the province has none; county is null in province-and-city mode. */
    void a(f_2 province, b city, c county);
}

// Stand-in for the address picker library: told of a pick.
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

public interface OnAddressPickedListener {

    /** city is null where the province has none; county is null in province-and-city mode. */
    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}

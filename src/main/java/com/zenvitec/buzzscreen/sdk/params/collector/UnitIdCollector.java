/*
 * Reports the string bound with the UnitId qualifier under the unit_id key; the value is fixed at
 * construction.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.dagger.base.qualifier.UnitId;

import javax.inject.Inject;

@Key("unit_id")
public class UnitIdCollector implements Collector {
    private final String unitId;

    @Inject
    public UnitIdCollector(@UnitId String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String collect() {

        // An empty id is reported as null rather than "".
        return StringUtils.isEmpty(unitId) ? null : unitId;
    }
}
